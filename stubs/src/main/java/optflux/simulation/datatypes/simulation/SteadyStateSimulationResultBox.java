/* Stand-in for the host's steady-state result box (OptFlux). */
package optflux.simulation.datatypes.simulation;

import metabolic.simulation.components.SteadyStateSimulationResult;
import optflux.core.datatypes.project.AbstractOptFluxDataType;
import optflux.core.datatypes.project.Project;
import optflux.core.datatypes.project.interfaces.ISimulationResult;

public class SteadyStateSimulationResultBox extends AbstractOptFluxDataType
		implements ISimulationResult<SteadyStateSimulationResult> {

	private static final long serialVersionUID = 1L;

	private final Project ownerProject;
	private SteadyStateSimulationResult simulationResult;

	public SteadyStateSimulationResultBox(String name, Project ownerProject, SteadyStateSimulationResult simulationResult) {
		super(name);
		this.ownerProject = ownerProject;
		this.simulationResult = simulationResult;
	}

	public SteadyStateSimulationResult getSimulationResult() {
		return simulationResult;
	}

	public void setSimulationResult(SteadyStateSimulationResult simulationResult) {
		this.simulationResult = simulationResult;
	}

	public Project getOwnerProject() {
		return ownerProject;
	}
}
