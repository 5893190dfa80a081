package brilato.ase.service;

import brilato.ase.Binding;
import brilato.ase.engine.IEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.script.ScriptEngine;

import org.eclipse.e4.core.services.events.IEventBroker;

/**
 * Stand-in for the program's ASE service. It keeps the bindings by name; a binding that its compare
 * function finds changed is kept, put into the scope of every engine and printed as
 * "name (description) = readable text". While a group is open the lines are held until it closes.
 */
public class ASEService implements IASEService {

	private final Map<String, Binding> bindings = new HashMap<>();
	private final Map<String, IEngine> engines = new HashMap<>();
	private final List<String> heldLines = new ArrayList<>();
	private final IEventBroker broker;
	private boolean grouped;

	public ASEService(IEventBroker broker) {
		this.broker = broker;
	}

	@Override
	public void bind(Binding binding) {
		if (binding.getCompareFunction().apply(bindings.get(binding.getName()), binding))
			return;
		bindings.put(binding.getName(), binding);
		engines.values().forEach(engine -> engine.getEngine().put(binding.getName(), binding.getValue()));
		heldLines.add(binding.toString());
		if (!grouped)
			groupUpdatesActive(false);
	}

	@Override
	public void groupUpdatesActive(boolean active) {
		grouped = active;
		if (!active) {
			heldLines.forEach(System.out::println);
			heldLines.clear();
		}
	}

	@Override
	public Map<String, IEngine> getEngines() {
		return engines;
	}

	/** Adds an engine with every binding in its scope, and announces it with ASE/ENGINE/NEW. */
	public void addEngine(String name, ScriptEngine engine) {
		bindings.values().forEach(binding -> engine.put(binding.getName(), binding.getValue()));
		engines.put(name, () -> engine);
		broker.send("ASE/ENGINE/NEW", Map.of("name", name));
	}

}
