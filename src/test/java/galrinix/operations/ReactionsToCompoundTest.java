/*
 * Checks `ReactionsToCompound`. One test runs it on a fresh project with 3 and M_pep_c and
 * captures the paths it prints to stdout, walking back from the metabolite. The other checks that
 * `clearPaths` drops repeated paths and keeps the rest in the order they first appear, including
 * when the input is empty.
 */
package galrinix.operations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import galrinix.Host;
import utilities.datastructures.pair.Pair;

class ReactionsToCompoundTest {

	@Test
	void printsThePathsBackFromTheMetabolite() throws Exception {
		// Redirects System.out to capture the printed paths, and restores the old stream in
		// `finally`, so a failing run does not leave later tests without stdout.
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			Host.run(ReactionsToCompound.class, Host.project("paths"), 3, "M_pep_c");
		} finally {
			System.setOut(old);
		}
		String s = out.toString();
		// Each step prints as metabolite < reaction, joined by "   #   ", and each path ends in
		// "||||" or "XXXX". The second expected path returns to M_pep_c through R_PSCVT_REV.
		assertTrue(s.contains("   #   M_pep_c < R_GLYC   #   M_g6p_c < ||||"), s);
		assertTrue(s.contains("   #   M_pep_c < R_PSCVT_REV   #   M_3psme_c < R_PSCVT_REV   #   M_pep_c < XXXX"), s);
		assertTrue(s.contains("M_skm5p_c < R_SHKK   #   M_skm_c < ||||"), s);
		// The ">>>>" lines print a metabolite with a coefficient, here -1.0 for M_pep_c and 1.0
		// for M_3psme_c.
		assertTrue(s.contains(">>>> M_pep_c   #   -1.0") && s.contains(">>>> M_3psme_c   #   1.0"), s);
	}

	/**
	 * Pairs consecutive ids as (first, second); an odd count would go past the end of the array.
	 */
	static List<Pair<String, String>> path(String... ids) {
		List<Pair<String, String>> p = new ArrayList<Pair<String, String>>();
		for (int i = 0; i < ids.length; i += 2)
			p.add(new Pair<String, String>(ids[i], ids[i + 1]));
		return p;
	}

	@Test
	void clearPathsDropsRepeatsAndKeepsTheFirstOrder() {
		// Of the five paths, the third repeats the first and the fifth repeats the second, so
		// three remain: R1…b, R2 and R1…c.
		List<List<Pair<String, String>>> paths = Arrays.asList(path("R1", "a", "||||", "b"), path("R2", "a"),
				path("R1", "a", "||||", "b"), path("R1", "a", "||||", "c"), path("R2", "a"));
		List<List<Pair<String, String>>> cleared = new ReactionsToCompound().clearPaths(paths);
		assertEquals(3, cleared.size());
		assertEquals("R2", cleared.get(1).get(0).getA());
		assertEquals("c", cleared.get(2).get(1).getB());
		assertTrue(new ReactionsToCompound().clearPaths(new ArrayList<List<Pair<String, String>>>()).isEmpty());
	}
}
