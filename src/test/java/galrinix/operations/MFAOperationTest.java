/*
 * Runs `MFAOperation` through `Cbfa.mfa` on fresh projects and checks each approach's newest
 * result box against the demo network's known numbers. The cases are FBA at biomass 5 from glucose
 * uptake 10, pFBA, tight bounds and FVA, quadratic programming, classic algebra and null space,
 * overdetermined fitting, and the warnings. `Host.measured` builds measured-flux datatypes,
 * `Host.last` reads the newest box of a class, and `Cbfa.imbalance` checks that a flux set is at
 * steady state. Each test names its own project, so box names and box counts start from scratch.
 */
package galrinix.operations;

import static galrinix.operations.Cbfa.imbalance;
import static galrinix.Host.last;
import static galrinix.Host.measured;
import static galrinix.operations.Cbfa.mfa;
import static galrinix.operations.Cbfa.objective;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import galrinix.Host;
import galrinix.datatypes.ExpMeasuredFluxesDatatype;
import galrinix.datatypes.methodresults.MFAClassicAlgebraResultBox;
import galrinix.datatypes.methodresults.MFALPResultBox;
import galrinix.datatypes.methodresults.MFANullSpaceResultBox;
import galrinix.datatypes.methodresults.MFAParsimoniousResultBox;
import galrinix.datatypes.methodresults.MFAQPResultBox;
import galrinix.datatypes.methodresults.MFAResultBox;
import galrinix.datatypes.methodresults.multipledistributions.MFAFvaResultBox;
import galrinix.datatypes.methodresults.multipledistributions.MFATightBoundsResultBox;
import metabolic.model.components.EnvironmentalConditions;
import metabolic.model.components.ReactionConstraint;
import metabolic.simulation.components.FluxValueMap;
import metabolic.simulation.mfa2.ExpMeasuredFluxes;
import metabolic.simulation.mfa2.MFAConstraintSource;
import metabolic.simulation.mfa2.methods.MFAApproaches;
import metabolic.simulation.mfa2.methods.nullspace.MFANullSpaceSolution;
import metabolic.simulation.mfa2.properties.MFASystemType;
import optflux.core.datatypes.project.Project;
import optflux.simulation.datatypes.EnvironmentalConditionsDataType;
import utilities.datastructures.pair.Pair;

class MFAOperationTest {

	/**
	 * Tolerance for comparing solver output, which is only accurate up to floating error.
	 */
	static final double E = 1e-6;

	/**
	 * Total absolute flux, used to compare the pFBA solution with the plain FBA one.
	 */
	static double sumAbs(FluxValueMap v) {
		double s = 0;
		for (double x : v.values())
			s += Math.abs(x);
		return s;
	}

	@Test
	void fbaFindsTheOptimumAndNumbersItsBoxes() throws Exception {
		Project p = Host.project("fba");
		mfa(p, null, null, MFAApproaches.linearProgramming);
		MFALPResultBox box = last(p, MFALPResultBox.class);
		// Result boxes are numbered per approach within the project, so the first FBA run is 1 and
		// the next is 2.
		assertEquals("CBFA FBA Simulation 1", box.getName());
		assertEquals(5, box.getSimulationResult().getFluxValues().get("R_BIOMASS"), E);
		assertEquals(-10, box.getSimulationResult().getFluxValues().get("R_EX_glc_e"), E);
		assertEquals(5, box.getSimulationResult().getOFvalue(), E);

		EnvironmentalConditions env = new EnvironmentalConditions();
		// Caps glucose uptake at 8. At the ratio seen above, 5 biomass per 10 glucose, the optimum
		// drops to 4.
		env.addReactionConstraint("R_EX_glc_e", new ReactionConstraint(-8, 1000));
		Object[] v = Cbfa.values(p, null, null, MFASystemType.underdetermined, MFAApproaches.linearProgramming);
		// Slot 5 takes the environmental conditions; `Cbfa.mfa` copies extras from slot 6 on, so
		// this run builds the array and calls `Host.run` directly.
		v[5] = new EnvironmentalConditionsDataType(env, "env", p);
		Host.run(MFAOperation.class, v);
		box = last(p, MFALPResultBox.class);
		assertEquals("CBFA FBA Simulation 2", box.getName());
		assertEquals(4, box.getSimulationResult().getFluxValues().get("R_BIOMASS"), E);
		// The used constraint on glucose records that it came from the environmental conditions.
		assertEquals(MFAConstraintSource.EnvironmentalCondition, box.getUsedConstraints().get("R_EX_glc_e").getB());

		// The extras are the objective and max = false, so biomass is minimised and comes out at
		// 0.
		mfa(p, null, null, MFAApproaches.linearProgramming, objective("R_BIOMASS"), false);
		assertEquals(0, last(p, MFALPResultBox.class).getSimulationResult().getFluxValues().get("R_BIOMASS"), E);
	}

