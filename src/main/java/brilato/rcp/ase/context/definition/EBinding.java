/*
 * Lists every binding the provider publishes, pairing each with a short binding name, a readable
 * function that turns the value into a string, and a compare function that checks whether two
 * Bindings hold equal values. ASEContextProvider.bind reads all three through the getters and
 * passes them into a Binding. The functions themselves come from the EReadableFunction and
 * ECompareFunction constants, which handle null values.
 */
package brilato.rcp.ase.context.definition;

import java.util.function.BiFunction;
import java.util.function.Function;

public enum EBinding {

	/*
	 ************************
	 *         Global
	 ************************
	 */

	// ASE
	aseService("ase", EReadableFunction.serviceInterface, ECompareFunction.classes),
	// BIRT
	birtService("birt", EReadableFunction.serviceInterface, ECompareFunction.classes),
	// UI
	uiSync("ui", EReadableFunction.enclosingClassName, ECompareFunction.classes),
	// Workspace
	workspaceService("sWork", EReadableFunction.serviceInterface, ECompareFunction.classes),

	/*
	 ************************
	 *	      GDMP
	 ************************
	 */

	// GDMP
	gdmpService("sGDMP", EReadableFunction.serviceInterface, ECompareFunction.classes),
	/**
	 * Rendered by the GDMP's simple name but compared by toString, so two GDMPs with the same
	 * display name can still differ.
	 */
	gdmp("gdmp", EReadableFunction.gdmp, ECompareFunction.toStrings),
	// Preferences
	fpr("fpr", EReadableFunction.className, ECompareFunction.toStrings),
	// Numbers
	numberOfExperts("eNum", EReadableFunction.parseInt, ECompareFunction.ints),
	// Expert
	expertId("eId", EReadableFunction.stringCast, ECompareFunction.strings),
	/**
	 * Positions and counts use parseInt and ints, both of which cast to Integer, so the bound
	 * value must be an Integer or null.
	 */
	expertPos("ePos", EReadableFunction.parseInt, ECompareFunction.ints),
	// Numbers
	numberOfAlternatives("aNum", EReadableFunction.parseInt, ECompareFunction.ints),
	// Alternative
	alternativeId("aId", EReadableFunction.stringCast, ECompareFunction.strings),
	alternativePos("aPos", EReadableFunction.parseInt, ECompareFunction.ints),
	// Criterion
	criterionId("cId", EReadableFunction.stringCast, ECompareFunction.strings),
	criterionPos("cPos", EReadableFunction.parseInt, ECompareFunction.ints),
	// Numbers
	numberOfCriteria("cNum", EReadableFunction.parseInt, ECompareFunction.ints),
	
	/*
	 ************************
	 *       ConsensusModel
	 ************************
	 */

	// Consensus model
	consensusModelService("sCM", EReadableFunction.serviceInterface, ECompareFunction.classes),
	/**
	 * stringCast and strings cast to String, so these values must be Strings or null.
	 */
	consensusModelId("cmId", EReadableFunction.stringCast, ECompareFunction.strings),
	configuration("conf", EReadableFunction.configuration, ECompareFunction.toStrings),
	
	/*
	 ************************
	 *	      Behavior
	 ************************
	 */

	// Behavior
	behaviorService("sBeh", EReadableFunction.serviceInterface, ECompareFunction.classes),
	behaviorId("behId", EReadableFunction.stringCast, ECompareFunction.strings),
	// Attitude
	attitude("att", EReadableFunction.attitude, ECompareFunction.toStrings),

	/*
	 ************************
	 *	     Simulation
	 ************************
	 */

	simulationService("sSim", EReadableFunction.serviceInterface, ECompareFunction.classes),
	/**
	 * A simulation is rendered and compared by its timestamp alone; two simulations with equal
	 * timestamps count as equal.
	 */
	simulation("sim", EReadableFunction.simulation, ECompareFunction.simulations),
	/**
	 * The stack is rendered only by its class name and compared by key set, so a changed value
	 * under an existing key does not count as a change.
	 */
	simulationStack("simStack", EReadableFunction.className, ECompareFunction.simulationStacks),
	simulationInitialRound("irSim", EReadableFunction.parseInt, ECompareFunction.ints),
	simulationFinalRound("frSim", EReadableFunction.parseInt, ECompareFunction.ints),
	simulationExpert("eSim", EReadableFunction.stringCast, ECompareFunction.strings),
	simulationAlternative("aSim", EReadableFunction.stringCast, ECompareFunction.strings),
	simulationCriterion("cSim", EReadableFunction.stringCast, ECompareFunction.strings),

	/*
	 ************************
	 *	   Engine scripting
	 ************************
	 */

	engine(null, EReadableFunction.className, ECompareFunction.classes);

	/**
	 * Null only for engine; bind then uses the description as the binding name.
	 */
	private String name;
	private EReadableFunction readableFunction;
	private ECompareFunction compareFunction;

	/**
	 * Private constructor
	 *
	 * @param name
	 * @param readableFunction
	 * @param compareFunction
	 */
	private EBinding(String name, EReadableFunction readableFunction, ECompareFunction compareFunction) {
		this.name = name;
		this.readableFunction = readableFunction;
		this.compareFunction = compareFunction;
	}

	/**
	 * Get the id
	 *
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Get the readable function delegate
	 *
	 * @return readableFunction
	 */
	public Function<Object, String> getReadableFunction() {
		// Returns the referenced constant's wrapped function, which maps a null value to null.
		return readableFunction.get();
	}

	/**
	 * Get the compare function delegate
	 *
	 * @return compareFunction
	 */
	public BiFunction<Object, Object, Boolean> getCompareFunction() {
		// The returned function takes Binding arguments: non-Binding arguments compare false, and
		// bindings with different names are never equal.
		return compareFunction.get();
	}

	@Override
	public String toString() {
		// Yields null for engine, since that constant has no name.
		return name;
	}

}
