package brilato.gdmp.service;

import brilato.gdmp.GDMP;
import brilato.stubs.AnnouncingService;

import org.eclipse.e4.core.services.events.IEventBroker;

/** Stand-in for the program's GDMP service: it holds the selected GDMP and the selections in it. */
public class GDMPService extends AnnouncingService implements IGDMPService {

	private GDMP selection;
	private String selectedExpert;
	private String selectedAlternative;
	private String selectedCriterion;

	public GDMPService(IEventBroker broker) {
		super(broker, "GDMP");
	}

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

	public void setSelection(GDMP selection) {
		this.selection = selection;
		announce("SELECTION");
	}

	public void setSelectedExpert(String selectedExpert) {
		this.selectedExpert = selectedExpert;
		announce("EXPERT");
	}

	public void setSelectedAlternative(String selectedAlternative) {
		this.selectedAlternative = selectedAlternative;
		announce("ALTERNATIVE");
	}

	public void setSelectedCriterion(String selectedCriterion) {
		this.selectedCriterion = selectedCriterion;
		announce("CRITERION");
	}

}
