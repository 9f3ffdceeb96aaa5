/* Stand-in for the simulation library's reaction knockout list, kept as reaction ids. */
package metabolic.simulation.components;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import metabolic.model.steadystatemodel.ISteadyStateModel;

public class ReactionChangesList implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<String> reactionIds = new ArrayList<String>();

	/** From reaction indices of the model. */
	public ReactionChangesList(List<Integer> reactionKnockouts, ISteadyStateModel model) {
		for (Integer i : reactionKnockouts)
			reactionIds.add(model.getReactionId(i));
	}

	public ReactionChangesList(Collection<String> reactionIds) {
		this.reactionIds.addAll(reactionIds);
	}

	public List<String> getReactionKnockoutList() {
		return reactionIds;
	}

	public Collection<String> getReactionIds() {
		return reactionIds;
	}
}
