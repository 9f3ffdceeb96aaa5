/* Stand-in for the simulation library's genetic conditions: the reaction knockouts, and the genes behind them. */
package metabolic.simulation.components;

import java.io.Serializable;
import java.util.ArrayList;

import metabolic.model.exceptions.NonExistentIdException;
import metabolic.model.steadystatemodel.gpr.ISteadyStateGeneReactionModel;

public class GeneticConditions implements Serializable {

	private static final long serialVersionUID = 1L;

	private final ReactionChangesList reactionList;
	private final GeneChangesList geneList;
	private final boolean overUnder;

	/** Gene knockouts: each reaction whose rule turns false is knocked out. */
	public GeneticConditions(GeneChangesList geneList, ISteadyStateGeneReactionModel model, boolean overUnder)
			throws NonExistentIdException {
		for (String g : geneList.getGeneIds())
			if (model.getGene(g) == null)
				throw new NonExistentIdException(g);
		this.geneList = geneList;
		this.reactionList = new ReactionChangesList(model.getReactionsKnockedOut(geneList.getGeneIds()));
		this.overUnder = overUnder;
	}

	public GeneticConditions(ReactionChangesList reactionList, boolean overUnder) {
		this.reactionList = reactionList;
		this.geneList = new GeneChangesList(new ArrayList<String>());
		this.overUnder = overUnder;
	}

	public ReactionChangesList getReactionList() {
		return reactionList;
	}

	public GeneChangesList getGeneList() {
		return geneList;
	}
}
