/* Stand-in for the MFA library's robustness analysis: the objective as each selected flux goes from 100% to 0%. */
package metabolic.simulation.mfa2.methods.robustness;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.ojalgo.optimisation.ExpressionsBasedModel;
import org.ojalgo.optimisation.Optimisation;

import metabolic.simulation.components.SteadyStateSimulationResult;
import metabolic.simulation.mfa2.exceptions.ErrorLog;
import metabolic.simulation.mfa2.methods.MFASettings;
import metabolic.simulation.mfa2.methods.MFAWithSolvers;

public class MFARobustness extends MFAWithSolvers {

	public MFARobustness(MFASettings settings) {
		super(settings);
	}

	/**
	 * Reference optimum of the objective (the robust objective flux when set); for each selected flux,
	 * x = its feasible value of largest magnitude, and for p = 100, 100 - i, ... 0 the optimum with the
	 * flux fixed at p% of x (NaN where infeasible). Bad input goes to the result's error log.
	 */
	public SteadyStateSimulationResult simulate() throws Exception {
		ExpressionsBasedModel p = buildProblem(true);
		int interval = settings.percentageInterval == null ? 0 : settings.percentageInterval;
		int count = interval > 0 ? (int) Math.ceil(100.0 / interval) + 1 : 0;
		MFARobustnessResult result = new MFARobustnessResult(settings.model, settings.approach.getPropertyDescriptor(), interval, count);
		result.setEnvironmentalConditions(settings.environmentalConditions);
		result.setGeneticConditions(settings.geneticConditions);
		ErrorLog log = result.getErrorLog();
		if (interval <= 0)
			log.addError("The percentage interval must be a positive integer (" + settings.percentageInterval + ")");
		Map<String, Double> of = settings.robustObjectiveFlux == null ? getObjective()
				: Collections.singletonMap(settings.robustObjectiveFlux, 1.0);
		for (String id : of.keySet())
			if (settings.model.getReactionIndex(id) < 0)
				log.addError("Unknown objective flux " + id);
		List<String> selected = settings.selectedFluxes;
		if (selected == null || selected.isEmpty())
			log.addError("No fluxes selected");
		else
			for (String id : selected)
				if (settings.model.getReactionIndex(id) < 0)
					log.addError("Unknown flux " + id);
		if (!log.isEmpty())
			return result;

		boolean max = settings.maximization;
		result.setOFvalue(value(of, optimise(p, of, max)));
		result.setOFString(ofString(of, max));
		Map<String, double[]> values = new LinkedHashMap<String, double[]>();
		for (String id : selected) {
			Map<String, Double> f = Collections.singletonMap(id, 1.0);
			double high = value(f, optimise(p, f, true)), low = value(f, optimise(p, f, false));
			double x = Math.abs(high) >= Math.abs(low) ? high : low;
			double[] v = new double[count];
			for (int k = 0; k < count; k++) {
				ExpressionsBasedModel fixed = p.copy();
				row(fixed, "fixed", f).level(Math.max(0, 100 - k * interval) / 100.0 * x);
				Optimisation.Result r = solve(fixed, of, max);
				v[k] = r.getState().isOptimal() ? value(of, r) : Double.NaN;
			}
			values.put(id, v);
		}
		result.setFluxObjectiveValues(values);
		return result;
	}
}
