/* Stand-in for the metabolic library's steady-state model. */
package metabolic.model.steadystatemodel;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

import metabolic.model.components.Metabolite;
import metabolic.model.components.Reaction;
import metabolic.model.components.ReactionConstraint;

public interface ISteadyStateModel extends Serializable {

	String getId();

	int getNumberOfReactions();

	int getNumberOfMetabolites();

	/** Reactions by id, in index order. */
	Map<String, Reaction> getReactions();

	/** Metabolites by id, in index order. */
	Map<String, Metabolite> getMetabolites();

	Set<String> getCompartments();

	Reaction getReaction(String id);

	int getReactionIndex(String id);

	String getReactionId(int index);

	int getMetaboliteIndex(String id);

	String getMetaboliteId(int index);

	ReactionConstraint getReactionConstraint(int reactionIndex);

	StoichiometricMatrix getStoichiometricMatrix();

	String getBiomassFlux();
}
