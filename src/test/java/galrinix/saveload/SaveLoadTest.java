/*
 * Checks that saving a project and loading it back from its folder gives a new project in which
 * each datatype and result box reappears with its contents. One test fills a project with measured
 * fluxes, a ratio constraint, one box per MFA approach and a robustness analysis, then compares
 * each box before and after. Another test saves a knockout run and checks that its knockout list
 * survives. The helpers assert that exactly one item of a class exists, and run the MFA operation
 * with its ports in order.
 */
package galrinix.saveload;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import galrinix.Host;
import galrinix.datatypes.ExpMeasuredFluxesDatatype;
import galrinix.datatypes.FluxRatioConstraintsDatatype;
import galrinix.datatypes.methodresults.IMFAResultBox;
import galrinix.datatypes.methodresults.MFAClassicAlgebraResultBox;
import galrinix.datatypes.methodresults.MFALPResultBox;
import galrinix.datatypes.methodresults.MFANullSpaceResultBox;
import galrinix.datatypes.methodresults.MFAParsimoniousResultBox;
import galrinix.datatypes.methodresults.MFAQPResultBox;
import galrinix.datatypes.methodresults.multipledistributions.MFAFvaResultBox;
import galrinix.datatypes.methodresults.multipledistributions.MFARobustnessResultBox;
import galrinix.datatypes.methodresults.multipledistributions.MFATightBoundsResultBox;
import galrinix.operations.MFAOperation;
import galrinix.operations.MFARobustnessAnalysisOperation;
import galrinix.operations.ReactionKnockoutMFAOperation;
import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.simulation.mfa2.ExpMeasuredFluxes;
import metabolic.simulation.mfa2.methods.MFAApproaches;
import metabolic.simulation.mfa2.properties.MFASystemType;
import optflux.core.datatypes.project.Project;
import optflux.core.saveloadproject.SaveLoadManager;

class SaveLoadTest {

	/**
	 * Fails, naming the class, unless the project holds exactly one item of that class, so each
	 * cast that follows also proves that loading added no duplicate.
	 */
	static Object only(Project p, Class<?> c) {
		assertEquals(1, p.getList(c).size(), c.getSimpleName());
		return p.getList(c).get(0);
	}

	static void mfa(Project p, ExpMeasuredFluxesDatatype m, FluxRatioConstraintsDatatype r, MFASystemType t, MFAApproaches a,
			Double percentage) throws Exception {
		// Ports in order: measured fluxes, ratios, system type, approach, a null port, an
		// objective of 1.0 on biomass, a true flag, the FVA minimum percentage and the flux it
		// applies to, two null ports, and two flags.
		Host.run(MFAOperation.class, p, m, r, t, a, null, Collections.singletonMap("R_BIOMASS", 1.0), true, percentage,
				"R_BIOMASS", null, null, true, false);
	}

