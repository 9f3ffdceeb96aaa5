/*
 * Stand-in for the MFA library's system type: G = [S; equality ratio rows] over the balanced
 * metabolites, M = measured fluxes and knockouts, C = the other fluxes; dof = |C| - rank(G_C);
 * dof > 0 underdetermined, else rank(G) - rank(G_C) > 0 overdetermined, else determined.
 */
package metabolic.simulation.mfa2.properties;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.SingularValueDecomposition;

import metabolic.model.components.Metabolite;
import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.simulation.mfa2.ExpMeasuredFluxes;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraint;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;
import metabolic.simulation.mfa2.utils.ThreeTuple;

public class MFASystemTypeDetermination {

	public static int getNumberOfBalanceEquations(ISteadyStateModel model) {
		return getBalancedMetabolites(model).size();
	}

	public static List<Integer> getBalancedMetabolites(ISteadyStateModel model) {
		List<Integer> res = new ArrayList<Integer>();
		for (Metabolite m : model.getMetabolites().values())
			if (!m.isBoundaryCondition())
				res.add(model.getMetaboliteIndex(m.getId()));
		return res;
	}

	/** G: the balanced rows of S, then one row per equality ratio. */
	public static double[][] getEquationMatrix(ISteadyStateModel model, FluxRatioConstraintList ratios) {
		List<double[]> rows = new ArrayList<double[]>();
		for (int i : getBalancedMetabolites(model))
			rows.add(model.getStoichiometricMatrix().getRow(i));
		if (ratios != null)
			for (FluxRatioConstraint c : ratios.getEqualityRatios()) {
				double[] row = new double[model.getNumberOfReactions()];
				for (Map.Entry<String, Double> e : c.getFluxesCoeffs().entrySet())
					row[model.getReactionIndex(e.getKey())] += e.getValue();
				rows.add(row);
			}
		return rows.toArray(new double[0][]);
	}

	/** The measured set M: measured fluxes, then knockouts, as reaction indices. */
	public static List<Integer> getMeasuredIndices(ISteadyStateModel model, ExpMeasuredFluxes measuredFluxes,
			List<String> knockouts) {
		Set<Integer> m = new LinkedHashSet<Integer>();
		if (measuredFluxes != null)
			for (String id : measuredFluxes.keySet())
				m.add(index(model, id));
		if (knockouts != null)
			for (String id : knockouts)
				m.add(index(model, id));
		return new ArrayList<Integer>(m);
	}

	public static int rank(double[][] g, List<Integer> columns) {
		if (g.length == 0 || columns.isEmpty())
			return 0;
		double[][] sub = new double[g.length][columns.size()];
		for (int i = 0; i < g.length; i++)
			for (int j = 0; j < columns.size(); j++)
				sub[i][j] = g[i][columns.get(j)];
		return new SingularValueDecomposition(new Array2DRowRealMatrix(sub, false)).getRank();
	}

	public static ThreeTuple<MFASystemType, Integer, Boolean> getSystemTypeAndDegrees(ISteadyStateModel model,
			ExpMeasuredFluxes measuredFluxes, FluxRatioConstraintList ratios, List<String> knockouts) {
		double[][] g = getEquationMatrix(model, ratios);
		List<Integer> measured = getMeasuredIndices(model, measuredFluxes, knockouts);
		List<Integer> all = new ArrayList<Integer>();
		List<Integer> calculated = new ArrayList<Integer>();
		for (int j = 0; j < model.getNumberOfReactions(); j++) {
			all.add(j);
			if (!measured.contains(j))
				calculated.add(j);
		}
		int rankC = rank(g, calculated);
		int dof = calculated.size() - rankC;
		MFASystemType type;
		if (dof > 0)
			type = MFASystemType.underdetermined;
		else if (rank(g, all) - rankC > 0)
			type = MFASystemType.overdetermined;
		else
			type = MFASystemType.determined;
		return new ThreeTuple<MFASystemType, Integer, Boolean>(type, dof, true);
	}

	public static MFASystemType getSystemType(ISteadyStateModel model, ExpMeasuredFluxes measuredFluxes,
			FluxRatioConstraintList ratios, List<String> knockouts) {
		return getSystemTypeAndDegrees(model, measuredFluxes, ratios, knockouts).getA();
	}

	private static int index(ISteadyStateModel model, String id) {
		int i = model.getReactionIndex(id);
		if (i < 0)
			throw new IllegalArgumentException("Unknown flux " + id);
		return i;
	}
}