	@Test
	void parsimoniousKeepsTheOptimumWithNoLargerTotalFlux() throws Exception {
		Project p = Host.project("pfba");
		mfa(p, null, null, MFAApproaches.linearProgramming);
		mfa(p, null, null, MFAApproaches.parsimonious);
		FluxValueMap pfba = last(p, MFAParsimoniousResultBox.class).getSimulationResult().getFluxValues();
		assertEquals(5, pfba.get("R_BIOMASS"), E);
		// pFBA keeps the biomass optimum while its total flux is at most FBA's, up to E.
		assertTrue(sumAbs(pfba) <= sumAbs(last(p, MFALPResultBox.class).getSimulationResult().getFluxValues()) + E);
		assertTrue(imbalance(p, pfba) < E);
	}

	@Test
	void tightBoundsAndFvaBoundTheFluxes() throws Exception {
		Project p = Host.project("bounds");
		mfa(p, null, null, MFAApproaches.linearProgramming);
		mfa(p, null, null, MFAApproaches.tightBounds);
		FluxValueMap fba = last(p, MFALPResultBox.class).getSimulationResult().getFluxValues();
		Map<String, ReactionConstraint> tb = last(p, MFATightBoundsResultBox.class).getTightBounds();
		// The tight bounds put biomass in [0, 5], and every FBA flux must lie within its
		// reaction's bounds.
		assertEquals(0, tb.get("R_BIOMASS").getLowerLimit(), E);
		assertEquals(5, tb.get("R_BIOMASS").getUpperLimit(), E);
		for (String id : fba.keySet())
			assertTrue(tb.get(id).getLowerLimit() - E <= fba.get(id) && fba.get(id) <= tb.get(id).getUpperLimit() + E, id);

		// FVA maximises biomass with at least 90 percent of the R_BIOMASS optimum required, so the
		// lower bound is 0.9 × 5 = 4.5.
		mfa(p, null, null, MFAApproaches.fva, objective("R_BIOMASS"), true, 90.0, "R_BIOMASS");
		MFAFvaResultBox fva = last(p, MFAFvaResultBox.class);
		assertEquals(4.5, fva.getTightBounds().get("R_BIOMASS").getLowerLimit(), E);
		assertEquals(5, fva.getTightBounds().get("R_BIOMASS").getUpperLimit(), E);
		assertEquals(5, fva.getObjectiveFluxValue(), E);
	}

	@Test
	void quadraticProgrammingReturnsConsistentMeasurements() throws Exception {
		Project p = Host.project("qp");
		// Glucose is measured at -10 ± 0.5 and biomass at 2 with no margin; the QP solution
		// reproduces both and puts pyruvate export at 12.
		mfa(p, measured(p, "R_EX_glc_e", -10, 0.5, "R_BIOMASS", 2, null), null, MFAApproaches.quadraticProgramming);
		FluxValueMap v = last(p, MFAQPResultBox.class).getSimulationResult().getFluxValues();
		assertEquals(-10, v.get("R_EX_glc_e"), E);
		assertEquals(2, v.get("R_BIOMASS"), E);
		assertEquals(12, v.get("R_EX_pyr_e"), E);
	}

	@Test
	void classicAlgebraAndNullSpaceSolveTheDeterminedSystem() throws Exception {
		Project p = Host.project("determined");
		// Two measurements with no margin make the system determined, which classic algebra
		// requires here.
		ExpMeasuredFluxesDatatype m = measured(p, "R_EX_glc_e", -10, null, "R_EX_pyr_e", 10, null);
		assertEquals(MFASystemType.determined, Cbfa.systemType(p, m, null, null));
		mfa(p, m, null, MFAApproaches.classicAlgebra);
		MFAClassicAlgebraResultBox algebra = last(p, MFAClassicAlgebraResultBox.class);
		FluxValueMap v = algebra.getSimulationResult().getFluxValues();
		assertEquals(2.5, v.get("R_BIOMASS"), E);
		assertEquals(12.5, v.get("R_PYK"), E);
		// A measured flux without a margin becomes the fixed constraint [10, 10].
		assertEquals(new ReactionConstraint(10, 10).toString(), algebra.getUsedConstraints().get("R_EX_pyr_e").getA().toString());

		mfa(p, m, null, MFAApproaches.nullSpace);
		MFANullSpaceSolution ns = last(p, MFANullSpaceResultBox.class).getNullSpaceSolution();
		// The null-space method's first flux set must match the algebraic solution reaction by
		// reaction.
		for (String id : v.keySet())
			assertEquals(v.get(id), ns.getFluxSet(0).getFluxValues().get(id), E, id);
		assertEquals(v.get("R_BIOMASS"), last(p, MFANullSpaceResultBox.class).getSimulationResult().getFluxValues().get("R_BIOMASS"), E);
	}

