/* Stand-in for the host's environmental conditions datatype (OptFlux). */
package optflux.simulation.datatypes;

import metabolic.model.components.EnvironmentalConditions;
import optflux.core.datatypes.project.AbstractOptFluxDataType;
import optflux.core.datatypes.project.Project;
import optflux.core.datatypes.project.interfaces.IProjectElement;

public class EnvironmentalConditionsDataType extends AbstractOptFluxDataType implements IProjectElement {

	private static final long serialVersionUID = 1L;

	private final EnvironmentalConditions environmentalConditions;
	private final Project ownerProject;

	public EnvironmentalConditionsDataType(EnvironmentalConditions environmentalConditions, String name, Project ownerProject) {
		super(name);
		this.environmentalConditions = environmentalConditions;
		this.ownerProject = ownerProject;
	}

	public EnvironmentalConditions getEnvironmentalConditions() {
		return environmentalConditions;
	}

	public Project getOwnerProject() {
		return ownerProject;
	}
}
