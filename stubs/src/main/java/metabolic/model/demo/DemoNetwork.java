/*
 * Demo network for the stand-ins: a small gene-reaction model with BiGG-style ids. Glucose (uptake
 * up to 10) goes to g6p, which splits into glycolysis (2 pep) and the shikimate branch; pep and
 * skm5p make 3psme (R_PSCVT, reversible); biomass takes 3psme and pyr; pyr may leave. Maximum
 * biomass is 5. Genes: R_HEX1 needs b0001 and b0002; R_PYK needs b0003 or b0004.
 */
package metabolic.model.demo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import metabolic.model.components.Gene;
import metabolic.model.components.Metabolite;
import metabolic.model.components.Reaction;
import metabolic.model.components.ReactionConstraint;
import metabolic.model.components.enums.ReactionType;
import metabolic.model.steadystatemodel.gpr.GeneReactionRule;
import metabolic.model.steadystatemodel.gpr.SteadyStateGeneReactionModel;

public class DemoNetwork {

	public static SteadyStateGeneReactionModel build() {
		List<Metabolite> mets = new ArrayList<Metabolite>();
		String[][] m = { { "M_glc_e", "D-Glucose", "e" }, { "M_glc_c", "D-Glucose", "c" },
				{ "M_g6p_c", "D-Glucose 6-phosphate", "c" }, { "M_pep_c", "Phosphoenolpyruvate", "c" },
				{ "M_pyr_c", "Pyruvate", "c" }, { "M_pyr_e", "Pyruvate", "e" }, { "M_skm_c", "Shikimate", "c" },
				{ "M_skm5p_c", "Shikimate 5-phosphate", "c" },
				{ "M_3psme_c", "5-O-(1-Carboxyvinyl)-3-phosphoshikimate", "c" } };
		for (String[] x : m)
			mets.add(new Metabolite(x[0], x[1], x[2], false));

		List<Reaction> r = new ArrayList<Reaction>();
		r.add(reaction("R_EX_glc_e", "D-Glucose exchange", ReactionType.DRAIN, -10, 1000, "M_glc_e", -1));
		r.add(reaction("R_GLCt", "Glucose transport", ReactionType.TRANSPORT, 0, 1000, "M_glc_e", -1, "M_glc_c", 1));
		r.add(reaction("R_HEX1", "Hexokinase", ReactionType.INTERNAL, 0, 1000, "M_glc_c", -1, "M_g6p_c", 1));
		r.add(reaction("R_GLYC", "Glycolysis (lumped)", ReactionType.INTERNAL, 0, 1000, "M_g6p_c", -1, "M_pep_c", 2));
		r.add(reaction("R_SKMS", "Shikimate synthesis (lumped)", ReactionType.INTERNAL, 0, 1000, "M_g6p_c", -1, "M_skm_c", 1));
		r.add(reaction("R_SHKK", "Shikimate kinase", ReactionType.INTERNAL, 0, 1000, "M_skm_c", -1, "M_skm5p_c", 1));
		r.add(reaction("R_PSCVT", "3-phosphoshikimate 1-carboxyvinyltransferase", ReactionType.INTERNAL, -1000, 1000,
				"M_pep_c", -1, "M_skm5p_c", -1, "M_3psme_c", 1));
		r.add(reaction("R_PYK", "Pyruvate kinase", ReactionType.INTERNAL, 0, 1000, "M_pep_c", -1, "M_pyr_c", 1));
		r.add(reaction("R_PYRt2", "Pyruvate transport", ReactionType.TRANSPORT, 0, 1000, "M_pyr_c", -1, "M_pyr_e", 1));
		r.add(reaction("R_EX_pyr_e", "Pyruvate exchange", ReactionType.DRAIN, 0, 1000, "M_pyr_e", -1));
		r.add(reaction("R_BIOMASS", "Biomass", ReactionType.INTERNAL, 0, 1000, "M_3psme_c", -1, "M_pyr_c", -1));

		List<Gene> genes = new ArrayList<Gene>();
		genes.add(new Gene("b0001", "hexA"));
		genes.add(new Gene("b0002", "hexB"));
		genes.add(new Gene("b0003", "pykF"));
		genes.add(new Gene("b0004", "pykA"));
		Map<String, GeneReactionRule> rules = new LinkedHashMap<String, GeneReactionRule>();
		rules.put("R_HEX1", new GeneReactionRule("b0001 and b0002"));
		rules.put("R_PYK", new GeneReactionRule("b0003 or b0004"));

		return new SteadyStateGeneReactionModel("demo", mets, r, "R_BIOMASS", genes, rules);
	}

	private static Reaction reaction(String id, String name, ReactionType type, double lower, double upper,
			Object... stoichiometry) {
		Map<String, Double> s = new LinkedHashMap<String, Double>();
		for (int i = 0; i < stoichiometry.length; i += 2)
			s.put((String) stoichiometry[i], ((Number) stoichiometry[i + 1]).doubleValue());
		return new Reaction(id, name, type, new ReactionConstraint(lower, upper), s);
	}
}
