/* Stand-in for the host's steady-state model box (OptFlux). */
package optflux.core.datatypes.model;

import metabolic.model.steadystatemodel.ISteadyStateModel;
import optflux.core.datatypes.project.Project;

public class SteadyStateModelBox extends ModelBox<ISteadyStateModel> {

	private static final long serialVersionUID = 1L;

	public SteadyStateModelBox(ISteadyStateModel model, Project ownerProject) {
		super(model, ownerProject);
	}
}
