/*
 * Wraps one set of measured fluxes as a named project element. The constructor passes the name to
 * the superclass and keeps the fluxes and the owning project, which the two getters hand back. The
 * annotation declares it a simple, renameable, non-viewable datatype named through getName and
 * setName.
 */
package galrinix.datatypes;

import es.uvigo.ei.aibench.core.datatypes.annotation.Datatype;
import es.uvigo.ei.aibench.core.datatypes.annotation.Structure;

import metabolic.simulation.mfa2.ExpMeasuredFluxes;

import optflux.core.datatypes.project.AbstractOptFluxDataType;
import optflux.core.datatypes.project.Project;
import optflux.core.datatypes.project.interfaces.IProjectElement;

/**
 * Project element holding a set of measured fluxes.
 */
@Datatype(structure = Structure.SIMPLE, namingMethod = "getName", setNameMethod = "setName", 
viewable=false,
renamed=true)
public class ExpMeasuredFluxesDatatype extends AbstractOptFluxDataType implements IProjectElement
{
	private static final long serialVersionUID = -2630398473424961170L;

	/**
	 * Stored as the very object passed in and returned as is, so changes to it show wherever it is
	 * used.
	 */
	protected ExpMeasuredFluxes measuredFluxes;
	protected Project ownerProject;

	public ExpMeasuredFluxesDatatype(ExpMeasuredFluxes measuredFluxes, String name, Project ownerProject)
	{
		super(name);
		this.measuredFluxes = measuredFluxes;
		this.ownerProject = ownerProject;
	}

	public ExpMeasuredFluxes getMeasuredFluxes()
	{
		return measuredFluxes;
	}

	public Project getOwnerProject()
	{
		return ownerProject;
	}
}
