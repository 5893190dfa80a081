package brilato.behavior.service;

import brilato.behavior.Attitude;

/** Stand-in for the program's behaviour service: it holds the selected behaviour id and attitude. */
public class BehaviorService implements IBehaviorService {

	private String selection;
	private Attitude attitude;

	@Override
	public String getSelection() {
		return selection;
	}

	@Override
	public Attitude getAttitude() {
		return attitude;
	}

}
