/* Stand-in for the metabolic library's steady-state model with genes and gene-reaction rules. */
package metabolic.model.steadystatemodel.gpr;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import metabolic.model.components.Gene;
import metabolic.model.steadystatemodel.ISteadyStateModel;

public interface ISteadyStateGeneReactionModel extends ISteadyStateModel {

	Map<String, Gene> getGenes();

	Gene getGene(String geneId);

	/** Rules by reaction id. */
	Map<String, GeneReactionRule> getGeneReactionRules();

	List<String> getReactionsInfluencedByGene(String geneId);

	/** The reactions whose rules turn false when the given genes are knocked out. */
	List<String> getReactionsKnockedOut(Collection<String> geneKnockouts);
}
