/* Stand-in for the MFA library's ratio evaluation: numerator / denominator at given flux values. */
package metabolic.simulation.mfa2.fluxratios;

import java.util.Map;

import metabolic.simulation.components.FluxValueMap;
import metabolic.simulation.mfa2.exceptions.InvalidExpressionException;
import metabolic.simulation.mfa2.fluxratios.grammar.ValidateFluxRatios;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraint;

public class RatioSolver {

	public static Double solve(FluxRatioConstraint constraint, FluxValueMap fluxValues) throws InvalidExpressionException {
		ValidateFluxRatios.Ratio r = ValidateFluxRatios.parse(constraint.getExpression());
		return sum(r.numerator, fluxValues) / sum(r.denominator, fluxValues);
	}

	private static double sum(Map<String, Double> terms, FluxValueMap fluxValues) throws InvalidExpressionException {
		double s = 0;
		for (Map.Entry<String, Double> e : terms.entrySet()) {
			Double v = fluxValues.get(e.getKey());
			if (v == null)
				throw new InvalidExpressionException("Unknown flux " + e.getKey());
			s += e.getValue() * v;
		}
		return s;
	}
}
