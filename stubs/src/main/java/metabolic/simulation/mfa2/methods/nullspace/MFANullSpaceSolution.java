/* Stand-in for the MFA library's null-space solution: principal (index 0) and alternative solutions. */
package metabolic.simulation.mfa2.methods.nullspace;

import java.io.Serializable;

import metabolic.simulation.components.SteadyStateSimulationResult;

public class MFANullSpaceSolution implements Serializable {

	private static final long serialVersionUID = 1L;

	public NullSpaceMethod getNullSpaceMethod() {
		throw new UnsupportedOperationException();
	}

	public int getNumberOfSolutions() {
		throw new UnsupportedOperationException();
	}

	public MFANullSpaceFluxSet getFluxSet(int solutionIndex) {
		throw new UnsupportedOperationException();
	}

	public SteadyStateSimulationResult getSimulationResult(int solutionIndex) {
		throw new UnsupportedOperationException();
	}
}
