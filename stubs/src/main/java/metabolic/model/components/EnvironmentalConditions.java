/* Stand-in for the metabolic library's environmental conditions: reaction id to bounds. */
package metabolic.model.components;

import java.util.LinkedHashMap;

public class EnvironmentalConditions extends LinkedHashMap<String, ReactionConstraint> {

	private static final long serialVersionUID = 1L;

	public ReactionConstraint getReactionConstraint(String reactionId) {
		return get(reactionId);
	}

	public void addReactionConstraint(String reactionId, ReactionConstraint constraint) {
		put(reactionId, constraint);
	}
}
