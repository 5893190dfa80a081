/*
 * Publishes the application's services and their current selections (GDMP, consensus model,
 * behavior, simulation and scripting engines) as named bindings in the ASE service. Once injection
 * is complete, updateBindings binds everything in a single group-update bracket. After that, event
 * topic handlers rebind only the area the event concerns, each through doUpdateStep, which opens
 * and closes its own bracket unless the global pass is running. Every value goes through bind,
 * which takes the binding name and the readable and compare functions from the matching EBinding
 * constant.
 */
package brilato.rcp.ase.context;

import brilato.ase.Binding;
import brilato.ase.IASEContext;
import brilato.ase.engine.IEngine;
import brilato.ase.service.IASEService;
import brilato.behavior.service.IBehaviorService;
import brilato.birt.service.IBIRTService;
import brilato.consensusmodel.service.IConsensusModelService;
import brilato.gdmp.GDMP;
import brilato.gdmp.service.IGDMPService;
import brilato.rcp.ase.context.definition.EBinding;
import brilato.rcp.ase.context.l10n.Messages;
import brilato.simulation.Simulation;
import brilato.simulation.service.ISimulationService;
import brilato.structure.Structure;
import brilato.workspace.service.IWorkspaceService;

import java.util.Map;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.script.ScriptEngine;
import javax.script.ScriptException;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.core.services.nls.Translation;
import org.eclipse.e4.ui.di.UISynchronize;

/**
 * This Class is the main provider of ASE bindings.
 */
public class ASEContextProvider implements IASEContext {

	// Grouped updates for all bindings
	private boolean globalGroupUpdates = false;
	/**
	 * Set from the grouped value of a GDMP/GROUP_UPDATES event; while it is true,
	 * updateGDMPBindings binds nothing.
	 */
	private boolean gdmpGroupUpdates = false;
	/**
	 * Same role as gdmpGroupUpdates, for CONSENSUS_MODELS/GROUP_UPDATES events.
	 */
	private boolean consensusModelGroupUpdates = false;
	/**
	 * Same role as gdmpGroupUpdates, for BEHAVIORS/GROUP_UPDATES events.
	 */
	private boolean behaviorGroupUpdates = false;

	@Inject
	private IWorkspaceService workspaceService;
	@Inject
	private IGDMPService gdmpService;
	@Inject
	private IConsensusModelService consensusModelService;
	@Inject
	private IBehaviorService behaviorService;
	@Inject
	private ISimulationService simulationService;
	@Inject
	private IASEService aseService;
	@Inject
	private IBIRTService birtService;
	@Inject
	private UISynchronize sync;

	@Inject
	@Translation
	private Messages messages;

	/**
	 * Fields are injected after construction, so no binding can happen here; updateBindings runs
	 * once they are set.
	 */
	@Inject
	public ASEContextProvider() {
		// Empty constructor
	}

	/**
	 * Updates all bindings by sequentially referencing each ASE service.
	 */
	@PostConstruct
	private void updateBindings() {
		// With the global flag set, every doUpdateStep below skips its own bracketing, so the ASE
		// service sees the whole pass as one group instead of eight.
		globalGroupUpdates = true;
		aseService.groupUpdatesActive(true);

		updateASEBinding();
		updateBIRTBinding();
		updateUISyncBinding();
		updateWorkspaceBinding();
		updateGDMPBindings();
		updateConsensusModelBindings();
		updateBehaviorBindings();
		updateSimulationBindings();

		aseService.groupUpdatesActive(false);
		globalGroupUpdates = false;
	}

	/**
	 * Runs the provided {@link Runnable} as part of an update step.
	 *
	 * @param step
	 */
	private void doUpdateStep(Runnable step) {
		// Inside updateBindings the outer bracket is already open, so the step neither opens nor
		// closes one; called from an event handler, it brackets just this step.
		if (!globalGroupUpdates)
			aseService.groupUpdatesActive(true);
		step.run();
		if (!globalGroupUpdates)
			aseService.groupUpdatesActive(false);
	}

	private void updateASEBinding() {
		doUpdateStep(() -> bind(EBinding.aseService, messages.ase_service, aseService));
	}

	private void updateBIRTBinding() {
		doUpdateStep(() -> bind(EBinding.birtService, messages.birt_service, birtService));
	}

	private void updateUISyncBinding() {
		doUpdateStep(() -> bind(EBinding.uiSync, messages.sync, sync));
	}

	/**
	 * Binds a value in the ASE service, named after the binding or, if it has no name, after the description.
	 *
	 * @param eBinding - Binding enum
	 * @param description
	 * @param value
	 */
	private void bind(EBinding eBinding, String description, Object value) {
		// Only EBinding.engine has a null name, so engine bindings are named after the
		// description, which subscribeTopicEngine sets to the engine name.
		aseService
				.bind(new Binding(eBinding.getName() != null ? eBinding.getName() : description, description, value,
						eBinding.getReadableFunction(), eBinding.getCompareFunction()));
	}

