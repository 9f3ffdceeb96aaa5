/* Stand-in for the metabolic library's steady-state model: the matrix is built from the reactions. */
package metabolic.model.steadystatemodel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import metabolic.model.components.Metabolite;
import metabolic.model.components.Reaction;
import metabolic.model.components.ReactionConstraint;

public class SteadyStateModel implements ISteadyStateModel {

	private static final long serialVersionUID = 1L;

	private final String id;
	private final String biomassFlux;
	private final Map<String, Metabolite> metabolites = new LinkedHashMap<String, Metabolite>();
	private final Map<String, Reaction> reactions = new LinkedHashMap<String, Reaction>();
	private final List<String> metaboliteIds = new ArrayList<String>();
	private final List<String> reactionIds = new ArrayList<String>();
	private final StoichiometricMatrix matrix;

	public SteadyStateModel(String id, List<Metabolite> metabolites, List<Reaction> reactions, String biomassFlux) {
		this.id = id;
		this.biomassFlux = biomassFlux;
		for (Metabolite m : metabolites) {
			this.metabolites.put(m.getId(), m);
			metaboliteIds.add(m.getId());
		}
		double[][] s = new double[metabolites.size()][reactions.size()];
		for (Reaction r : reactions) {
			this.reactions.put(r.getId(), r);
			reactionIds.add(r.getId());
			for (Map.Entry<String, Double> e : r.getStoichiometry().entrySet())
				s[metaboliteIds.indexOf(e.getKey())][reactionIds.size() - 1] = e.getValue();
		}
		matrix = new StoichiometricMatrix(s);
	}

	public String getId() {
		return id;
	}

	public int getNumberOfReactions() {
		return reactionIds.size();
	}

	public int getNumberOfMetabolites() {
		return metaboliteIds.size();
	}

	public Map<String, Reaction> getReactions() {
		return reactions;
	}

	public Map<String, Metabolite> getMetabolites() {
		return metabolites;
	}

	public Set<String> getCompartments() {
		Set<String> c = new LinkedHashSet<String>();
		for (Metabolite m : metabolites.values())
			c.add(m.getCompartment());
		return c;
	}

	public Reaction getReaction(String id) {
		return reactions.get(id);
	}

	public int getReactionIndex(String id) {
		return reactionIds.indexOf(id);
	}

	public String getReactionId(int index) {
		return reactionIds.get(index);
	}

	public int getMetaboliteIndex(String id) {
		return metaboliteIds.indexOf(id);
	}

	public String getMetaboliteId(int index) {
		return metaboliteIds.get(index);
	}

	public ReactionConstraint getReactionConstraint(int reactionIndex) {
		return reactions.get(reactionIds.get(reactionIndex)).getConstraint();
	}

	public StoichiometricMatrix getStoichiometricMatrix() {
		return matrix;
	}

	public String getBiomassFlux() {
		return biomassFlux;
	}
}
