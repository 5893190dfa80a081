package brilato.consensusmodel.service;

import brilato.consensusmodel.Configuration;

/** Stand-in for the program's own type: the service that holds the selected consensus model. */
public interface IConsensusModelService {

	String getSelection();

	Configuration getConfiguration();

}