	private void updateWorkspaceBinding() {
		doUpdateStep(() ->  bind(EBinding.workspaceService, messages.workspace_service, workspaceService));
	}

	/*
	 ************************
	 *	    	GDMP
	 ************************
	 */

	private void updateGDMPBindings() {
		doUpdateStep(() -> {
			// The whole step is skipped while a GDMP group update is active; the GROUP_UPDATES
			// event with grouped false clears the flag and calls this method again, which binds
			// the final state.
			if (!gdmpGroupUpdates) {
				// Get required bindings
				GDMP gdmp = gdmpService.getSelection();
				String expert = gdmpService.getSelectedExpert();
				String alternative = gdmpService.getSelectedAlternative();
				String criterion = gdmpService.getSelectedCriterion();

				// Get FPR
				Structure st = null;
				// Preferences form a flat list with one entry per expert and criterion pair,
				// indexed by criteria count times expert position plus criterion position; with 3
				// criteria, expert at position 2 and criterion at position 1, the index is 3*2+1 =
				// 7.
				if (expert != null && criterion != null) {
					try {
						// A clone of the stored structure is bound; if cloning is not supported,
						// st stays null, the same value bound when neither expert nor criterion is
						// selected.
						st = (Structure) gdmp.getPreferences().get(gdmp.getCriteria().size() * gdmp.getExperts().indexOf(expert) + gdmp.getCriteria().indexOf(criterion)).clone();
					} catch (CloneNotSupportedException e) {
						// Signal no preference has been expressed
						st = null;
					}
				} else if (expert != null) {
					try {
						// With no criterion selected, the index points at the first criterion of
						// the expert's block, e.g. 3*2 = 6 for the expert at position 2.
						st = (Structure) gdmp.getPreferences().get(gdmp.getCriteria().size() * gdmp.getExperts().indexOf(expert)).clone();
					} catch (CloneNotSupportedException e) {
						// Signal no preference has been expressed
						st = null;
					}
				} else if (criterion != null) {
					try {
						// With no expert selected, the index equals the criterion position, which
						// is that criterion's entry for the expert at position 0.
						st = (Structure) gdmp.getPreferences().get(gdmp.getCriteria().indexOf(criterion)).clone();
					} catch (CloneNotSupportedException e) {
						// Signal no preference has been expressed
						st = null;
					}
				}

				// GDMP
				bind(EBinding.gdmpService, messages.gdmp_service, gdmpService);
				bind(EBinding.gdmp, messages.selected_gdmp, gdmp);

				// Counts are bound as null when no GDMP is selected; the readable and compare
				// functions pass null through without calling their delegates.
				bind(EBinding.numberOfExperts, messages.number_of_experts, gdmp != null ? gdmp.getExperts().size() : null);
				bind(EBinding.numberOfAlternatives, messages.number_of_alternatives, gdmp != null ? gdmp.getAlternatives().size() : null);
				bind(EBinding.numberOfCriteria, messages.number_of_criteria, gdmp != null ? gdmp.getCriteria().size() : null);

				// Expert
				bind(EBinding.expertId, messages.selected_expert_id, expert);
				// Positions come from indexOf, so an identifier that is not in the list binds -1.
				bind(EBinding.expertPos, messages.selected_expert_pos, expert != null ? gdmp.getExperts().indexOf(expert) : null);
				bind(EBinding.fpr, messages.selected_expert_preferences, st);

				// Alternative
				bind(EBinding.alternativeId, messages.selected_alternative_id, alternative);
				bind(EBinding.alternativePos, messages.selected_alternative_pos, alternative != null ? gdmp.getAlternatives().indexOf(alternative) : null);

				// Criterion
				bind(EBinding.criterionId, messages.selected_criterion_id, criterion);
				bind(EBinding.criterionPos, messages.selected_criterion_pos, criterion != null ? gdmp.getCriteria().indexOf(criterion) : null);
			}
		});
	}

	/*
	 ************************
	 *	    Consensus Model
	 ************************
	 */

	private void updateConsensusModelBindings() {
		doUpdateStep(() -> {
			// Same flag check as the GDMP step, using the consensus model group flag.
			if (!consensusModelGroupUpdates) {
				bind(EBinding.consensusModelService, messages.consensus_model_service, consensusModelService);
				bind(EBinding.consensusModelId, messages.selected_consensus_model_id, consensusModelService.getSelection());
				bind(EBinding.configuration, messages.selected_configuration, consensusModelService.getConfiguration());
			}
		});
	}

	/*
	 ************************
	 *	      Behavior
	 ************************
	 */

