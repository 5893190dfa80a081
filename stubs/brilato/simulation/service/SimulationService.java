package brilato.simulation.service;

import brilato.simulation.Simulation;
import brilato.stubs.AnnouncingService;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.e4.core.services.events.IEventBroker;

/**
 * Stand-in for the program's simulation service: it holds the simulations by time stamp and the
 * selections, and announces each change with a SIMULATIONS/GROUP_UPDATES group around it.
 */
public class SimulationService extends AnnouncingService implements ISimulationService {

	private final Map<Long, Simulation> simulationStack = new LinkedHashMap<>();
	private Simulation selection;
	private Integer initialRound;
	private Integer finalRound;
	private String selectedExpert;
	private String selectedAlternative;
	private String selectedCriterion;

	public SimulationService(IEventBroker broker) {
		super(broker, "SIMULATIONS");
	}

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

	public void addSimulation(Simulation simulation) {
		change(() -> simulationStack.put(simulation.getTimeStamp(), simulation));
	}

	public void setSelection(Simulation selection) {
		change(() -> this.selection = selection);
	}

	public void setInitialRound(Integer initialRound) {
		change(() -> this.initialRound = initialRound);
	}

	public void setFinalRound(Integer finalRound) {
		change(() -> this.finalRound = finalRound);
	}

	public void setSelectedExpert(String selectedExpert) {
		change(() -> this.selectedExpert = selectedExpert);
	}

	public void setSelectedAlternative(String selectedAlternative) {
		change(() -> this.selectedAlternative = selectedAlternative);
	}

	public void setSelectedCriterion(String selectedCriterion) {
		change(() -> this.selectedCriterion = selectedCriterion);
	}

	private void change(Runnable change) {
		group(true);
		change.run();
		group(false);
	}

}
