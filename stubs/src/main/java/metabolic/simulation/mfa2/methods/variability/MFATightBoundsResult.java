/* Stand-in for the MFA library's tight bounds result: min and max of every flux. */
package metabolic.simulation.mfa2.methods.variability;

import java.util.Map;

import metabolic.model.components.ReactionConstraint;
import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.simulation.components.SteadyStateSimulationResult;

public class MFATightBoundsResult extends SteadyStateSimulationResult {

	private static final long serialVersionUID = 1L;

	protected Map<String, ReactionConstraint> fluxBounds;

	public MFATightBoundsResult(ISteadyStateModel model, String method) {
		super(model, null, null, method, null, null, null, null, null);
	}

	public Map<String, ReactionConstraint> getFluxBounds() {
		return fluxBounds;
	}

	public void setFluxBounds(Map<String, ReactionConstraint> fluxBounds) {
		this.fluxBounds = fluxBounds;
	}
}
