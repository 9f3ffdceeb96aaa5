/* Stand-in for the metabolic library's reaction: id, name, kind, bounds and stoichiometry. */
package metabolic.model.components;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import metabolic.model.components.enums.ReactionType;

public class Reaction implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String id;
	private final String name;
	private final ReactionType type;
	private final ReactionConstraint constraint;
	private final Map<String, Double> stoichiometry;

	/** The stoichiometry maps metabolite ids to coefficients, negative for reactants. */
	public Reaction(String id, String name, ReactionType type, ReactionConstraint constraint,
			Map<String, Double> stoichiometry) {
		this.id = id;
		this.name = name == null ? "" : name;
		this.type = type;
		this.constraint = constraint;
		this.stoichiometry = new LinkedHashMap<String, Double>(stoichiometry);
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public ReactionType getType() {
		return type;
	}

	public ReactionConstraint getConstraint() {
		return constraint;
	}

	public Map<String, Double> getStoichiometry() {
		return stoichiometry;
	}
}
