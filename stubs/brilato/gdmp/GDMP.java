package brilato.gdmp;

import brilato.structure.Structure;

import java.util.List;

/**
 * Stand-in for the program's own type: a group decision-making problem with its expert, alternative
 * and criterion ids, and one preference structure per expert and criterion, expert-major.
 */
public class GDMP {

	private final String simpleName;
	private final List<String> experts;
	private final List<String> alternatives;
	private final List<String> criteria;
	private final List<Structure> preferences;

	public GDMP(String simpleName, List<String> experts, List<String> alternatives, List<String> criteria,
			List<Structure> preferences) {
		this.simpleName = simpleName;
		this.experts = experts;
		this.alternatives = alternatives;
		this.criteria = criteria;
		this.preferences = preferences;
	}

	public String getSimpleName() {
		return simpleName;
	}

	public List<String> getExperts() {
		return experts;
	}

	public List<String> getAlternatives() {
		return alternatives;
	}

	public List<String> getCriteria() {
		return criteria;
	}

	public List<Structure> getPreferences() {
		return preferences;
	}

}
