/* Stand-in for the host's gene-reaction model box (OptFlux), a kind of steady-state model box. */
package optflux.core.datatypes.model;

import metabolic.model.steadystatemodel.gpr.ISteadyStateGeneReactionModel;
import optflux.core.datatypes.project.Project;

public class SteadyStateGeneReactionModelBox extends SteadyStateModelBox {

	private static final long serialVersionUID = 1L;

	public SteadyStateGeneReactionModelBox(ISteadyStateGeneReactionModel model, Project ownerProject) {
		super(model, ownerProject);
	}
}
