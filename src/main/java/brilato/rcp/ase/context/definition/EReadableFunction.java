/*
 * Maps bound values to display strings. Each constant's lambda is wrapped at construction so a
 * null value returns null without calling it, which lets the lambdas assume a non-null value.
 */
package brilato.rcp.ase.context.definition;

import brilato.behavior.Attitude;
import brilato.consensusmodel.Configuration;
import brilato.gdmp.GDMP;
import brilato.simulation.Simulation;

import java.util.function.Function;

public enum EReadableFunction {
	
	// Common
	attitude(value -> ((Attitude) value).getSimpleName()),
	className(value -> value.getClass().getSimpleName()),
	/**
	 * The value's class must be nested, since a top-level class has no enclosing class to name.
	 */
	enclosingClassName(value -> value.getClass().getEnclosingClass().getSimpleName()),
	configuration(value -> ((Configuration) value).getSimpleName()), 
	gdmp(value -> ((GDMP) value).getSimpleName()),
	parseInt(value -> Integer.toString((Integer)value)),
	serviceInterface(value -> {
		// Get the declaring interface
		Class<?>[] interfaces = value.getClass().getInterfaces();
		// Only the first directly implemented interface is used; a class that implements none
		// yields null.
		return interfaces.length > 0 ? interfaces[0].getSimpleName() : null;
	}),
	// Simulation
	simulation(value -> Long.toString(((Simulation) value).getTimeStamp())),
	stringCast(value-> (String)value);

	private Function<Object, String> function;

	private EReadableFunction(Function<Object, String> function) {
		this.function = wrapFunction(function);
	}

	private Function<Object, String> wrapFunction(Function<Object, String> function) {
		return value -> value != null ? function.apply(value) : null;
	}
	
	/**
	 * Get the readable function delegate
	 *
	 * @return function
	 */
	public Function<Object, String> get() {
		return function;
	}

}
