/* Stand-in for the MFA library's flux ratio constraint: its expression and linear coefficients. */
package metabolic.simulation.mfa2.ratioconstraints;

import java.io.Serializable;
import java.util.Map;

public class FluxRatioConstraint implements Serializable {

	private static final long serialVersionUID = 1L;

	private String description;
	private final String expression;
	private final Map<String, Double> fluxesCoeffs;

	public FluxRatioConstraint(String description, String expression, Map<String, Double> fluxesCoeffs) {
		this.description = description;
		this.expression = expression;
		this.fluxesCoeffs = fluxesCoeffs;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getExpression() {
		return expression;
	}

	/** numerator - ratio x denominator, by flux id. */
	public Map<String, Double> getFluxesCoeffs() {
		return fluxesCoeffs;
	}

	/** "=", "<", "<=", ">" or ">=", as the expression has it. */
	public String getComparator() {
		String e = expression.replace(" ", "");
		for (String c : new String[] { "<=", ">=", "<", ">", "=" })
			if (e.contains(c))
				return c;
		return "=";
	}

	public boolean isEquality() {
		return getComparator().equals("=");
	}

	/** The linear form, e.g. "v1 + 2 v2 - 0.5 v3 <= 0". */
	public String getLinearConstraintForm() {
		StringBuilder s = new StringBuilder();
		for (Map.Entry<String, Double> e : fluxesCoeffs.entrySet()) {
			double c = e.getValue();
			if (s.length() > 0)
				s.append(c < 0 ? " - " : " + ");
			else if (c < 0)
				s.append("-");
			if (Math.abs(c) != 1)
				s.append(format(Math.abs(c))).append(" ");
			s.append(e.getKey());
		}
		return s + " " + getComparator() + " 0";
	}

	private static String format(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof FluxRatioConstraint && expression.equals(((FluxRatioConstraint) o).expression);
	}

	@Override
	public int hashCode() {
		return expression.hashCode();
	}

	@Override
	public String toString() {
		return expression;
	}
}
