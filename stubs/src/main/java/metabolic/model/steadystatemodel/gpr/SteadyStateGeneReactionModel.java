/* Stand-in for the metabolic library's gene-reaction model. */
package metabolic.model.steadystatemodel.gpr;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import metabolic.model.components.Gene;
import metabolic.model.components.Metabolite;
import metabolic.model.components.Reaction;
import metabolic.model.steadystatemodel.SteadyStateModel;

public class SteadyStateGeneReactionModel extends SteadyStateModel implements ISteadyStateGeneReactionModel {

	private static final long serialVersionUID = 1L;

	private final Map<String, Gene> genes = new LinkedHashMap<String, Gene>();
	private final Map<String, GeneReactionRule> rules;

	public SteadyStateGeneReactionModel(String id, List<Metabolite> metabolites, List<Reaction> reactions,
			String biomassFlux, List<Gene> genes, Map<String, GeneReactionRule> rules) {
		super(id, metabolites, reactions, biomassFlux);
		for (Gene g : genes)
			this.genes.put(g.getId(), g);
		this.rules = new LinkedHashMap<String, GeneReactionRule>(rules);
	}

	public Map<String, Gene> getGenes() {
		return genes;
	}

	public Gene getGene(String geneId) {
		return genes.get(geneId);
	}

	public Map<String, GeneReactionRule> getGeneReactionRules() {
		return rules;
	}

	public List<String> getReactionsInfluencedByGene(String geneId) {
		List<String> res = new ArrayList<String>();
		for (Map.Entry<String, GeneReactionRule> e : rules.entrySet())
			if (e.getValue().getGeneIds().contains(geneId))
				res.add(e.getKey());
		return res;
	}

	public List<String> getReactionsKnockedOut(Collection<String> geneKnockouts) {
		List<String> res = new ArrayList<String>();
		for (Map.Entry<String, GeneReactionRule> e : rules.entrySet())
			if (!e.getValue().evaluate(geneKnockouts))
				res.add(e.getKey());
		return res;
	}
}