	@Test
	void eachDatatypeComesBackWithTheProject() throws Exception {
		Project p = Host.project("saved");
		// Each measured flux is given as reaction id, value and a second number or null; the
		// checks below read that second number back through getB, with the null on pyruvate
		// expected to stay null.
		ExpMeasuredFluxesDatatype m = Host.measured(p, "R_EX_glc_e", -10, 0.5, "R_EX_pyr_e", 10, null);
		ExpMeasuredFluxes f = m.getMeasuredFluxes();
		FluxRatioConstraintsDatatype r = Host.ratios(p, "R_PYK / R_GLYC = 1");
		r.getFluxRatioConstraints().get(0).setDescription("even");

		MFASystemType under = MFASystemType.underdetermined, det = MFASystemType.determined;
		// Only the first run carries the ratio constraint, and the loaded LP box is later checked
		// to still hold its expression.
		mfa(p, null, r, under, MFAApproaches.linearProgramming, null);
		mfa(p, null, null, under, MFAApproaches.parsimonious, null);
		mfa(p, null, null, under, MFAApproaches.tightBounds, null);
		// FVA at 90 percent of the biomass optimum of 5 gives the lower limit of 4.5 that is
		// checked after loading.
		mfa(p, null, null, under, MFAApproaches.fva, 90.0);
		mfa(p, m, null, det, MFAApproaches.quadraticProgramming, null);
		mfa(p, m, null, det, MFAApproaches.classicAlgebra, null);
		mfa(p, m, null, det, MFAApproaches.nullSpace, null);
		// A 50 percent step gives three objective values (5, 2.5 and 0), which are checked after
		// loading.
		Host.run(MFARobustnessAnalysisOperation.class, p, null, null, MFAApproaches.linearProgramming, null,
				Collections.singletonMap("R_BIOMASS", 1.0), true, Arrays.asList("R_EX_glc_e"), 50);

		SaveLoadManager.getInstance().saveProject(p);
		// Loading by folder name must build a new project object rather than return p.
		Project q = SaveLoadManager.getInstance().loadProject(p.getProjectFolderName());
		assertNotSame(p, q);
		assertEquals("saved", q.getName());

		ExpMeasuredFluxes g = ((ExpMeasuredFluxesDatatype) only(q, ExpMeasuredFluxesDatatype.class)).getMeasuredFluxes();
		assertEquals(f.keySet(), g.keySet());
		assertEquals(0.5, g.get("R_EX_glc_e").getB());
		assertNull(g.get("R_EX_pyr_e").getB());
		FluxRatioConstraintsDatatype rq = (FluxRatioConstraintsDatatype) only(q, FluxRatioConstraintsDatatype.class);
		assertEquals("Flux Ratio Constraints 1", rq.getName());
		assertEquals("even", rq.getFluxRatioConstraints().get(0).getDescription());
		// Loaded items must point at the loaded project, not at the one they were saved from.
		assertSame(q, rq.getOwnerProject());

		for (Class<?> c : new Class<?>[] { MFALPResultBox.class, MFAParsimoniousResultBox.class, MFATightBoundsResultBox.class,
				MFAFvaResultBox.class, MFAQPResultBox.class, MFAClassicAlgebraResultBox.class, MFANullSpaceResultBox.class,
				MFARobustnessResultBox.class }) {
			IMFAResultBox<?> before = (IMFAResultBox<?>) only(p, c), after = (IMFAResultBox<?>) only(q, c);
			assertEquals(before.getName(), after.getName());
			assertSame(q, after.getOwnerProject());
			assertEquals(before.getApproach(), after.getApproach(), c.getSimpleName());
			// Used constraints are compared through String.valueOf, so the check rests on their
			// printed form, and a null on both sides also matches.
			assertEquals(String.valueOf(before.getUsedConstraints()), String.valueOf(after.getUsedConstraints()), c.getSimpleName());
			// Flux values are compared only when the box had them before saving; a null map skips
			// the check for that box.
			if (before.getSimulationResult().getFluxValues() != null)
				assertEquals(before.getSimulationResult().getFluxValues(), after.getSimulationResult().getFluxValues(), c.getSimpleName());
		}
		assertEquals("R_PYK / R_GLYC = 1", ((MFALPResultBox) only(q, MFALPResultBox.class)).getFluxRatioConstraints().get(0).getExpression());
		assertEquals(5, ((MFALPResultBox) only(q, MFALPResultBox.class)).getSimulationResult().getOFvalue(), 1e-6);
		assertEquals(String.valueOf(((MFATightBoundsResultBox) only(p, MFATightBoundsResultBox.class)).getTightBounds()),
				String.valueOf(((MFATightBoundsResultBox) only(q, MFATightBoundsResultBox.class)).getTightBounds()));
		MFAFvaResultBox fva = (MFAFvaResultBox) only(q, MFAFvaResultBox.class);
		assertEquals(90, fva.getMinPercentage(), 1e-9);
		assertEquals("R_BIOMASS", fva.getMinPercentageFlux());
		assertEquals(4.5, fva.getTightBounds().get("R_BIOMASS").getLowerLimit(), 1e-6);
		assertEquals(2, ((MFANullSpaceResultBox) only(q, MFANullSpaceResultBox.class)).getNullSpaceSolution().getNullSpaceMethod().getK()[0].length);
		MFARobustnessResultBox rob = (MFARobustnessResultBox) only(q, MFARobustnessResultBox.class);
		assertEquals(50, rob.getPercentageInterval());
		assertArrayEquals(new double[] { 5, 2.5, 0 }, rob.getFluxObjectiveValues().get("R_EX_glc_e"), 1e-6);
		// The QP box keeps its own copy of the measured fluxes, whose ids must match the
		// originals.
		assertEquals(f.keySet(), ((MFAQPResultBox) only(q, MFAQPResultBox.class)).getMeasuredFluxes().keySet());
	}

	@Test
	void anAlgebraResultKeepsItsKnockouts() throws Exception {
		Project p = Host.project("saved knockouts");
		ExpMeasuredFluxesDatatype m = Host.measured(p, "R_EX_glc_e", -10, null);
		// The knockout port takes reaction indexes, so biomass is looked up by its id in the
		// model.
		int biomass = ((ISteadyStateModel) p.getModelBox().getModel()).getReactionIndex("R_BIOMASS");
		Host.run(ReactionKnockoutMFAOperation.class, p, m, null, MFASystemType.determined, MFAApproaches.classicAlgebra, null,
				null, true, null, null, null, null, false, Arrays.asList(biomass), false);

		SaveLoadManager.getInstance().saveProject(p);
		Project q = SaveLoadManager.getInstance().loadProject(p.getProjectFolderName());
		MFAClassicAlgebraResultBox box = (MFAClassicAlgebraResultBox) only(q, MFAClassicAlgebraResultBox.class);
		// After loading, the fluxes still give pyruvate export as 20. The knockout comes back as
		// the id R_BIOMASS, although it went in as an index.
		assertEquals(20, box.getSimulationResult().getFluxValues().get("R_EX_pyr_e"), 1e-6);
		assertEquals(Arrays.asList("R_BIOMASS"),
				box.getSimulationResult().getGeneticConditions().getReactionList().getReactionKnockoutList());
	}
}
