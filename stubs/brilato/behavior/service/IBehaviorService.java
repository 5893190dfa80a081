package brilato.behavior.service;

import brilato.behavior.Attitude;

/** Stand-in for the program's own type: the service that holds the selected expert behaviour. */
public interface IBehaviorService {

	String getSelection();

	Attitude getAttitude();

}
