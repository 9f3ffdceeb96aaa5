/* Stand-in for the MFA library's QP: the fluxes nearest the measured ones, weighted by their margins. */
package metabolic.simulation.mfa2.methods.quadraticprogramming;

import org.ojalgo.optimisation.Expression;
import org.ojalgo.optimisation.ExpressionsBasedModel;
import org.ojalgo.optimisation.Optimisation;

import metabolic.simulation.components.FluxValueMap;
import metabolic.simulation.components.SteadyStateSimulationResult;
import metabolic.simulation.mfa2.methods.MFASettings;
import metabolic.simulation.mfa2.methods.MFAWithSolvers;
import utilities.datastructures.pair.Pair;

public class MFAQuadraticProgramming extends MFAWithSolvers {

	public MFAQuadraticProgramming(MFASettings settings) {
		super(settings);
	}

	/** Minimises sum ((v_i - value_i) / w_i)^2 over the measured fluxes (w = margin, 1 when null or 0). */
	public SteadyStateSimulationResult simulate() throws Exception {
		ExpressionsBasedModel p = buildProblem(false);
		p.options.convex().smallDiagonal(1e-14);
		Expression q = p.addExpression("squared deviation").weight(1);
		if (settings.measuredFluxes != null)
			for (String id : settings.measuredFluxes.keySet()) {
				int j = index(id);
				double w = weight(settings.measuredFluxes.get(id));
				q.set(j, j, 1 / (w * w));
				q.set(j, -2 * settings.measuredFluxes.get(id).getA() / (w * w));
			}
		Optimisation.Result r = check(p.minimise());
		FluxValueMap f = fluxes(r);
		double of = 0;
		if (settings.measuredFluxes != null)
			for (String id : settings.measuredFluxes.keySet()) {
				Pair<Double, Double> m = settings.measuredFluxes.get(id);
				of += Math.pow((f.get(id) - m.getA()) / weight(m), 2);
			}
		return result(f, r, of, "min: sum ((v - measured) / margin)^2");
	}

	private static double weight(Pair<Double, Double> measured) {
		return measured.getB() == null || measured.getB() == 0 ? 1 : measured.getB();
	}
}
