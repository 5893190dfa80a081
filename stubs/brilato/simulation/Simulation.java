package brilato.simulation;

/** Stand-in for the program's own type: a simulation, known by its time stamp. */
public class Simulation {

	private final long timeStamp;

	public Simulation(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

}
