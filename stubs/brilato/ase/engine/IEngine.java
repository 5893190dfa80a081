package brilato.ase.engine;

import javax.script.ScriptEngine;

/** Stand-in for the program's own type: a script engine known to the ASE service. */
public interface IEngine {

	ScriptEngine getEngine();

}