	private void updateBehaviorBindings() {
		doUpdateStep(() -> {
			// Same flag check as the GDMP step, using the behavior group flag.
			if (!behaviorGroupUpdates) {
				bind(EBinding.behaviorService, messages.behavior_service, behaviorService);
				bind(EBinding.behaviorId, messages.selected_behavior_id, behaviorService.getSelection());
				bind(EBinding.attitude, messages.attitude, behaviorService.getAttitude());
			}
		});
	}

	/*
	 ************************
	 *	     Simulation
	 ************************
	 */

	private void updateSimulationBindings() {
		// No flag is checked here; subscribeTopicSimulationGroupUpdates calls this step only when
		// a group ends.
		doUpdateStep(() -> {
			// Get required bindings
			Map<Long, Simulation> simulationStack = simulationService.getSimulationStack();
			Simulation simulation = simulationService.getSelection();

			// Bind
			// Simulation service
			bind(EBinding.simulationService, messages.simulation_service, simulationService);

			// Simulation stack
			bind(EBinding.simulation, messages.selected_simulation, simulation);
			bind(EBinding.simulationStack, messages.simulation_stack, simulationStack);
			bind(EBinding.simulationInitialRound, messages.simulation_initial_round, simulationService.getInitialRound());
			bind(EBinding.simulationFinalRound, messages.simulation_final_round, simulationService.getFinalRound());
			bind(EBinding.simulationExpert, messages.simulation_expert, simulationService.getSelectedExpert());
			bind(EBinding.simulationAlternative, messages.simulation_alternative, simulationService.getSelectedAlternative());
			bind(EBinding.simulationCriterion, messages.simulation_criterion, simulationService.getSelectedCriterion());
		});
	}

	/*
	 ************************
	 *	    Engine scripting
	 ************************
	 */

	/**
	 * Evaluates a script written in the supplied engine.
	 * <p>
	 * Returns <code>null</code> if the evaluation fails with a null pointer or class cast exception.
	 *
	 * @param engine - the loaded scripting engine
	 * @param code - code to be compiled and evaluated
	 * @return the result of a given script running in the scripting engine
	 * @throws ScriptException
	 */
	public Object eval(ScriptEngine engine, String code) throws ScriptException {
		try {
			return engine.eval(code);
		} catch (NullPointerException | ClassCastException e) {
			return null;
		}
	}

	/*
	 ************************
	 *	      Topics
	 ************************
	 */

	@Inject
	@Optional
	private void subscribeTopicGDMP(@EventTopic("GDMP/*") Map<String, String> event) {
		if (event.get("GDMP").equals("GDMP/GROUP_UPDATES")) {
			String value = event.get("grouped");

			// parseBoolean returns false for anything but a case-insensitive "true", including a
			// missing grouped value, so an absent value ends the group.
			gdmpGroupUpdates = Boolean.parseBoolean(value);
		}

		// This also runs for group-update events, so ending a group (grouped false) publishes the
		// accumulated state at once.
		updateGDMPBindings();
	}

	@Inject
	@Optional
	private void subscribeTopicConsensusModel(@EventTopic("CONSENSUS_MODELS/*") Map<String, String> event) {
		// Same flag handling as the GDMP handler, for consensus models.
		if (event.get("CONSENSUS_MODELS").equals("CONSENSUS_MODELS/GROUP_UPDATES")) {
			String value = event.get("grouped");

			consensusModelGroupUpdates = Boolean.parseBoolean(value);
		}

		updateConsensusModelBindings();
	}

	@Inject
	@Optional
	private void subscribeTopicBehavior(@EventTopic("BEHAVIORS/*") Map<String, String> event) {
		// Same flag handling as the GDMP handler, for behaviors.
		if (event.get("BEHAVIORS").equals("BEHAVIORS/GROUP_UPDATES")) {
			String value = event.get("grouped");

			behaviorGroupUpdates = Boolean.parseBoolean(value);
		}

		updateBehaviorBindings();
	}

	@Inject
	@Optional
	private void subscribeTopicSimulationGroupUpdates(@EventTopic("SIMULATIONS/GROUP_UPDATES") Map<String, String> event) {
		String value = event.get("grouped");

		// Rebinds only when a group ends; starting a group (grouped true) binds nothing.
		if (!Boolean.parseBoolean(value)) {
			updateSimulationBindings();
		}
	}

	@Inject
	@Optional
	private void subscribeTopicEngine(@EventTopic("ASE/ENGINE/NEW") Map<String, String> event) {
		String name = event.get("name");

		// Looks up the announced engine by name; if the service has none under that name, the
		// binding is made with a null value.
		IEngine engine = aseService.getEngines().get(name);
		Object value = engine != null ? engine.getEngine() : null;

		// EBinding.engine has no name, so bind uses the engine name as both binding name and
		// description, giving each engine its own binding.
		bind(EBinding.engine, name, value);
	}

}
