/*
 * Holds one chosen solution of a null-space result as a result box of its own.
 * MFANullSpaceResultBox.addSolution creates it with that result's inputs and used constraints. The
 * constructor always fixes the approach to null space, and the box reports its own class and name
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

/**
 * Result box of one chosen solution of a null-space result.
 */
public class MFANullSpaceResultSolutionBox extends MFAResultBox
{
	private static final long serialVersionUID = -6079317785312373014L;

	/**
	 * Returned by getBoxNamePrefix; being a non-final static, a new value applies to every box of
	 * this class at once.
	 */
	public static String BOX_NAME = "CBFA NullSpace Solution";

	public MFANullSpaceResultSolutionBox(String name, Project ownerProject,
			SteadyStateSimulationResult simulationResult,
			ExpMeasuredFluxes measuredFluxes,
			FluxRatioConstraintList fluxRatioConstraints,
			GeneticConditions geneticConditions, 
			Map<String, Pair<ReactionConstraint,MFAConstraintSource>> usedConstraints)
	{
		super(name, ownerProject, simulationResult, measuredFluxes, fluxRatioConstraints, geneticConditions, 
				MFAApproaches.nullSpace, usedConstraints);
	}

	@Override
	public Class<?> getByClass()
	{
		return MFANullSpaceResultSolutionBox.class;
	}

	@Override
	public String getBoxNamePrefix()
	{
		return BOX_NAME;
	}
}
