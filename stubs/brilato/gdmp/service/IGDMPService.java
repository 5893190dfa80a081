package brilato.gdmp.service;

import brilato.gdmp.GDMP;

/** Stand-in for the program's own type: the service that holds the selected GDMP and its selections. */
public interface IGDMPService {

	GDMP getSelection();

	String getSelectedExpert();

	String getSelectedAlternative();

	String getSelectedCriterion();

}
