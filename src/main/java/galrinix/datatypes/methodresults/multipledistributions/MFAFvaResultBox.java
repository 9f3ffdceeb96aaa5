/*
 * Holds the result of a flux variability analysis run through MFA. The MFAFvaResult is kept in
 * this class's own solution field and the approach is fixed to MFAApproaches.fva. The objective
 * flux, the minimum percentage and the flux bounds are read by delegating to that solution.
 * getSimulationResult and setSimulationResult read and replace the same field, which the two
 * shorter constructors leave empty.
 */
package galrinix.datatypes.methodresults.multipledistributions;

import java.util.Map;

import metabolic.model.components.ReactionConstraint;
import metabolic.simulation.components.GeneticConditions;
import metabolic.simulation.mfa2.ExpMeasuredFluxes;
import metabolic.simulation.mfa2.MFAConstraintSource;
import metabolic.simulation.mfa2.methods.MFAApproaches;
import metabolic.simulation.mfa2.methods.variability.MFAFvaResult;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;

import optflux.core.datatypes.project.Project;

import utilities.datastructures.pair.Pair;

public class MFAFvaResultBox extends MFAMultDistributionsResultBox<MFAFvaResult>
{
	/**
	 * Null after the two constructors that take no result, until setSimulationResult is called.
	 * Until then every getter that delegates to it throws a NullPointerException.
	 */
	protected MFAFvaResult solution;
	public static String BOX_NAME = "CBFA FVA Simulation";
	
	
	public MFAFvaResultBox(String name, Project ownerProject, 
			MFAFvaResult solution, ExpMeasuredFluxes measuredFluxes,
			FluxRatioConstraintList fluxRatioConstraints, 
			GeneticConditions geneticConditions, 
			Map<String, Pair<ReactionConstraint, MFAConstraintSource>> usedConstraints)
	{
		super(name, ownerProject, measuredFluxes, fluxRatioConstraints, geneticConditions, usedConstraints, 
				MFAApproaches.fva);
		this.solution = solution;
	}

	/**
	 * Builds an unnamed box: the base passes a null name, and usedConstraints stays null.
	 */
	public MFAFvaResultBox(Project ownerProject, ExpMeasuredFluxes measuredFluxes,
		FluxRatioConstraintList fluxRatioConstraints, GeneticConditions geneticConditions)
	{
		super(ownerProject, measuredFluxes, fluxRatioConstraints, geneticConditions, MFAApproaches.fva);
	}
	
	public MFAFvaResultBox(String name, Project ownerProject, ExpMeasuredFluxes measuredFluxes,
		FluxRatioConstraintList fluxRatioConstraints, GeneticConditions geneticConditions)
	{
		super(name, ownerProject, measuredFluxes, fluxRatioConstraints, geneticConditions,
			MFAApproaches.fva);
	}

	public String getObjectiveFlux()
	{
		return solution.getObjectiveFlux();
	}

	public double getObjectiveFluxValue()
	{
		return solution.getObjectiveFluxValue();
	}

	public double getMinPercentage()
	{
		return solution.getMinPercentage();
	}

	public String getMinPercentageFlux()
	{
		return solution.getMinPercentageFlux();
	}

	public double getMinPercentageFluxValue()
	{
		return solution.getMinPercentageFluxValue();
	}

	/**
	 * Returns the solution's flux bounds map under the same method name that
	 * MFATightBoundsResultBox uses, so both boxes expose their bounds in the same way.
	 */
	public Map<String, ReactionConstraint> getTightBounds()
	{
		return solution.getFluxBounds();
	}


	/**
	 * Returns a fixed class instead of the base's runtime class, so a subclass of this box would
	 * still report MFAFvaResultBox.
	 */
	@Override
	public Class<?> getByClass()
	{
		return MFAFvaResultBox.class;
	}


	@Override
	public String getBoxNamePrefix()
	{
		return BOX_NAME;
	}

	@Override
	public MFAFvaResult getSimulationResult()
	{
		return this.solution;
	}

	@Override
	public void setSimulationResult(MFAFvaResult solution)
	{
		this.solution = solution;
	}
}
