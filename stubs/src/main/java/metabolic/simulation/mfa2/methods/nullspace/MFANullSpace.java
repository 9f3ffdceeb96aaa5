/*
 * Stand-in for the MFA library's null-space method: K = orthonormal basis of null(G), K_M its measured
 * rows, beta0 = pinv(K_M) v_M and v = K beta0 (the principal solution); each basis vector n_i of
 * null(K_M) gives the alternative solution beta0 + n_i.
 */
package metabolic.simulation.mfa2.methods.nullspace;

import java.util.ArrayList;
import java.util.List;

import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.simulation.components.FluxValueMap;
import metabolic.simulation.components.ISteadyStateSimulationMethod;
import metabolic.simulation.components.SteadyStateSimulationResult;
import metabolic.simulation.mfa2.methods.MFASettings;
import metabolic.simulation.mfa2.methods.algebra.MFAClassicAlgebra;
import metabolic.simulation.mfa2.properties.MFASystemTypeDetermination;

public class MFANullSpace implements ISteadyStateSimulationMethod {

	protected final MFASettings settings;
	protected MFANullSpaceSolution nullSpaceSolution;

	public MFANullSpace(MFASettings settings) {
		this.settings = settings;
	}

	/** The solutions of the last simulate. */
	public MFANullSpaceSolution getNullSpaceSolution() {
		return nullSpaceSolution;
	}

	public SteadyStateSimulationResult simulate() throws Exception {
		ISteadyStateModel model = settings.model;
		int n = model.getNumberOfReactions();
		double[][] k = MFAClassicAlgebra.nullBasis(MFASystemTypeDetermination.getEquationMatrix(model, settings.ratioConstraints), n);
		int d = n == 0 ? 0 : k[0].length;
		List<Integer> m = MFAClassicAlgebra.measured(settings);
		double[][] km = new double[m.size()][];
		for (int i = 0; i < m.size(); i++)
			km[i] = k[m.get(i)];
		double[][] kmPinv = MFAClassicAlgebra.pinv(km, d);
		double[] beta0 = MFAClassicAlgebra.times(kmPinv, MFAClassicAlgebra.measuredValues(settings, m, false));
		double[][] free = MFAClassicAlgebra.nullBasis(km, d);
		NullSpaceMethod method = new NullSpaceMethod(k, d, m.size(), d == 0 ? 0 : d - free[0].length, settings.alternativeSolutions,
				settings.computeSensitivity, settings.computeSensitivity ? MFAClassicAlgebra.times(k, kmPinv, m.size()) : null);
		List<MFANullSpaceFluxSet> sets = new ArrayList<MFANullSpaceFluxSet>();
		sets.add(fluxSet(k, beta0));
		if (settings.alternativeSolutions)
			for (int i = 0; i < method.rankDeficiency(); i++) {
				double[] beta = beta0.clone();
				for (int j = 0; j < d; j++)
					beta[j] += free[j][i];
				sets.add(fluxSet(k, beta));
			}
		nullSpaceSolution = new MFANullSpaceSolution(model, settings.environmentalConditions, settings.geneticConditions,
				settings.approach.getPropertyDescriptor(), method, sets);
		return nullSpaceSolution.getSimulationResult(0);
	}

	private MFANullSpaceFluxSet fluxSet(double[][] k, double[] beta) {
		double[] v = MFAClassicAlgebra.times(k, beta);
		FluxValueMap f = new FluxValueMap();
		for (int j = 0; j < v.length; j++)
			f.put(settings.model.getReactionId(j), v[j] + 0.0);
		return new MFANullSpaceFluxSet(beta, f);
	}
}