	@Test
	void nullSpaceOfAnUnderdeterminedSystemGivesAlternativeSolutions() throws Exception {
		Project p = Host.project("alternatives");
		// The eight extras fill slots 6 to 13: no objective, max false, no percentage or flux, no
		// fitting or alpha, then alternatives and sensitivity both true. With only glucose
		// measured, the rank deficiency is 1 and there are two solutions.
		mfa(p, measured(p, "R_EX_glc_e", -10, null), null, MFAApproaches.nullSpace, null, false, null, null, null, null, true, true);
		MFANullSpaceSolution ns = last(p, MFANullSpaceResultBox.class).getNullSpaceSolution();
		assertEquals(1, ns.getNullSpaceMethod().rankDeficiency());
		assertEquals(2, ns.getNumberOfSolutions());
		assertTrue(ns.getNullSpaceMethod().isAlternativeSolutionsComputed() && ns.getNullSpaceMethod().isComputeSensitivity());
		for (int i = 0; i < 2; i++) {
			assertEquals(-10, ns.getFluxSet(i).getFluxValues().get("R_EX_glc_e"), E);
			assertTrue(imbalance(p, ns.getFluxSet(i).getFluxValues()) < E);
		}
	}

	@Test
	void overdeterminedFittingBalancesOrWarnsOfInconsistency() throws Exception {
		Project p = Host.project("overdetermined");
		// Three measurements with margins make the system overdetermined, so a fitting method is
		// needed to balance it.
		ExpMeasuredFluxesDatatype m = measured(p, "R_EX_glc_e", -10, 0.5, "R_EX_pyr_e", 10, 0.5, "R_BIOMASS", 2.6, 0.2);
		assertEquals(MFASystemType.overdetermined, Cbfa.systemType(p, m, null, null));
		// No fitting, least squares and weighted least squares each yield a balanced flux set,
		// adding three boxes in all.
		for (String fitting : new String[] { null, "mfaAlgebraLSQfitting", "mfaAlgebraWLSQfitting" }) {
			mfa(p, m, null, MFAApproaches.classicAlgebra, null, false, null, null, fitting, 0.05);
			assertTrue(imbalance(p, last(p, MFAClassicAlgebraResultBox.class).getSimulationResult().getFluxValues()) < E);
		}
		assertEquals(3, p.getList(MFAClassicAlgebraResultBox.class).size());

		// Biomass 8 from glucose -10, with tight margins of 0.1, cannot be fitted; the run warns
		// and adds no box, so the count stays at 3.
		ExpMeasuredFluxesDatatype bad = measured(p, "R_EX_glc_e", -10, 0.1, "R_EX_pyr_e", 10, 0.1, "R_BIOMASS", 8, 0.1);
		String err = Host.stderr(() -> mfa(p, bad, null, MFAApproaches.classicAlgebra, null, false, null, null, "mfaAlgebraWLSQfitting", 0.05));
		assertTrue(err.contains("It was not possible to perform MFA"), err);
		assertEquals(3, p.getList(MFAClassicAlgebraResultBox.class).size());
	}

	@Test
	void aMissingApproachOrAnInfeasibleProblemIsAWarningAndAddsNothing() throws Exception {
		Project p = Host.project("warnings");
		// A null approach gives only a warning.
		assertTrue(Host.stderr(() -> mfa(p, null, null, null)).contains("It was not possible to perform MFA"));
		// Biomass 8 from glucose -10 is beyond the optimum of 5, so the linear program is
		// infeasible and no box is added.
		ExpMeasuredFluxesDatatype m = measured(p, "R_EX_glc_e", -10, null, "R_BIOMASS", 8, null);
		String err = Host.stderr(() -> mfa(p, m, null, MFAApproaches.linearProgramming));
		assertTrue(err.contains("It was not possible to perform MFA") && err.contains("INFEASIBLE"), err);
		assertTrue(p.getList(MFALPResultBox.class).isEmpty());
	}

	@Test
	void measuredFluxesBecomeUsedConstraintsWithTheirMargins() {
		ExpMeasuredFluxes f = new ExpMeasuredFluxes();
		// With null measured fluxes, and likewise with an empty map, the used constraints stay
		// null.
		MFAResultBox none = new MFAQPResultBox("a", null, null, null, null, null);
		none.addMeasuredFluxToUsedConstraints();
		MFAResultBox empty = new MFAQPResultBox("b", null, null, f, null, null);
		empty.addMeasuredFluxToUsedConstraints();
		assertNull(none.getUsedConstraints());
		assertNull(empty.getUsedConstraints());

		// The box built on `f` picks up these entries on its next call, as the asserts show.
		f.put("R_PYK", 4.0, 0.5);
		f.put("R_GLYC", 3.0, null);
		empty.addMeasuredFluxToUsedConstraints();
		Pair<ReactionConstraint, MFAConstraintSource> pyk = empty.getUsedConstraints().get("R_PYK");
		// The value 4.0 with margin 0.5 gives the range [3.5, 4.5]; R_GLYC with a null margin gets
		// 3.0 as its upper limit.
		assertEquals(3.5, pyk.getA().getLowerLimit());
		assertEquals(4.5, pyk.getA().getUpperLimit());
		assertEquals(MFAConstraintSource.MeasuredFlux, pyk.getB());
		assertEquals(3.0, empty.getUsedConstraints().get("R_GLYC").getA().getUpperLimit());
	}
}
