/*
 * Wraps the result of a quadratic-programming MFA run. Every constructor passes its arguments to
 * MFAResultBox with the approach fixed to MFAApproaches.quadraticProgramming, so callers never
 * choose the approach. The two overrides give this class and BOX_NAME as the box's type and name
 * prefix.
 */
package galrinix.datatypes.methodresults;

import java.util.Map;

import metabolic.model.components.ReactionConstraint;
import metabolic.simulation.components.GeneticConditions;
import metabolic.simulation.components.SteadyStateSimulationResult;
import metabolic.simulation.mfa2.ExpMeasuredFluxes;
import metabolic.simulation.mfa2.MFAConstraintSource;
import metabolic.simulation.mfa2.methods.MFAApproaches;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;

import optflux.core.datatypes.project.Project;

import utilities.datastructures.pair.Pair;

public class MFAQPResultBox extends MFAResultBox
{
	private static final long serialVersionUID = 7117312492686341382L;

	/**
	 * Public, static and not final, so assigning it changes the prefix that getBoxNamePrefix
	 * returns for every instance, including ones already built.
	 */
	public static String BOX_NAME = "CBFA QP Simulation";
	
	
	public MFAQPResultBox(String name, Project ownerProject,
			SteadyStateSimulationResult simulationResult,
			ExpMeasuredFluxes measuredFluxes,
			FluxRatioConstraintList fluxRatioConstraints,
			GeneticConditions geneticConditions, 
			Map<String, Pair<ReactionConstraint,MFAConstraintSource>> usedConstraints)
	{
		super(name, ownerProject, simulationResult, measuredFluxes, fluxRatioConstraints, geneticConditions, 
				MFAApproaches.quadraticProgramming, usedConstraints);
	}
	
	/**
	 * usedConstraints is left null here; the base constructor passes null for it.
	 */
	public MFAQPResultBox(String name, Project ownerProject, SteadyStateSimulationResult simulationResult,
			ExpMeasuredFluxes measuredFluxes,
			FluxRatioConstraintList fluxRatioConstraints, GeneticConditions geneticConditions)
	{
		super(name, ownerProject, simulationResult, measuredFluxes, fluxRatioConstraints, geneticConditions,
				MFAApproaches.quadraticProgramming);
	}
	
	/**
	 * No simulation result is given, so the base stores null for it and the box holds only the MFA
	 * inputs until a result is attached elsewhere.
	 */
	public MFAQPResultBox(String name, Project ownerProject,
			ExpMeasuredFluxes measuredFluxes,
			FluxRatioConstraintList fluxRatioConstraints, GeneticConditions geneticConditions)
	{
		super(name, ownerProject, measuredFluxes, fluxRatioConstraints, geneticConditions, 
				MFAApproaches.quadraticProgramming);
	}
	
	@Override
	public Class<?> getByClass()
	{
		return MFAQPResultBox.class;
	}
	

	@Override
	public String getBoxNamePrefix()
	{
		return BOX_NAME;
	}
}
