package brilato.ase.service;

import brilato.ase.Binding;
import brilato.ase.engine.IEngine;

import java.util.Map;

/** Stand-in for the program's own type: the ASE service, which keeps the bindings and the engines. */
public interface IASEService {

	void bind(Binding binding);

	void groupUpdatesActive(boolean active);

	Map<String, IEngine> getEngines();

}
