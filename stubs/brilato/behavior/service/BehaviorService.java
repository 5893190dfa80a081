package brilato.behavior.service;

import brilato.behavior.Attitude;
import brilato.stubs.AnnouncingService;

import org.eclipse.e4.core.services.events.IEventBroker;

/** Stand-in for the program's behaviour service: it holds the selected behaviour id and attitude. */
public class BehaviorService extends AnnouncingService implements IBehaviorService {

	private String selection;
	private Attitude attitude;

	public BehaviorService(IEventBroker broker) {
		super(broker, "BEHAVIORS");
	}

	@Override
	public String getSelection() {
		return selection;
	}

	@Override
	public Attitude getAttitude() {
		return attitude;
	}

	public void setSelection(String selection) {
		this.selection = selection;
		announce("SELECTION");
	}

	public void setAttitude(Attitude attitude) {
		this.attitude = attitude;
		announce("ATTITUDE");
	}

}
