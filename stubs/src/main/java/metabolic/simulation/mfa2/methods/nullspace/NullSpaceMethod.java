/* Stand-in for the MFA library's null-space properties: the basis K of null(G) and how its measured rows K_M determine beta. */
package metabolic.simulation.mfa2.methods.nullspace;

import java.io.Serializable;

public class NullSpaceMethod implements Serializable {

	private static final long serialVersionUID = 1L;

	private final double[][] k;
	private final int dimension;
	private final int measured;
	private final int rankKM;
	private final boolean alternativeSolutions;
	private final boolean computeSensitivity;
	private final double[][] sensitivity;

	/** K (n x dimension), |M|, rank(K_M), the flags, and K pinv(K_M) when sensitivity is computed. */
	public NullSpaceMethod(double[][] k, int dimension, int measured, int rankKM, boolean alternativeSolutions,
			boolean computeSensitivity, double[][] sensitivity) {
		this.k = k;
		this.dimension = dimension;
		this.measured = measured;
		this.rankKM = rankKM;
		this.alternativeSolutions = alternativeSolutions;
		this.computeSensitivity = computeSensitivity;
		this.sensitivity = sensitivity;
	}

	public double[][] getK() {
		return k;
	}

	/** rank(K_M) < |M|: K_M transposed has a null space (the measurements are redundant). */
	public boolean hasNullSpace() {
		return rankKM < measured;
	}

	public boolean isRankDefficient() {
		return rankDeficiency() > 0;
	}

	/** Columns of K that the measurements leave free. */
	public int rankDeficiency() {
		return dimension - rankKM;
	}

	public int numberOfSolutions() {
		return 1 + (alternativeSolutions ? rankDeficiency() : 0);
	}

	public boolean isAlternativeSolutionsComputed() {
		return alternativeSolutions;
	}

	public boolean isComputeSensitivity() {
		return computeSensitivity;
	}

	/** K pinv(K_M) (n x |M|): how the fluxes follow the measurements; null unless computed. */
	public double[][] getSensitivity() {
		return sensitivity;
	}
}
