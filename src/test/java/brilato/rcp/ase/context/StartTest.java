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

	static final String CONTEXT = "brilato.stubs.Start.application.context";

	/** Starts the program with these lines as standard input, and gives back the lines it prints. */
	static List<String> run(String... lines) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
			System.setOut(new PrintStream(printed, true));
			Start.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return printed.toString().lines().toList();
	}

	@Test
	void theContextFunctionProvidesOneProvider() throws Exception {
		List<String> printed = run("c = " + CONTEXT + "; c.get(brilato.ase.IASEContext).is(c.get(brilato.ase.IASEContext))",
				CONTEXT + ".get(brilato.ase.IASEContext).class.simpleName");
		assertEquals(List.of("true", "ASEContextProvider"), printed.subList(31, 33));
	}

	@Test
	void everythingIsBoundOnceAtStartThenTheEngine() throws Exception {
		List<String> printed = run();
		assertEquals(31, printed.size());
		assertEquals(30, printed.stream().limit(30).map(line -> line.split(" ")[0]).distinct().count());
		printed.stream().limit(30).forEach(line -> assertTrue(line.matches("\\w+ \\([A-Z][\\w ]+\\) = .+"), line));
		assertTrue(printed.containsAll(List.of("ase (ASE service) = IASEService", "ui (UI synchronizer) = Start",
				"sGDMP (GDMP service) = IGDMPService", "eNum (Number of experts) = null",
				"simStack (Simulation stack) = LinkedHashMap")));
		assertEquals("groovy (groovy) = GroovyScriptEngineImpl", printed.get(30));
	}

	@Test
	void aNewEngineIsBoundUnderItsName() throws Exception {
		List<String> printed = run("groovy.eval('sGDMP').class.simpleName", CONTEXT
				+ ".get(org.eclipse.e4.core.services.events.IEventBroker).send('ASE/ENGINE/NEW', [name: 'js'])");
		assertEquals(List.of("GDMPService", "js (js) = null", "true"), printed.subList(31, 34));
	}

	@Test
	void scriptsAreEvaluatedWithTheirErrors() throws Exception {
		List<String> printed = run("1 + 2", CONTEXT + ".get(brilato.ase.IASEContext).eval(null, '1')", "1 +", "3 * 3");
		assertEquals(List.of("3", "null"), printed.subList(31, 33));
		assertTrue(String.join("\n", printed.subList(33, printed.size())).contains("Unexpected input"));
		assertEquals("9", printed.get(printed.size() - 1));
	}

}
