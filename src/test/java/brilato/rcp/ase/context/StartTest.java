/*
 * Runs the whole program end to end: each test feeds Groovy script lines as standard input to
 * Start.main and checks the lines it prints. After start-up, every changed binding prints as "name
 * (description) = text", and each script line then prints its result. run swaps System.in and
 * System.out and restores them in finally. runScript drops the 31 start-up lines so tests see only
 * what the scripts cause. Tests that call group(true) check that binding lines held during a group
 * come out only after the group closes, after the script's own result.
 */
package brilato.rcp.ase.context;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brilato.stubs.Start;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The jobs through the program as it starts: script lines in, what it prints out. */
class StartTest {

	/**
	 * A script expression: Groovy reads Start's public static application field, then its context
	 * property, which reaches the application context that Start.start builds.
	 */
	static final String CONTEXT = "brilato.stubs.Start.application.context";

	/** Starts the program with these lines as standard input, and gives back the lines it prints. */
	static List<String> run(String... lines) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			// Joining with "\n" makes each argument one line for readLine; the last line needs no
			// newline, since readLine also returns a final unterminated line before input ends.
			System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
			// Autoflush, so everything printed is in the buffer by the time main returns.
			System.setOut(new PrintStream(printed, true));
			Start.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return printed.toString().lines().toList();
	}

	/** What the program prints after the start-up bindings. */
	static List<String> runScript(String... lines) throws Exception {
		List<String> printed = run(lines);
		// The first 31 lines are the 30 start-up bindings plus the groovy engine's line, as
		// everythingIsBoundOnceAtStartThenTheEngine checks; if the start-up bindings change, this
		// offset must change with them.
		return printed.subList(31, printed.size());
	}

	@Test
	void theContextFunctionProvidesOneProvider() throws Exception {
		// Groovy's is compares identity, so "true" means two gets return the same provider
		// instance.
		assertEquals(List.of("true", "ASEContextProvider"),
				runScript("c = " + CONTEXT + "; c.get(brilato.ase.IASEContext).is(c.get(brilato.ase.IASEContext))",
						CONTEXT + ".get(brilato.ase.IASEContext).class.simpleName"));
	}

	@Test
	void everythingIsBoundOnceAtStartThenTheEngine() throws Exception {
		List<String> printed = run();
		assertEquals(31, printed.size());
		// Taking the first word of each start-up line as the binding name, 30 distinct names in 30
		// lines means no name was bound twice.
		assertEquals(30, printed.stream().limit(30).map(line -> line.split(" ")[0]).distinct().count());
		// A word, a space, a parenthesised description that starts with a capital, then " = " and
		// at least one character of text.
		printed.stream().limit(30).forEach(line -> assertTrue(line.matches("\\w+ \\([A-Z][\\w ]+\\) = .+"), line));
		// eNum reads null because no GDMP is selected yet; ui reads Start because the
		// UISynchronize is an anonymous class inside Start.
		assertTrue(printed.containsAll(List.of("ase (ASE service) = IASEService", "ui (UI synchronizer) = Start",
				"sGDMP (GDMP service) = IGDMPService", "eNum (Number of experts) = null",
				"simStack (Simulation stack) = LinkedHashMap")));
		// The engine's line is last because addEngine runs only after all services are registered.
		assertEquals("groovy (groovy) = GroovyScriptEngineImpl", printed.get(30));
	}

	@Test
	void aNewEngineIsBoundUnderItsName() throws Exception {
		// sGDMP is in the groovy engine's scope because addEngine puts every binding already held
		// into a new engine; the trailing "true" is what send returns.
		assertEquals(List.of("GDMPService", "js (js) = null", "true"), runScript("groovy.eval('sGDMP').class.simpleName",
				CONTEXT + ".get(org.eclipse.e4.core.services.events.IEventBroker).send('ASE/ENGINE/NEW', [name: 'js'])"));
	}

	@Test
	void scriptsAreEvaluatedWithTheirErrors() throws Exception {
		// The eval through IASEContext with a null engine prints null; "1 +" fails, so its
		// ScriptException message is printed, possibly over several lines, and "3 * 3" still gives
		// 9, showing input goes on after an error.
		List<String> printed = runScript("1 + 2", CONTEXT + ".get(brilato.ase.IASEContext).eval(null, '1')", "1 +", "3 * 3");
		assertEquals(List.of("3", "null"), printed.subList(0, 2));
		assertTrue(String.join("\n", printed.subList(2, printed.size())).contains("Unexpected input"));
		assertEquals("9", printed.get(printed.size() - 1));
	}

	/**
	 * Three experts, two alternatives, two criteria and six 1x1 structures holding 0 to 5; ";
	 * null" makes the line print only null.
	 */
	static final String GDMP = "sGDMP.selection = new brilato.gdmp.GDMP('g1', ['e1', 'e2', 'e3'], ['a1', 'a2'], ['c1', 'c2'], "
			+ "(0..5).collect { new brilato.structure.Structure([[it]] as double[][]) }); null";

	@Test
	void gdmpChangesAreFollowedAndHeldInGroups() throws Exception {
		// With e2 at position 1 and c1 at position 0, the expert-major index is 1 * 2 + 0 = 2, so
		// fpr prints [[2.0]].
		List<String> printed = runScript(GDMP, "sGDMP.selectedExpert = 'e2'", "sGDMP.selectedCriterion = 'c1'", "fpr",
				"sGDMP.group(true); sGDMP.selectedAlternative = 'a2'; sGDMP.selectedExpert = 'e3'; 'held'",
				"sGDMP.group(false)");
		assertTrue(printed.containsAll(List.of("eNum (Number of experts) = 3", "ePos (Selected expert position) = 1",
				"cPos (Selected criterion position) = 0", "[[2.0]]")));
		// While the group is open, the binding lines wait; "held" prints first, the held lines
		// follow when group(false) runs, and its own result null comes last.
		assertEquals(List.of("held", "eId (Selected expert id) = e3", "ePos (Selected expert position) = 2",
				"fpr (Selected expert preferences) = Structure", "aId (Selected alternative id) = a2",
				"aPos (Selected alternative position) = 1", "null"), printed.subList(printed.indexOf("[[2.0]]") + 1, printed.size()));
	}

	@Test
	void gdmpRules() throws Exception {
		String send = CONTEXT + ".get(org.eclipse.e4.core.services.events.IEventBroker).send('GDMP/GROUP_UPDATES', "
				+ "[GDMP: 'GDMP/GROUP_UPDATES', grouped: '";
		// The group is opened and closed by sending GDMP/GROUP_UPDATES directly, closing with
		// grouped 'yes', which is not "true".
		List<String> printed = runScript(GDMP, "sGDMP.selectedExpert = 'e3'; fpr", "sGDMP.selectedExpert = null; fpr",
				"sGDMP.selectedCriterion = 'c2'; fpr", send + "true'])",
				"sGDMP.selectedCriterion = null; sGDMP.selection = null; 'held'", send + "yes'])");
		assertEquals(List.of("null", "[[4.0]]", "null", "[[1.0]]", "true", "held", "true"),
				printed.stream().filter(line -> !line.contains(" = ")).toList());
		List<String> afterHeld = printed.subList(printed.indexOf("held"), printed.size());
		assertTrue(afterHeld.containsAll(List.of("eNum (Number of experts) = null", "cId (Selected criterion id) = null")));
		// No binding line falls between the send's "true" and "held", so clearing the selection
		// printed nothing until the closing send.
		assertEquals("true", printed.get(printed.indexOf("held") - 1));
	}

	@Test
	void consensusModelChangesAreFollowed() throws Exception {
		assertEquals(List.of("held", "cmId (Selected consensus model id) = cm1", "conf (Selected configuration) = default",
				"null"), runScript("sCM.group(true); sCM.selection = 'cm1'; "
						+ "sCM.configuration = new brilato.consensusmodel.Configuration('default'); 'held'", "sCM.group(false)"));
	}

	@Test
	void behaviorChangesAreFollowed() throws Exception {
		assertEquals(List.of("held", "behId (Selected behavior id) = b1", "att (Attitude) = tolerant", "null"),
				runScript("sBeh.group(true); sBeh.selection = 'b1'; "
						+ "sBeh.attitude = new brilato.behavior.Attitude('tolerant'); 'held'", "sBeh.group(false)"));
	}

	@Test
	void simulationChangesAreFollowed() throws Exception {
		// Void calls print null and the round assignments print 9, their value; selecting another
		// Simulation(5) prints no sim line, because simulations compare by time stamp.
		assertEquals(List.of("simStack (Simulation stack) = LinkedHashMap", "null", "sim (Selected simulation) = 5",
				"null", "irSim (Simulation initial round) = 1", "frSim (Simulation final round) = 9", "9", "null"),
				runScript("sSim.addSimulation(new brilato.simulation.Simulation(5))",
						"sSim.selection = new brilato.simulation.Simulation(5); null", "sSim.initialRound = 1; sSim.finalRound = 9",
						"sSim.selection = new brilato.simulation.Simulation(5); null"));
	}

}
