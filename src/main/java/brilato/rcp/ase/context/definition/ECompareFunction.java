package brilato.rcp.ase.context.definition;

import brilato.ase.Binding;
import brilato.simulation.Simulation;

import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

/**
 * Every function is wrapped. Nulls are handled first, then only two Bindings with equal names have
 * their values compared, null-safe again. Anything else is unequal.
 */
public enum ECompareFunction {

	/**
	 * Having the same runtime class is enough, whatever the state.
	 */
	classes((o1, o2) -> o1.getClass() == o2.getClass()),
	/**
	 * The values are unboxed first, because == on two Integer objects would compare identity.
	 */
	ints((o1, o2) -> ((Integer)o1).intValue() == ((Integer)o2).intValue()),
	strings((o1, o2) -> ((String)o1).equals(o2)),
	toStrings((o1, o2) -> o1.toString().equals(o2.toString())),
	simulations((o1, o2) -> {
		// Get the timestamps
		Long l1 = ((Simulation)o1).getTimeStamp();
		Long l2 = ((Simulation)o2).getTimeStamp();

		// Compare
		if (l1.longValue() == l2.longValue()) return true;
		return false;
	}),
	simulationStacks((o1, o2) -> {
		// Get the collections' keys
		Set<?> k1 = ((Map<?, ?>)o1).keySet();
		Set<?> k2 = ((Map<?, ?>)o2).keySet();
		
		return k1.equals(k2);
	});

	private BiFunction<Object, Object, Boolean> function;

	private ECompareFunction(BiFunction<Object, Object, Boolean> function) {
		this.function = wrapFunction(function);
	}

	private BiFunction<Object, Object, Boolean> wrapFunction(BiFunction<Object, Object, Boolean> function) {
		// compareObjects is outermost, so null Bindings are handled before compareBindings casts
		// them.
		return compareObjects(compareBindings(function));
	}

	private BiFunction<Object, Object, Boolean> compareBindings(BiFunction<Object, Object, Boolean> function) {
		return (o1, o2) -> {
			// The nasty check of being a Binding
			if (o1 instanceof Binding && o2 instanceof Binding) {
				Binding b1 = (Binding)o1;
				Binding b2 = (Binding)o2;

				// Check of ids
				if (!b1.getName().equals(b2.getName())) {
					return false;
				}
				// Compare the values
				else {
					return compareObjects(function).apply(b1.getValue(), b2.getValue());
				}
			}

			// Non-Binding arguments, including raw values, always compare false.
			return false;
		};
	}


	/**
	 * Wrap a specific function <code>function</code> to compare its two arguments.
	 * <p>
	 * Two <code>null</code> arguments are equal, a single <code>null</code> argument is not equal, otherwise <code>function</code> decides.
	 *
	 * @param function - a function that operates on <code>o1, o2</code> and evaluates to <code>true</code> or <code>false</code>
	 * @return the null-safe compare function
	 */
	private BiFunction<Object, Object, Boolean> compareObjects(BiFunction<Object, Object, Boolean> function) {
		return (o1, o2) -> {
			if (o1 == null && o2 == null) {
				return true;
			} else if (o1 == null || o2 == null) {
				return false;
			} else {
				return function.apply(o1, o2);
			}
		};
	}

	/**
	 * Get the compare function delegate
	 *
	 * @return function
	 */
	public BiFunction<Object, Object, Boolean> get() {
		return function;
	}

}
