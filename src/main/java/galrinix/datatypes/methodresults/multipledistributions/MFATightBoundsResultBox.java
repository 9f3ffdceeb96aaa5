/*
 * Holds the result of a tight-bounds MFA run, with the approach fixed to
 * MFAApproaches.tightBounds. The MFATightBoundsResult is kept in its own solution field, and its
 * flux bounds are exposed through getTightBounds. getSimulationResult and setSimulationResult read
 * and replace that field. The fixed class and BOX_NAME override the base's runtime-class defaults.
 */
package galrinix.datatypes.methodresults.multipledistributions;

import java.util.Map;

import metabolic.model.components.ReactionConstraint;
import metabolic.simulation.components.GeneticConditions;
import metabolic.simulation.mfa2.ExpMeasuredFluxes;
import metabolic.simulation.mfa2.MFAConstraintSource;
import metabolic.simulation.mfa2.methods.MFAApproaches;
import metabolic.simulation.mfa2.methods.variability.MFATightBoundsResult;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;

import optflux.core.datatypes.project.Project;

import utilities.datastructures.pair.Pair;

public class MFATightBoundsResultBox extends MFAMultDistributionsResultBox<MFATightBoundsResult>
{
	/**
	 * Null after the two constructors that take no result, so getTightBounds throws until
	 * setSimulationResult is called.
	 */
	protected MFATightBoundsResult solution;

	/**
	 * Public, static and not final, so reassigning it changes the prefix for every instance.
	 */
	public static String BOX_NAME = "CBFA TightBounds Simulation";

	public MFATightBoundsResultBox(String name, Project ownerProject,
			MFATightBoundsResult solution,
			ExpMeasuredFluxes measuredFluxes,
			FluxRatioConstraintList fluxRatioConstraints,
			GeneticConditions geneticConditions,
			Map<String, Pair<ReactionConstraint, MFAConstraintSource>> usedConstraints)
	{
		super(name, ownerProject, measuredFluxes, fluxRatioConstraints, geneticConditions, usedConstraints,
			MFAApproaches.tightBounds);
		this.solution = solution;
	}

	/**
	 * The base receives a null name, and usedConstraints stays null.
	 */
	public MFATightBoundsResultBox(Project ownerProject,
		ExpMeasuredFluxes measuredFluxes, FluxRatioConstraintList fluxRatioConstraints,
		GeneticConditions geneticConditions)
	{
		super(ownerProject, measuredFluxes, fluxRatioConstraints, geneticConditions,
			MFAApproaches.tightBounds);
	}

	public MFATightBoundsResultBox(String name, Project ownerProject, ExpMeasuredFluxes measuredFluxes,
		FluxRatioConstraintList fluxRatioConstraints, GeneticConditions geneticConditions)
	{
		super(name, ownerProject, measuredFluxes, fluxRatioConstraints, geneticConditions,
			MFAApproaches.tightBounds);
	}

	/**
	 * Delegates to the solution; the result is the solution's per-flux map of ReactionConstraint
	 * bounds.
	 */
	public Map<String, ReactionConstraint> getTightBounds()
	{
		return solution.getFluxBounds();
	}


	@Override
	public Class<?> getByClass()
	{
		return MFATightBoundsResultBox.class;
	}


	@Override
	public String getBoxNamePrefix()
	{
		return BOX_NAME;
	}

	@Override
	public MFATightBoundsResult getSimulationResult()
	{
		return this.solution;
	}

	@Override
	public void setSimulationResult(MFATightBoundsResult solution)
	{
		this.solution = solution;
	}
}
