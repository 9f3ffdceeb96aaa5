/* Stand-in for the MFA library's classic algebra result. */
package metabolic.simulation.mfa2.methods.algebra;

import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.simulation.components.FluxValueMap;
import metabolic.simulation.components.SteadyStateSimulationResult;

public class MFAClassicAlgebraResult extends SteadyStateSimulationResult {

	private static final long serialVersionUID = 1L;

	public MFAClassicAlgebraResult(ISteadyStateModel model, String method, FluxValueMap fluxValues) {
		super(model, null, null, method, fluxValues, null, null, null, null);
	}
}
