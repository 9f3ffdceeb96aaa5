/* Stand-in for the MFA library's null-space flux set: beta and the fluxes K beta. */
package metabolic.simulation.mfa2.methods.nullspace;

import java.io.Serializable;

import metabolic.simulation.components.FluxValueMap;

public class MFANullSpaceFluxSet implements Serializable {

	private static final long serialVersionUID = 1L;

	private final double[] betaVector;
	private final FluxValueMap fluxValues;

	public MFANullSpaceFluxSet(double[] betaVector, FluxValueMap fluxValues) {
		this.betaVector = betaVector;
		this.fluxValues = fluxValues;
	}

	public double[] getBetaVector() {
		return betaVector;
	}

	public FluxValueMap getFluxValues() {
		return fluxValues;
	}
}
