/*
 * Runs the robustness-analysis operation through the test host and checks the result box it adds:
 * its numbered name, its number of intervals, and objective values that fall step by step as the
 * chosen flux is lowered. The helper passes the operation's inputs in port order. A second run
 * checks that the counter in the box name goes up. A flux id the model lacks gives a warning on
 * standard error and adds no box.
 */
package galrinix.operations;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import galrinix.Host;
import galrinix.datatypes.methodresults.multipledistributions.MFARobustnessResultBox;
import metabolic.simulation.mfa2.methods.MFAApproaches;
import optflux.core.datatypes.project.Project;

class RobustnessAnalysisTest {

	/**
	 * Ports in order: measured fluxes and ratio constraints left null, the approach, a null port,
	 * the objective built by Cbfa.objective, a true flag, a one-flux list and the percentage step.
	 */
	static void run(Project p, MFAApproaches approach, String flux, Integer interval) throws Exception {
		Host.run(MFARobustnessAnalysisOperation.class, p, null, null, approach, null,
				Cbfa.objective("R_BIOMASS"), true, Arrays.asList(flux), interval);
	}

	@Test
	void objectiveFallsWithTheSelectedFlux() throws Exception {
		Project p = Host.project("robustness");
		run(p, MFAApproaches.linearProgramming, "R_EX_glc_e", 25);
		MFARobustnessResultBox box = Host.last(p, MFARobustnessResultBox.class);
		assertEquals("CBFA RobustnessAnalysis 1", box.getName());
		// A 25 percent step gives five points (100, 75, 50, 25 and 0 percent), matching the five
		// objective values below, which go from 5 down to 0 in steps of 1.25.
		assertEquals(5, box.getNumberOfIntervals());
		assertArrayEquals(new double[] { 5, 3.75, 2.5, 1.25, 0 }, box.getFluxObjectiveValues().get("R_EX_glc_e"), 1e-6);
		assertEquals(5, box.getSimulationResult().getOFvalue(), 1e-6);

		// the analysis is the same whichever approach the port names
		run(p, MFAApproaches.parsimonious, "R_EX_glc_e", 30);
		box = Host.last(p, MFARobustnessResultBox.class);
		assertEquals("CBFA RobustnessAnalysis 2", box.getName());
		assertEquals(5, box.getFluxObjectiveValues().get("R_EX_glc_e").length);
	}

	@Test
	void badInputIsAWarningAndAddsNothing() throws Exception {
		Project p = Host.project("robustness errors");
		String err = Host.stderr(() -> run(p, MFAApproaches.linearProgramming, "R_NONE", 25));
		assertTrue(err.contains("It was not possible to perform MFA") && err.contains("R_NONE"), err);
		assertTrue(p.getList(MFARobustnessResultBox.class).isEmpty());
	}
}
