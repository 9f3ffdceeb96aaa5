/*
 * Wraps a flux ratio constraint list as a named, renameable project element and keeps the project
 * it belongs to. Unlike the measured-fluxes element, its list can be swapped afterwards while the
 * name and project stay fixed.
 */
package galrinix.datatypes;

import es.uvigo.ei.aibench.core.datatypes.annotation.Datatype;
import es.uvigo.ei.aibench.core.datatypes.annotation.Structure;

import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;

import optflux.core.datatypes.project.AbstractOptFluxDataType;
import optflux.core.datatypes.project.Project;
import optflux.core.datatypes.project.interfaces.IProjectElement;

/**
 * Project element holding a list of flux ratio constraints.
 */
@Datatype(structure = Structure.SIMPLE, namingMethod = "getName", setNameMethod = "setName", 
viewable=false,
renamed=true)
public class FluxRatioConstraintsDatatype extends AbstractOptFluxDataType implements IProjectElement
{
	private static final long serialVersionUID = 4465617398316427362L;

	/**
	 * The constructor and setter store the given list itself, with no copy, and the getter returns
	 * that same list, so edits to it show wherever it is used.
	 */
	protected FluxRatioConstraintList fluxRatioConstraints;
	protected Project ownerProject;

	public FluxRatioConstraintsDatatype(FluxRatioConstraintList fluxRatioConstraints, String name, Project ownerProject)
	{
		super(name);
		this.fluxRatioConstraints = fluxRatioConstraints;
		this.ownerProject = ownerProject;
	}

	public FluxRatioConstraintList getFluxRatioConstraints()
	{
		return fluxRatioConstraints;
	}

	/**
	 * Replaces the list this element holds; the element itself stays in the project.
	 */
	public void setFluxRatioConstraints(FluxRatioConstraintList fluxRatioConstraints)
	{
		this.fluxRatioConstraints = fluxRatioConstraints;
	}

	public Project getOwnerProject()
	{
		return ownerProject;
	}
}
