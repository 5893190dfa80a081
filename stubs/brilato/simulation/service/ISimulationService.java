package brilato.simulation.service;

import brilato.simulation.Simulation;

import java.util.Map;

/** Stand-in for the program's own type: the service that holds the simulations and their selections. */
public interface ISimulationService {

	Map<Long, Simulation> getSimulationStack();

	Simulation getSelection();

	Integer getInitialRound();

	Integer getFinalRound();

	String getSelectedExpert();

	String getSelectedAlternative();

	String getSelectedCriterion();

}
