/*
 * Receives a flux ratio constraint list and either replaces the constraints of a given
 * ratio-constraint datatype or registers the list as a new numbered datatype in the project. Only
 * the final port (order 4) acts. It relies on the project, the target datatype and the override
 * flag having been set by the earlier ports.
 */
package galrinix.operations;

import es.uvigo.ei.aibench.core.operation.annotation.Direction;
import es.uvigo.ei.aibench.core.operation.annotation.Operation;
import es.uvigo.ei.aibench.core.operation.annotation.Port;

import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;

import galrinix.datatypes.FluxRatioConstraintsDatatype;
import galrinix.saveload.serializers.MFADatatypeDescriptors;

import optflux.core.datatypes.project.InvalidElementListException;
import optflux.core.datatypes.project.Project;
import optflux.core.operations.GenericOperation;

/**
 * <p> Import of Ratio Constraints
 */
@Operation(name = "Import Flux Ratio Constraints", description = "Import Flux Ratio Constraints", enabled =false)
public class ImportFluxRatiosOperation {

	
	protected Project project;
	protected FluxRatioConstraintsDatatype ratioConstraints;
	/**
	 * This is a primitive that defaults to false, so when the flag port is not set a new project
	 * entry is made.
	 */
	protected boolean isOverride;
	

		
	@Port(name = "project", direction = Direction.INPUT, order = 1)
	public void setProject(Project project) {
		this.project = project;		
	}
	
	@Port(name = "ratioconstraints", direction = Direction.INPUT, order = 2)
	public void setRatioConstraints(FluxRatioConstraintsDatatype ratioConstraints) 
	{
		this.ratioConstraints = ratioConstraints;		
	}
	
	@Port(name = "overrideconstraints", direction = Direction.INPUT, order = 3)
	public void setOverrideConstraints(boolean isOverride) 
	{
		this.isOverride = isOverride;		
	}
	

	@Port(name = "constraints", direction = Direction.INPUT, order = 4)
	public void setExpression(FluxRatioConstraintList fluxRatioConstraints) throws InvalidElementListException
	{
		// When overriding, the existing datatype from the order 2 port is updated in place and no
		// new result is added. That datatype must therefore be set.
		if(isOverride){
			ratioConstraints.setFluxRatioConstraints(fluxRatioConstraints);
		}
		else{
			// The count covers existing FluxRatioConstraintsDatatype results. With three present,
			// the new one becomes "Flux Ratio Constraints 4".
			int index = GenericOperation.getNumProjectResult(project, FluxRatioConstraintsDatatype.class)+1;
			String name = "Flux Ratio Constraints " + index;
			FluxRatioConstraintsDatatype ratios = new FluxRatioConstraintsDatatype(fluxRatioConstraints, name, project);
			
			GenericOperation.addProjectResult(project, FluxRatioConstraintsDatatype.class, ratios, MFADatatypeDescriptors.FLUXRATIOS_LIST_NAME);			
		}
	}
	

}
