package brilato.structure;

import java.util.Arrays;

/** Stand-in for the program's own type: a preference structure, a matrix over the alternatives. */
public class Structure implements Cloneable {

	private final double[][] values;

	public Structure(double[][] values) {
		this.values = values;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public String toString() {
		return Arrays.deepToString(values);
	}

}
