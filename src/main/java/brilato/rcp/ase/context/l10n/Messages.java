/*
 * Holds a flat set of public, mutable string fields and has no behavior of its own; callers read
 * and write them directly, and since nothing here sets them, each field is null until assigned.
 */
package brilato.rcp.ase.context.l10n;

public class Messages {

	/**
	 * None of these fields is final, so any holder of an instance can overwrite a value that other
	 * readers share.
	 */
	public String simulation_service;
	public String simulation_stack;
	public String simulation_expert;
	public String simulation_alternative;
	public String simulation_criterion;
	public String number_of_experts;
	public String number_of_alternatives;
	public String number_of_criteria;
	public String attitude;
	public String R;
	public String simulation_initial_round;
	public String simulation_final_round;
	public String sync;
	
	/**
	 * As with the first group, an unset field here reads as null, with no default or check.
	 */
	public String ase_service;
	public String workspace_service;
	public String consensus_model_service;
	public String behavior_service;
	public String selected_configuration;
	public String selected_consensus_model_id;
	public String selected_behavior_id;
	public String selected_gdmp;
	public String selected_simulation;
	public String selected_criterion_id;
	public String selected_criterion_pos;
	public String selected_alternative_pos;
	public String selected_alternative_id;
	public String selected_expert_pos;
	public String selected_expert_id;
	public String selected_expert_preferences;
	public String gdmp_service;
	public String birt_service;
	
	
}
