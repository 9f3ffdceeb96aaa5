/* Stand-in for the metabolic library's flux bounds. */
package metabolic.model.components;

import java.io.Serializable;

public class ReactionConstraint implements Serializable {

	private static final long serialVersionUID = 1L;

	private double lowerLimit;
	private double upperLimit;

	public ReactionConstraint(double lowerLimit, double upperLimit) {
		this.lowerLimit = lowerLimit;
		this.upperLimit = upperLimit;
	}

	public double getLowerLimit() {
		return lowerLimit;
	}

	public double getUpperLimit() {
		return upperLimit;
	}

	@Override
	public String toString() {
		return "[" + lowerLimit + ", " + upperLimit + "]";
	}
}
