/*
 * Checks each EBinding constant's readable and compare functions. bound wraps a value in a Binding
 * under a name, with no description or functions, and same builds both bindings under the
 * constant's own name, so only the values decide. The compare tests show that the function takes
 * whole Binding objects: it gives false for different names or plain values, and true for two
 * nulls.
 */
package brilato.rcp.ase.context.definition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brilato.ase.Binding;
import brilato.behavior.Attitude;
import brilato.consensusmodel.Configuration;
import brilato.gdmp.GDMP;
import brilato.simulation.Simulation;
import brilato.workspace.service.IWorkspaceService;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Each EBinding shows a value as text and decides whether two bindings are equal. */
class EBindingTest {

	private static String text(EBinding binding, Object value) {
		return binding.getReadableFunction().apply(value);
	}

	private static boolean same(EBinding binding, Object v1, Object v2) {
		return binding.getCompareFunction().apply(bound(binding.getName(), v1), bound(binding.getName(), v2));
	}

	private static Binding bound(String name, Object value) {
		return new Binding(name, null, value, null, null);
	}

	@Test
	void readableTexts() {
		// An anonymous implementation reads as the interface it implements, while a plain Object
		// passed to aseService reads as null.
		assertEquals("IWorkspaceService", text(EBinding.workspaceService, new IWorkspaceService() {}));
		assertNull(text(EBinding.aseService, new Object()));
		// An anonymous Object reads as the simple name of its enclosing class.
		assertEquals("EBindingTest", text(EBinding.uiSync, new Object() {}));
		assertEquals("g1", text(EBinding.gdmp, new GDMP("g1", List.of(), List.of(), List.of(), List.of())));
		assertEquals("HashMap", text(EBinding.simulationStack, new java.util.HashMap<>()));
		assertEquals("1000", text(EBinding.numberOfExperts, 1000));
		assertEquals("e1", text(EBinding.expertId, "e1"));
		assertEquals("default", text(EBinding.configuration, new Configuration("default")));
		assertEquals("tolerant", text(EBinding.attitude, new Attitude("tolerant")));
		assertEquals("42", text(EBinding.simulation, new Simulation(42)));
		// Every constant turns a null value into null text.
		for (EBinding binding : EBinding.values())
			assertNull(text(binding, null), binding.name());
	}

	@Test
	void onlyBindingsWithEqualNamesCompareTheirValues() {
		assertFalse(EBinding.expertId.getCompareFunction().apply(bound("eId", "e1"), bound("aId", "e1")));
		// Plain strings are not Bindings, so equal strings still compare false.
		assertFalse(EBinding.expertId.getCompareFunction().apply("e1", "e1"));
		// Two nulls count as equal, but null against a binding does not, so binding a name for the
		// first time always counts as a change.
		assertTrue(EBinding.expertId.getCompareFunction().apply(null, null));
		assertFalse(EBinding.expertId.getCompareFunction().apply(null, bound("eId", "e1")));
		assertTrue(same(EBinding.expertId, null, null));
		assertFalse(same(EBinding.expertId, null, "e1"));
		assertFalse(same(EBinding.expertId, "e1", null));
		// The engine constant has no fixed name, and an EBinding's toString gives its binding
		// name.
		assertNull(EBinding.engine.getName());
		assertEquals("eId", EBinding.expertId.toString());
	}

	@Test
	void comparisons() {
		// gdmpService compares only the values' classes, so two StringBuilders with different
		// contents are equal, but a String and a StringBuilder are not.
		assertTrue(same(EBinding.gdmpService, new StringBuilder("a"), new StringBuilder("b")));
		assertFalse(same(EBinding.gdmpService, "a", new StringBuilder("a")));
		assertTrue(same(EBinding.numberOfExperts, 1000, 1000));
		assertFalse(same(EBinding.numberOfExperts, 1000, 1001));
		// The equality check, not identity, makes a new String with the same characters equal.
		assertTrue(same(EBinding.expertId, "e1", new String("e1")));
		assertFalse(same(EBinding.expertId, "e1", "e2"));
		// fpr compares the values' text, so a StringBuilder and a String holding "x" are equal.
		assertTrue(same(EBinding.fpr, new StringBuilder("x"), "x"));
		assertFalse(same(EBinding.fpr, "x", "y"));
		// Simulations compare by time stamp, so two objects with stamp 7 are equal.
		assertTrue(same(EBinding.simulation, new Simulation(7), new Simulation(7)));
		assertFalse(same(EBinding.simulation, new Simulation(7), new Simulation(8)));
		// simulationStack compares only the keys: the same key holding different simulations is
		// equal, and different keys are not.
		assertTrue(same(EBinding.simulationStack, Map.of(1L, new Simulation(1)), Map.of(1L, new Simulation(2))));
		assertFalse(same(EBinding.simulationStack, Map.of(1L, new Simulation(1)), Map.of(2L, new Simulation(1))));
	}

}
