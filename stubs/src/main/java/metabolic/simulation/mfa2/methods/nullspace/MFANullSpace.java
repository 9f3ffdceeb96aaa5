/* Stand-in for the MFA library's null-space method. */
package metabolic.simulation.mfa2.methods.nullspace;

import metabolic.simulation.components.ISteadyStateSimulationMethod;
import metabolic.simulation.components.SteadyStateSimulationResult;

public class MFANullSpace implements ISteadyStateSimulationMethod {

	public MFANullSpaceSolution getNullSpaceSolution() {
		throw new UnsupportedOperationException();
	}

	public SteadyStateSimulationResult simulate() throws Exception {
		throw new UnsupportedOperationException();
	}
}
