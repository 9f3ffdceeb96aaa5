/*
 * Records an MFA result from the linear-programming approach. Both constructors forward to
 * MFAResultBox with MFAApproaches.linearProgramming, and the overrides report this class and
 * BOX_NAME as the box's type and name prefix.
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

/**
 * Result box for the linear-programming (FBA) approach. Every constructor fixes the approach, so
 * callers cannot choose another one.
 */
public class MFALPResultBox extends MFAResultBox
{
	private static final long serialVersionUID = -1736618216305937511L;

	/**
	 * Prefix given by getBoxNamePrefix; since it is not final, the method returns its value at the
	 * moment of the call.
	 */
	public static String BOX_NAME = "CBFA FBA Simulation";
	
	
	/**
	 * Takes the simulation result and usedConstraints, a map from a string key to the
	 * ReactionConstraint applied and the MFAConstraintSource it came from.
	 */
	public MFALPResultBox(String name, Project ownerProject,
			SteadyStateSimulationResult simulationResult,
			ExpMeasuredFluxes measuredFluxes,
			FluxRatioConstraintList fluxRatioConstraints,
			GeneticConditions geneticConditions, 
			Map<String, Pair<ReactionConstraint,MFAConstraintSource>> usedConstraints)
	{
		super(name, ownerProject, simulationResult, measuredFluxes, fluxRatioConstraints, geneticConditions, 
				MFAApproaches.linearProgramming, usedConstraints);
	}
	
	/**
	 * Takes no simulation result, so it calls the parent overload that omits that result and the
	 * used-constraints map.
	 */
	public MFALPResultBox(String name, Project ownerProject,
			ExpMeasuredFluxes measuredFluxes,
			FluxRatioConstraintList fluxRatioConstraints, GeneticConditions geneticConditions)
	{
		super(name, ownerProject, measuredFluxes, fluxRatioConstraints, geneticConditions, 
				MFAApproaches.linearProgramming);
	}
	
	/**
	 * Reports this exact class, not the parent.
	 */
	@Override
	public Class<?> getByClass()
	{
		return MFALPResultBox.class;
	}
	

	@Override
	public String getBoxNamePrefix()
	{
		return BOX_NAME;
	}
}
