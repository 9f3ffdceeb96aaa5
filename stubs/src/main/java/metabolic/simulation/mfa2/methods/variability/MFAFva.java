/* Stand-in for the MFA library's FVA: tight bounds with a flux held near its optimum. */
package metabolic.simulation.mfa2.methods.variability;

import java.util.Collections;
import java.util.Map;

import org.ojalgo.optimisation.ExpressionsBasedModel;

import metabolic.simulation.components.SteadyStateSimulationResult;
import metabolic.simulation.mfa2.methods.MFASettings;

public class MFAFva extends MFATightBounds {

	public MFAFva(MFASettings settings) {
		super(settings);
	}

	/**
	 * The objective's optimum; the minimum-percentage flux (default: the objective's first) held within
	 * (100 - percentage)% of |its optimum| of that optimum, at least when maximising, at most when
	 * minimising (p% of a positive maximum; percentage default 100); then min and max of every flux.
	 */
	public SteadyStateSimulationResult simulate() throws Exception {
		ExpressionsBasedModel p = buildProblem(true);
		Map<String, Double> of = getObjective();
		boolean max = settings.maximization;
		double z = value(of, optimise(p, of, max));
		String flux = settings.minimumPercentageFlux != null ? settings.minimumPercentageFlux : of.keySet().iterator().next();
		double percentage = settings.minimumPercentage == null ? 100 : settings.minimumPercentage;
		Map<String, Double> f = Collections.singletonMap(flux, 1.0);
		double optimum = value(f, optimise(p, f, max));
		double slack = (1 - percentage / 100) * Math.abs(optimum), limit = max ? optimum - slack : optimum + slack;
		if (max)
			row(p, "minimum percentage", f).lower(limit);
		else
			row(p, "minimum percentage", f).upper(limit);

		MFAFvaResult result = new MFAFvaResult(settings.model, settings.approach.getPropertyDescriptor());
		fill(result, p);
		result.setOFvalue(z);
		result.setOFString(ofString(of, max));
		result.setObjectiveFlux(of.keySet().iterator().next());
		result.setObjectiveFluxValue(z);
		result.setMinPercentage(percentage);
		result.setMinPercentageFlux(flux);
		result.setMinPercentageFluxValue(limit);
		return result;
	}
}
