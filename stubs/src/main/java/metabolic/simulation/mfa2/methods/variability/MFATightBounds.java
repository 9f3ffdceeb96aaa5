/* Stand-in for the MFA library's tight bounds: min and max of every flux under the MFA constraints. */
package metabolic.simulation.mfa2.methods.variability;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.ojalgo.optimisation.ExpressionsBasedModel;
import org.ojalgo.optimisation.Optimisation;

import metabolic.model.components.ReactionConstraint;
import metabolic.simulation.components.SteadyStateSimulationResult;
import metabolic.simulation.mfa2.methods.MFASettings;
import metabolic.simulation.mfa2.methods.MFAWithSolvers;

public class MFATightBounds extends MFAWithSolvers {

	public MFATightBounds(MFASettings settings) {
		super(settings);
	}

	public SteadyStateSimulationResult simulate() throws Exception {
		MFATightBoundsResult result = new MFATightBoundsResult(settings.model, settings.approach.getPropertyDescriptor());
		fill(result, buildProblem(true));
		return result;
	}

	/** Sets the conditions and the bounds of every flux; an unbounded side is infinite. */
	protected void fill(MFATightBoundsResult result, ExpressionsBasedModel problem) throws Exception {
		Map<String, ReactionConstraint> bounds = new LinkedHashMap<String, ReactionConstraint>();
		for (int j = 0; j < settings.model.getNumberOfReactions(); j++) {
			String id = settings.model.getReactionId(j);
			bounds.put(id, new ReactionConstraint(bound(problem, id, false), bound(problem, id, true)));
		}
		result.setFluxBounds(bounds);
		result.setEnvironmentalConditions(settings.environmentalConditions);
		result.setGeneticConditions(settings.geneticConditions);
	}

	protected double bound(ExpressionsBasedModel problem, String id, boolean max) throws Exception {
		Optimisation.Result r = solve(problem, Collections.singletonMap(id, 1.0), max);
		if (r.getState() == Optimisation.State.UNBOUNDED)
			return max ? Double.POSITIVE_INFINITY : Double.NEGATIVE_INFINITY;
		return check(r).doubleValue(index(id)) + 0.0;
	}
}
