/* Stand-in for the MFA library's override bounds: each constraint a method applied, with its source. */
package metabolic.simulation.mfa2;

import java.util.LinkedHashMap;
import java.util.Map;

import metabolic.model.components.ReactionConstraint;
import utilities.datastructures.pair.Pair;

public class MFAOverrideModel {

	private final Map<String, Pair<ReactionConstraint, MFAConstraintSource>> createdConstraints = new LinkedHashMap<String, Pair<ReactionConstraint, MFAConstraintSource>>();

	public Map<String, Pair<ReactionConstraint, MFAConstraintSource>> getCreatedConstraints() {
		return createdConstraints;
	}
}
