package brilato.consensusmodel.service;

import brilato.consensusmodel.Configuration;
import brilato.stubs.AnnouncingService;

import org.eclipse.e4.core.services.events.IEventBroker;

/** Stand-in for the program's consensus model service: it holds the selected model id and configuration. */
public class ConsensusModelService extends AnnouncingService implements IConsensusModelService {

	private String selection;
	private Configuration configuration;

	public ConsensusModelService(IEventBroker broker) {
		super(broker, "CONSENSUS_MODELS");
	}

	@Override
	public String getSelection() {
		return selection;
	}

	@Override
	public Configuration getConfiguration() {
		return configuration;
	}

	public void setSelection(String selection) {
		this.selection = selection;
		announce("SELECTION");
	}

	public void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
		announce("CONFIGURATION");
	}

}
