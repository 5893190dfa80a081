package brilato.behavior;

/** Stand-in for the program's own type: an expert behaviour's attitude, known by its name. */
public class Attitude {

	private final String simpleName;

	public Attitude(String simpleName) {
		this.simpleName = simpleName;
	}

	public String getSimpleName() {
		return simpleName;
	}

}
