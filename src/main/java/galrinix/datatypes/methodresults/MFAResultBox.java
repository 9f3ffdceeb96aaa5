/*
 * Abstract base for MFA results that carry a single steady-state simulation result. It adds to
 * SteadyStateSimulationResultBox the MFA inputs (measured fluxes, ratio constraints, genetic
 * conditions), the approach used, and a map of the constraints applied to each flux. The shorter
 * constructors all delegate to the full one and pass null for whatever they lack.
 * addMeasuredFluxToUsedConstraints merges the measured fluxes into that map, and subclasses supply
 * getByClass and getBoxNamePrefix.
 */
package galrinix.datatypes.methodresults;

import es.uvigo.ei.aibench.core.datatypes.annotation.Datatype;
import es.uvigo.ei.aibench.core.datatypes.annotation.Structure;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import metabolic.model.components.ReactionConstraint;
import metabolic.simulation.components.GeneticConditions;
import metabolic.simulation.components.SteadyStateSimulationResult;
import metabolic.simulation.mfa2.ExpMeasuredFluxes;
import metabolic.simulation.mfa2.MFAConstraintSource;
import metabolic.simulation.mfa2.methods.MFAApproaches;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;

import optflux.core.datatypes.project.Project;
import optflux.simulation.datatypes.simulation.SteadyStateSimulationResultBox;

import utilities.datastructures.pair.Pair;

@Datatype(structure = Structure.SIMPLE, namingMethod = "getName", setNameMethod = "setName", 
viewable=true,
renamed=true)
public abstract class MFAResultBox extends SteadyStateSimulationResultBox implements Serializable, IMFAResultBox<SteadyStateSimulationResult>
{
	private static final long serialVersionUID = 7650807511680343667L;
	
	protected ExpMeasuredFluxes measuredFluxes;
	protected FluxRatioConstraintList fluxRatioConstraints;
	protected GeneticConditions geneticConditions;
	
	/**
	 * Keyed by flux id; each value pairs the constraint bounds with the source they came from. The
	 * field is null when a constructor without this argument was used.
	 */
	protected Map<String, Pair<ReactionConstraint, MFAConstraintSource>> usedConstraints;
	protected MFAApproaches approach;
	
	public MFAResultBox(String name, Project ownerProject, SteadyStateSimulationResult simulationResult,
			ExpMeasuredFluxes measuredFluxes,
			FluxRatioConstraintList fluxRatioConstraints, GeneticConditions geneticConditions,
			MFAApproaches approach, Map<String, Pair<ReactionConstraint, MFAConstraintSource>> usedConstraints)
	{
		super(name, ownerProject, simulationResult);
		this.measuredFluxes = measuredFluxes;
		this.fluxRatioConstraints = fluxRatioConstraints;
		this.geneticConditions = geneticConditions;
		this.approach = approach;
		this.usedConstraints = usedConstraints;
	}

	public MFAResultBox(String name, Project ownerProject, SteadyStateSimulationResult simulationResult,
		ExpMeasuredFluxes measuredFluxes,
		FluxRatioConstraintList fluxRatioConstraints, GeneticConditions geneticConditions,
		MFAApproaches approach)
	{
		this(name, ownerProject, simulationResult, measuredFluxes, fluxRatioConstraints, geneticConditions,
				approach, null);
	}
	
	public MFAResultBox(String name, Project ownerProject,
			ExpMeasuredFluxes measuredFluxes,
			FluxRatioConstraintList fluxRatioConstraints, GeneticConditions geneticConditions,
			MFAApproaches approach)
	{
		this(name, ownerProject, null, measuredFluxes, fluxRatioConstraints, geneticConditions,
			approach, null);
	}

	/**
	 * Passes a null name to the base box, so the name must come from setName or the base class.
	 */
	public MFAResultBox(Project ownerProject, 
			SteadyStateSimulationResult simulationResult, ExpMeasuredFluxes measuredFluxes,
			FluxRatioConstraintList fluxRatioConstraints, GeneticConditions geneticConditions,
			MFAApproaches approach)
	{
		this(null, ownerProject, simulationResult, measuredFluxes, fluxRatioConstraints, geneticConditions,
				approach, null);
	}

	/**
	 * Copies each measured flux's bounds into usedConstraints as a MeasuredFlux entry and replaces
	 * any existing entry with the same id. For example, a measured flux "R1" with bounds {0.8,
	 * 1.2} is stored under "R1" as ReactionConstraint(0.8, 1.2). A second call overwrites the same
	 * entries, so it adds no duplicates.
	 */
	public void addMeasuredFluxToUsedConstraints()
	{
		if(measuredFluxes == null)
			return;
		
		// The map is created only if it is null and at least one flux is measured. With no
		// measured fluxes the loop below does nothing, so the map stays null.
		if(usedConstraints == null && measuredFluxes.size() > 0)
			usedConstraints = new HashMap<String, Pair<ReactionConstraint,MFAConstraintSource>>();
		
		for(String fluxId : measuredFluxes.keySet())
		{
			// The first and second array elements are passed, in that order, as the two arguments
			// of the ReactionConstraint constructor.
			Double[] bounds = measuredFluxes.getFluxValueBounds(fluxId);
			ReactionConstraint c = new ReactionConstraint(bounds[0], bounds[1]);
			usedConstraints.put(fluxId, new Pair<ReactionConstraint, MFAConstraintSource>(c, MFAConstraintSource.MeasuredFlux));
		}
	}

	/**
	 * Replaces the whole map reference, so entries added earlier by
	 * addMeasuredFluxToUsedConstraints are lost unless the new map already contains them.
	 */
	public void setUsedConstraints(Map<String, Pair<ReactionConstraint, MFAConstraintSource>> constraints)
	{
		this.usedConstraints = constraints;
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
	
	public MFAApproaches getApproach()
	{
		return approach;
	}
	
	/**
	 * Returns the stored map itself, so a caller's changes show up in this box. The result is null
	 * if no map was set.
	 */
	public Map<String, Pair<ReactionConstraint, MFAConstraintSource>> getUsedConstraints()
	{
		return usedConstraints;
	}

	@Override
	public abstract Class<?> getByClass();


	@Override
	public abstract String getBoxNamePrefix();
}
