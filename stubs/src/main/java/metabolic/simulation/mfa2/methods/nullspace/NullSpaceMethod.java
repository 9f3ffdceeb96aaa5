/* Stand-in for the MFA library's null-space properties. */
package metabolic.simulation.mfa2.methods.nullspace;

import java.io.Serializable;

public class NullSpaceMethod implements Serializable {

	private static final long serialVersionUID = 1L;

	public double[][] getK() {
		throw new UnsupportedOperationException();
	}

	public boolean hasNullSpace() {
		throw new UnsupportedOperationException();
	}

	public boolean isRankDefficient() {
		throw new UnsupportedOperationException();
	}

	public int rankDeficiency() {
		throw new UnsupportedOperationException();
	}

	public int numberOfSolutions() {
		throw new UnsupportedOperationException();
	}

	public boolean isAlternativeSolutionsComputed() {
		throw new UnsupportedOperationException();
	}

	public boolean isComputeSensitivity() {
		throw new UnsupportedOperationException();
	}
}
