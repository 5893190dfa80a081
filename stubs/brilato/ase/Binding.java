package brilato.ase;

import java.util.function.BiFunction;
import java.util.function.Function;

/** Stand-in for the program's own type: a named value with its description, readable text and compare function. */
public class Binding {

	private final String name;
	private final String description;
	private final Object value;
	private final Function<Object, String> readableFunction;
	private final BiFunction<Object, Object, Boolean> compareFunction;

	public Binding(String name, String description, Object value, Function<Object, String> readableFunction,
			BiFunction<Object, Object, Boolean> compareFunction) {
		this.name = name;
		this.description = description;
		this.value = value;
		this.readableFunction = readableFunction;
		this.compareFunction = compareFunction;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	public BiFunction<Object, Object, Boolean> getCompareFunction() {
		return compareFunction;
	}

	/** The line the ASE service stand-in prints for a changed binding. */
	@Override
	public String toString() {
		return name + " (" + description + ") = " + readableFunction.apply(value);
	}

}
