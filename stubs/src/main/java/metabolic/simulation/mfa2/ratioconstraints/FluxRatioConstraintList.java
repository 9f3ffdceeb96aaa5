/* Stand-in for the MFA library's list of flux ratio constraints. */
package metabolic.simulation.mfa2.ratioconstraints;

import java.util.ArrayList;
import java.util.List;

public class FluxRatioConstraintList extends ArrayList<FluxRatioConstraint> {

	private static final long serialVersionUID = 1L;

	public List<FluxRatioConstraint> getEqualityRatios() {
		List<FluxRatioConstraint> res = new ArrayList<FluxRatioConstraint>();
		for (FluxRatioConstraint c : this)
			if (c.isEquality())
				res.add(c);
		return res;
	}
}
