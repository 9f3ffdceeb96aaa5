/* Stand-in for the MFA library's parsimonious FBA: the FBA optimum held, then the least sum of |v|. */
package metabolic.simulation.mfa2.methods.linearprogramming;

import java.util.Map;

import org.ojalgo.optimisation.ExpressionsBasedModel;
import org.ojalgo.optimisation.Optimisation;

import metabolic.simulation.components.SteadyStateSimulationResult;
import metabolic.simulation.mfa2.methods.MFASettings;
import metabolic.simulation.mfa2.methods.MFAWithSolvers;

public class MFAParsimonious extends MFAWithSolvers {

	protected MFAWithSolvers initialProblem;

	public MFAParsimonious(MFASettings settings) {
		super(settings);
		initialProblem = new MFALinearProgramming(settings);
	}

	/** The LP step whose optimum is held. */
	public MFAWithSolvers getInitialProblem() {
		return initialProblem;
	}

	public Class<?> getProblemClass() {
		return initialProblem.getProblemClass();
	}

	/** |v_j| <= t_j through v_j - t_j <= 0 and -v_j - t_j <= 0; minimises sum t_j. */
	public SteadyStateSimulationResult simulate() throws Exception {
		SteadyStateSimulationResult lp = initialProblem.simulate();
		double z = lp.getOFvalue();
		Map<String, Double> of = getObjective();
		ExpressionsBasedModel p = buildProblem(true);
		row(p, "objective held", of).level(z);
		int n = settings.model.getNumberOfReactions();
		for (int j = 0; j < n; j++) {
			p.addVariable("abs " + j).lower(0).weight(1);
			p.addExpression("abs+ " + j).set(j, 1).set(n + j, -1).upper(0);
			p.addExpression("abs- " + j).set(j, -1).set(n + j, -1).upper(0);
		}
		Optimisation.Result r = check(p.minimise());
		return result(fluxes(r), r, z, lp.getOFString());
	}
}
