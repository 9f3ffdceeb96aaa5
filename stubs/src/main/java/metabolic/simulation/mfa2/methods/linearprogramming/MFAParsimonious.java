/* Stand-in for the MFA library's parsimonious FBA. */
package metabolic.simulation.mfa2.methods.linearprogramming;

import metabolic.simulation.components.SteadyStateSimulationResult;
import metabolic.simulation.mfa2.methods.MFAWithSolvers;

public class MFAParsimonious extends MFAWithSolvers {

	protected MFAWithSolvers initialProblem;

	/** The LP step whose optimum is held. */
	public MFAWithSolvers getInitialProblem() {
		return initialProblem;
	}

	public Class<?> getProblemClass() {
		throw new UnsupportedOperationException();
	}

	public SteadyStateSimulationResult simulate() throws Exception {
		throw new UnsupportedOperationException();
	}
}
