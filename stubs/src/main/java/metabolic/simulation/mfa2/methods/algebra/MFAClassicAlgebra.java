/*
 * Stand-in for the MFA library's classic algebra: G = [S; equality ratios] split into measured (M,
 * knockouts at 0) and calculated (C) columns; v_C = -pinv(G_C) G_M v_M. LSQ and WLSQ first balance
 * v_M: R = G_M - G_C pinv(G_C) G_M reduced to independent rows, F = I (LSQ) or diag(margin^2) (WLSQ),
 * eps = R v_M, P = R F R^T, v_M -= F R' pinv(P) eps; WLSQ tests h = eps' pinv(P) eps against the
 * chi-square quantile at alpha.
 */
package metabolic.simulation.mfa2.methods.algebra;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.math3.distribution.ChiSquaredDistribution;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.SingularValueDecomposition;

import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.simulation.components.FluxValueMap;
import metabolic.simulation.components.ISteadyStateSimulationMethod;
import metabolic.simulation.components.SteadyStateSimulationResult;
import metabolic.simulation.mfa2.methods.MFAApproaches;
import metabolic.simulation.mfa2.methods.MFASettings;
import metabolic.simulation.mfa2.properties.MFASystemTypeDetermination;
import utilities.datastructures.pair.Pair;

public class MFAClassicAlgebra implements ISteadyStateSimulationMethod {

	/** The variance of a measurement without margin. */
	protected static final double TINY_VARIANCE = 1e-8;

	protected final MFASettings settings;

	public MFAClassicAlgebra(MFASettings settings) {
		this.settings = settings;
	}

	public SteadyStateSimulationResult simulate() throws Exception {
		ISteadyStateModel model = settings.model;
		double[][] g = MFASystemTypeDetermination.getEquationMatrix(model, settings.ratioConstraints);
		List<Integer> m = measured(settings), c = new ArrayList<Integer>();
		for (int j = 0; j < model.getNumberOfReactions(); j++)
			if (!m.contains(j))
				c.add(j);
		double[] vm = measuredValues(settings, m, false);
		if (settings.approach == MFAApproaches.algebraWLSQ)
			vm = balance(g, m, c, vm, measuredValues(settings, m, true));
		else if (settings.approach == MFAApproaches.algebraLSQ) {
			double[] unit = new double[m.size()];
			Arrays.fill(unit, 1);
			vm = balance(g, m, c, vm, unit);
		}
		double[] vc = times(pinv(columns(g, c), c.size()), times(columns(g, m), vm));
		FluxValueMap f = new FluxValueMap();
		for (int j = 0; j < model.getNumberOfReactions(); j++)
			f.put(model.getReactionId(j), (m.contains(j) ? vm[m.indexOf(j)] : -vc[c.indexOf(j)]) + 0.0);
		MFAClassicAlgebraResult result = new MFAClassicAlgebraResult(model, settings.approach.getPropertyDescriptor(), f);
		result.setEnvironmentalConditions(settings.environmentalConditions);
		result.setGeneticConditions(settings.geneticConditions);
		return result;
	}

	protected double[] balance(double[][] g, List<Integer> m, List<Integer> c, double[] vm, double[] variance) throws Exception {
		if (g.length == 0 || m.isEmpty())
			return vm;
		double[][] gm = columns(g, m), gc = columns(g, c);
		double[][] projection = times(gc, times(pinv(gc, c.size()), gm, m.size()), m.size());
		double[][] r = new double[g.length][m.size()];
		for (int i = 0; i < g.length; i++)
			for (int j = 0; j < m.size(); j++)
				r[i][j] = gm[i][j] - projection[i][j];
		SingularValueDecomposition svd = svd(r);
		int k = rank(svd);
		if (k == 0)
			return vm;
		double[][] u = svd.getU().getData(), red = new double[k][m.size()], p = new double[k][k];
		for (int a = 0; a < k; a++)
			for (int j = 0; j < m.size(); j++)
				for (int i = 0; i < g.length; i++)
					red[a][j] += u[i][a] * r[i][j];
		for (int a = 0; a < k; a++)
			for (int b = 0; b < k; b++)
				for (int j = 0; j < m.size(); j++)
					p[a][b] += red[a][j] * variance[j] * red[b][j];
		double[] eps = times(red, vm), lambda = times(pinv(p, k), eps);
		double h = 0;
		for (int a = 0; a < k; a++)
			h += eps[a] * lambda[a];
		double alpha = settings.alpha == null ? 0.05 : settings.alpha;
		double quantile = new ChiSquaredDistribution(k).inverseCumulativeProbability(1 - alpha);
		if (settings.approach == MFAApproaches.algebraWLSQ && h > quantile)
			throw new Exception(String.format("The measurements are inconsistent: consistency index %.4g exceeds the "
					+ "chi-square quantile %.4g (alpha %s, %d degrees of freedom)", h, quantile, alpha, k));
		double[] balanced = vm.clone();
		for (int j = 0; j < m.size(); j++)
			for (int a = 0; a < k; a++)
				balanced[j] -= variance[j] * red[a][j] * lambda[a];
		return balanced;
	}

