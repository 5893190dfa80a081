package brilato.consensusmodel.service;

import brilato.consensusmodel.Configuration;

/** Stand-in for the program's consensus model service: it holds the selected model id and configuration. */
public class ConsensusModelService implements IConsensusModelService {

	private String selection;
	private Configuration configuration;

	@Override
	public String getSelection() {
		return selection;
	}

	@Override
	public Configuration getConfiguration() {
		return configuration;
	}

}
