/* Stand-in for the MFA library's solver-based methods. */
package metabolic.simulation.mfa2.methods;

import metabolic.simulation.components.ISteadyStateSimulationMethod;
import metabolic.simulation.mfa2.MFAOverrideModel;

public abstract class MFAWithSolvers implements ISteadyStateSimulationMethod {

	protected MFAOverrideModel overrideReactionBounds;

	public abstract Class<?> getProblemClass();

	public MFAOverrideModel getOverrideReactionBounds() {
		return overrideReactionBounds;
	}
}
