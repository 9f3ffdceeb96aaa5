/*
 * Runs the reaction and gene knockout variants of the MFA operation on fresh projects and reads
 * the newest `MFALPResultBox` after each run. `values` builds the inputs from `Cbfa.values` as an
 * underdetermined linear-programming run with no measured fluxes or ratios, then inserts the
 * knockout list. The tests check that knocked-out reactions carry zero flux and that growth
 * responds as each knockout requires. They also check that an unknown gene reports an error.
 */
package galrinix.operations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import galrinix.Host;
import galrinix.datatypes.methodresults.MFALPResultBox;
import metabolic.simulation.mfa2.methods.MFAApproaches;
import metabolic.simulation.mfa2.properties.MFASystemType;
import optflux.core.datatypes.project.Project;

class KnockoutMFATest {

	/** The knockout port (order 99) comes after MFAOperation's 13 ports and before computeSensitivity. */
	static Object[] values(Project p, Object knockouts) {
		// `Cbfa.values` returns 14 slots (0 to 13). The copy pads the array to 15 with a null;
		// slot 13, which held the trailing false, becomes the knockouts, and that false moves to
		// slot 14.
		Object[] v = Cbfa.values(p, null, null, MFASystemType.underdetermined, MFAApproaches.linearProgramming);
		Object[] w = Arrays.copyOf(v, 15);
		w[13] = knockouts;
		w[14] = false;
		return w;
	}

	static MFALPResultBox last(Project p) {
		return Host.last(p, MFALPResultBox.class);
	}

	@Test
	void reactionKnockoutStopsGrowth() throws Exception {
		Project p = Host.project("reaction knockouts");
		// Reaction knockouts are passed as model reaction indices, while gene knockouts are passed
		// as gene id strings.
		int hex1 = Cbfa.model(p).getReactionIndex("R_HEX1");
		Host.run(ReactionKnockoutMFAOperation.class, values(p, Arrays.asList(hex1)));
		// With R_HEX1 knocked out, R_BIOMASS is also zero, so growth here needs R_HEX1.
		assertEquals(0, last(p).getSimulationResult().getFluxValues().get("R_HEX1"), 1e-9);
		assertEquals(0, last(p).getSimulationResult().getFluxValues().get("R_BIOMASS"), 1e-9);
		assertEquals(Arrays.asList("R_HEX1"), last(p).getGeneticConditions().getReactionList().getReactionKnockoutList());
	}

	@Test
	void geneKnockoutFollowsTheGeneReactionRules() throws Exception {
		Project p = Host.project("gene knockouts");
		Host.run(GeneKnockoutMFAOperation.class, values(p, Arrays.asList("b0001")));
		assertEquals(0, last(p).getSimulationResult().getFluxValues().get("R_HEX1"), 1e-9);

		Host.run(GeneKnockoutMFAOperation.class, values(p, Arrays.asList("b0003")));
		// Knocking out b0003 alone leaves biomass at the optimum of 5 and knocks out no reaction.
		// Adding b0004 zeroes R_PYK, so R_PYK goes only when both genes are gone.
		assertEquals(5, last(p).getSimulationResult().getFluxValues().get("R_BIOMASS"), 1e-6);
		assertTrue(last(p).getGeneticConditions().getReactionList().getReactionKnockoutList().isEmpty());

		Host.run(GeneKnockoutMFAOperation.class, values(p, Arrays.asList("b0003", "b0004")));
		assertEquals(0, last(p).getSimulationResult().getFluxValues().get("R_PYK"), 1e-9);
		// Each of the three runs adds its own result box to the project.
		assertEquals(3, p.getList(MFALPResultBox.class).size());
	}

	@Test
	void anUnknownGeneIsAnErrorAndKeepsTheConditions() throws Exception {
		Project p = Host.project("unknown gene");
		// Even with the error on stderr, a result box is stored, and its biomass equals the
		// unrestricted optimum of 5, so no knockout was applied.
		String err = Host.stderr(() -> Host.run(GeneKnockoutMFAOperation.class, values(p, Arrays.asList("b9999"))));
		assertTrue(err.contains("An error has occurred while setting genetic conditions"), err);
		assertEquals(5, last(p).getSimulationResult().getFluxValues().get("R_BIOMASS"), 1e-6);
	}
}
