/*
 * Wraps a set of experimental measured fluxes in a named project datatype and adds it to the
 * project's result list. The project port (order 1) must be set before the flux port (order 2),
 * because setFluxValueList reads the project to count existing entries and build the next name.
 */
package galrinix.operations;

import es.uvigo.ei.aibench.core.operation.annotation.Direction;
import es.uvigo.ei.aibench.core.operation.annotation.Operation;
import es.uvigo.ei.aibench.core.operation.annotation.Port;

import metabolic.simulation.mfa2.ExpMeasuredFluxes;

import galrinix.datatypes.ExpMeasuredFluxesDatatype;
import galrinix.saveload.serializers.MFADatatypeDescriptors;

import optflux.core.datatypes.project.InvalidElementListException;
import optflux.core.datatypes.project.Project;
import optflux.core.operations.GenericOperation;

/**
 * <p> Manual creation of Measured Fluxes
 */
@Operation(name = "Create Measured Fluxes", description = "Create Experimental Measured Fluxes", enabled =false)

public class CreateExpMeasuredFluxes {

	
	protected Project project;


		
	@Port(name = "project", direction = Direction.INPUT, order = 1)
	public void setProject(Project project) {
		this.project = project;		
	}
	
	
	@Port(name = "measuredFluxes", direction = Direction.INPUT, order = 2)
	public void setFluxValueList(ExpMeasuredFluxes measuredFluxes) throws InvalidElementListException
	{		
		// The number is one past the count of this datatype already in the project. With two
		// existing entries, index is 3 and the name is "Measured Fluxes3", with no space before
		// the number.
		int index = GenericOperation.getNumProjectResult(project, ExpMeasuredFluxesDatatype.class)+1;
		String name = "Measured Fluxes"+index;
		ExpMeasuredFluxesDatatype measuredFluxesDatatype = new ExpMeasuredFluxesDatatype(measuredFluxes, name, project);
		
		GenericOperation.addProjectResult(project, ExpMeasuredFluxesDatatype.class, measuredFluxesDatatype, MFADatatypeDescriptors.EXPMEASUREDFLUXES_LIST_NAME);			
		
	}
	
	

}
