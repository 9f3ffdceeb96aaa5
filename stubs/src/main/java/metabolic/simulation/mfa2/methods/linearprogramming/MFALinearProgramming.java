/* Stand-in for the MFA library's FBA: optimise the objective under the MFA constraints. */
package metabolic.simulation.mfa2.methods.linearprogramming;

import java.util.Map;

import org.ojalgo.optimisation.Optimisation;

import metabolic.simulation.components.SteadyStateSimulationResult;
import metabolic.simulation.mfa2.methods.MFASettings;
import metabolic.simulation.mfa2.methods.MFAWithSolvers;

public class MFALinearProgramming extends MFAWithSolvers {

	public MFALinearProgramming(MFASettings settings) {
		super(settings);
	}

	public SteadyStateSimulationResult simulate() throws Exception {
		Map<String, Double> of = getObjective();
		Optimisation.Result r = optimise(buildProblem(true), of, settings.maximization);
		return result(fluxes(r), r, value(of, r), ofString(of, settings.maximization));
	}
}
