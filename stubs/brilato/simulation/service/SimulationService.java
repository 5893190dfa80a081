package brilato.simulation.service;

import brilato.simulation.Simulation;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the program's simulation service: it holds the simulations by time stamp and the selections. */
public class SimulationService implements ISimulationService {

	private final Map<Long, Simulation> simulationStack = new LinkedHashMap<>();
	private Simulation selection;
	private Integer initialRound;
	private Integer finalRound;
	private String selectedExpert;
	private String selectedAlternative;
	private String selectedCriterion;

	@Override
	public Map<Long, Simulation> getSimulationStack() {
		return new LinkedHashMap<>(simulationStack);
	}

	@Override
	public Simulation getSelection() {
		return selection;
	}

	@Override
	public Integer getInitialRound() {
		return initialRound;
	}

	@Override
	public Integer getFinalRound() {
		return finalRound;
	}

	@Override
	public String getSelectedExpert() {
		return selectedExpert;
	}

	@Override
	public String getSelectedAlternative() {
		return selectedAlternative;
	}

	@Override
	public String getSelectedCriterion() {
		return selectedCriterion;
	}

}
