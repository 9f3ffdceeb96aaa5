/*
 * Generic abstract base for MFA results whose result type T is chosen by the subclass. It extends
 * AbstractOptFluxDataType directly instead of a steady-state result box. It keeps its own owner
 * project, the MFA inputs, the approach and the used constraints, each with a setter, so a box can
 * be built first and filled in later. Subclasses store the actual result and implement
 * getSimulationResult and setSimulationResult from IMFAResultBox. By default the reported class
 * and the name prefix are both derived from the runtime class.
 */
package galrinix.datatypes.methodresults.multipledistributions;

import es.uvigo.ei.aibench.core.datatypes.annotation.Datatype;
import es.uvigo.ei.aibench.core.datatypes.annotation.Structure;

import java.util.Map;

import metabolic.model.components.ReactionConstraint;
import metabolic.simulation.components.GeneticConditions;
import metabolic.simulation.components.SteadyStateSimulationResult;
import metabolic.simulation.mfa2.ExpMeasuredFluxes;
import metabolic.simulation.mfa2.MFAConstraintSource;
import metabolic.simulation.mfa2.methods.MFAApproaches;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;

import galrinix.datatypes.methodresults.IMFAResultBox;
import galrinix.saveload.serializers.MFADatatypeDescriptors;

import optflux.core.datatypes.project.AbstractOptFluxDataType;
import optflux.core.datatypes.project.Project;
import optflux.core.datatypes.project.interfaces.ISimulationResult;

import utilities.datastructures.pair.Pair;

@Datatype(structure = Structure.SIMPLE, namingMethod = "getName", setNameMethod = "setName", 
viewable=true,
renamed=true)
public abstract class MFAMultDistributionsResultBox <T extends SteadyStateSimulationResult> extends
	AbstractOptFluxDataType implements ISimulationResult, IMFAResultBox<T>
{
	/**
	 * Kept here because the AbstractOptFluxDataType superclass is built from a name only.
	 */
	protected Project ownerProject;
	
	protected ExpMeasuredFluxes measuredFluxes;
	protected FluxRatioConstraintList fluxRatioConstraints;
	protected GeneticConditions geneticConditions;

	/**
	 * Set only by the first constructor or by setUsedConstraints; the other two constructors leave
	 * it null.
	 */
	protected Map<String, Pair<ReactionConstraint, MFAConstraintSource>> usedConstraints;

	protected MFAApproaches approach;

	public MFAMultDistributionsResultBox(String name, Project ownerProject, 
			ExpMeasuredFluxes measuredFluxes,
			FluxRatioConstraintList fluxRatioConstraints, GeneticConditions geneticConditions,
			Map<String, Pair<ReactionConstraint, MFAConstraintSource>> usedConstraints, MFAApproaches approach)
	{
		super(name);
		this.ownerProject = ownerProject;
		this.measuredFluxes = measuredFluxes;
		this.fluxRatioConstraints = fluxRatioConstraints;
		this.geneticConditions = geneticConditions;
		this.usedConstraints = usedConstraints;
		this.approach = approach;
	}

	/**
	 * super(null) leaves the box without a name.
	 */
	public MFAMultDistributionsResultBox(Project ownerProject, ExpMeasuredFluxes measuredFluxes,
		FluxRatioConstraintList fluxRatioConstraints, GeneticConditions geneticConditions,
		MFAApproaches approach)
	{
		super(null);
		this.ownerProject = ownerProject;
		this.measuredFluxes = measuredFluxes;
		this.fluxRatioConstraints = fluxRatioConstraints;
		this.geneticConditions = geneticConditions;
		this.approach = approach;
	}

	public MFAMultDistributionsResultBox(String name, Project ownerProject, ExpMeasuredFluxes measuredFluxes,
		FluxRatioConstraintList fluxRatioConstraints, GeneticConditions geneticConditions,
		MFAApproaches approach)
	{
		super(name);
		this.ownerProject = ownerProject;
		this.measuredFluxes = measuredFluxes;
		this.fluxRatioConstraints = fluxRatioConstraints;
		this.geneticConditions = geneticConditions;
		this.approach = approach;
	}

	public void setMeasuredFluxes(ExpMeasuredFluxes measuredFluxes)
	{
		this.measuredFluxes = measuredFluxes;
	}

	public void setFluxRatioConstraints(FluxRatioConstraintList fluxRatioConstraints)
	{
		this.fluxRatioConstraints = fluxRatioConstraints;
	}

	public void setGeneticConditions(GeneticConditions geneticConditions)
	{
		this.geneticConditions = geneticConditions;
	}

	public void setUsedConstraints(Map<String, Pair<ReactionConstraint, MFAConstraintSource>> usedConstraints)
	{
		this.usedConstraints = usedConstraints;
	}

	public void setApproach(MFAApproaches approach)
	{
		this.approach = approach;
	}
	
	public void setOwnerProject(Project ownerProject)
	{
		this.ownerProject = ownerProject;
	}

	public ExpMeasuredFluxes getMeasuredFluxes()
	{
		return measuredFluxes;
	}

	public FluxRatioConstraintList getFluxRatioConstraints()
	{
		return fluxRatioConstraints;
	}

	public GeneticConditions getGeneticConditions()
	{
		return geneticConditions;
	}

	public Map<String, Pair<ReactionConstraint, MFAConstraintSource>> getUsedConstraints()
	{
		return usedConstraints;
	}

	public MFAApproaches getApproach()
	{
		return approach;
	}

	/**
	 * Returns the runtime class, so a subclass that does not override this still reports itself.
	 * The FVA and tight-bounds boxes override it with a fixed class anyway.
	 */
	@Override
	public Class<?> getByClass()
	{
		return this.getClass();
	}


	@Override
	public String getBoxNamePrefix()
	{
		// Looks up the prefix in MFADatatypeDescriptors by runtime class. The robustness box has
		// no override of its own and relies on this lookup.
		return MFADatatypeDescriptors.getSufix(this.getClass());
	}

	public Project getOwnerProject()
	{
		return this.ownerProject;
	}
	
	
}
