package brilato.consensusmodel;

/** Stand-in for the program's own type: a consensus model's configuration, known by its name. */
public class Configuration {

	private final String simpleName;

	public Configuration(String simpleName) {
		this.simpleName = simpleName;
	}

	public String getSimpleName() {
		return simpleName;
	}

}
