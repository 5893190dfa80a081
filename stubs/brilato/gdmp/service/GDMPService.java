package brilato.gdmp.service;

import brilato.gdmp.GDMP;

/** Stand-in for the program's GDMP service: it holds the selected GDMP and the selections in it. */
public class GDMPService implements IGDMPService {

	private GDMP selection;
	private String selectedExpert;
	private String selectedAlternative;
	private String selectedCriterion;

	@Override
	public GDMP getSelection() {
		return selection;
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