	/** The measured set M as reaction indices: measured fluxes, then knockouts. */
	public static List<Integer> measured(MFASettings settings) {
		return MFASystemTypeDetermination.getMeasuredIndices(settings.model, settings.measuredFluxes,
				settings.geneticConditions == null ? null : settings.geneticConditions.getReactionList().getReactionKnockoutList());
	}

	/** Values (knockouts 0) or variances (margin^2; a tiny one for knockouts and null or 0 margins) of M. */
	public static double[] measuredValues(MFASettings settings, List<Integer> m, boolean variances) {
		double[] v = new double[m.size()];
		for (int j = 0; j < m.size(); j++) {
			Pair<Double, Double> p = settings.measuredFluxes == null ? null
					: settings.measuredFluxes.get(settings.model.getReactionId(m.get(j)));
			if (!variances)
				v[j] = p == null ? 0 : p.getA();
			else
				v[j] = p == null || p.getB() == null || p.getB() == 0 ? TINY_VARIANCE : p.getB() * p.getB();
		}
		return v;
	}

	public static double[][] columns(double[][] a, List<Integer> columns) {
		double[][] s = new double[a.length][columns.size()];
		for (int i = 0; i < a.length; i++)
			for (int j = 0; j < columns.size(); j++)
				s[i][j] = a[i][columns.get(j)];
		return s;
	}

	public static double[] times(double[][] a, double[] x) {
		double[] y = new double[a.length];
		for (int i = 0; i < a.length; i++)
			for (int j = 0; j < x.length; j++)
				y[i] += a[i][j] * x[j];
		return y;
	}

	/** a b, with b of the given number of columns (b may have no rows). */
	public static double[][] times(double[][] a, double[][] b, int columns) {
		double[][] y = new double[a.length][columns];
		for (int i = 0; i < a.length; i++)
			for (int k = 0; k < b.length; k++)
				for (int j = 0; j < columns; j++)
					y[i][j] += a[i][k] * b[k][j];
		return y;
	}

	/** Pseudo-inverse (columns x rows) of a; zero when a is empty. */
	public static double[][] pinv(double[][] a, int columns) {
		double[][] p = new double[columns][a.length];
		if (a.length == 0 || columns == 0)
			return p;
		SingularValueDecomposition svd = svd(a);
		double[][] u = svd.getU().getData(), v = svd.getV().getData();
		double[] s = svd.getSingularValues();
		for (int k = 0, r = rank(svd); k < r; k++)
			for (int i = 0; i < columns; i++)
				for (int j = 0; j < a.length; j++)
					p[i][j] += v[i][k] * u[j][k] / s[k];
		return p;
	}

	/** Orthonormal basis (columns x d) of the null space of a. */
	public static double[][] nullBasis(double[][] a, int columns) {
		if (a.length == 0 || columns == 0) {
			double[][] identity = new double[columns][columns];
			for (int i = 0; i < columns; i++)
				identity[i][i] = 1;
			return identity;
		}
		double[][] square = new double[Math.max(a.length, columns)][];
		for (int i = 0; i < square.length; i++)
			square[i] = i < a.length ? a[i] : new double[columns];
		SingularValueDecomposition svd = svd(square);
		int k = rank(svd);
		double[][] v = svd.getV().getData(), basis = new double[columns][columns - k];
		for (int i = 0; i < columns; i++)
			for (int j = k; j < columns; j++)
				basis[i][j - k] = v[i][j];
		return basis;
	}

	private static SingularValueDecomposition svd(double[][] a) {
		return new SingularValueDecomposition(MatrixUtils.createRealMatrix(a));
	}

	private static int rank(SingularValueDecomposition svd) {
		double[] s = svd.getSingularValues();
		int k = 0;
		while (k < s.length && s[k] > Math.max(1e-10 * s[0], 1e-13))
			k++;
		return k;
	}
}
