/*
 * Holds the result of an MFA robustness analysis, with the approach fixed to
 * MFAApproaches.robustnessAnalysis. It exposes the per-flux objective value arrays and the
 * interval settings by delegating to the stored solution. It has no BOX_NAME and inherits the
 * base's runtime-class type and prefix lookup. Its only constructor takes the solution directly.
 */
package galrinix.datatypes.methodresults.multipledistributions;

import java.util.Map;
import java.util.Set;

import metabolic.model.components.ReactionConstraint;
import metabolic.simulation.components.GeneticConditions;
import metabolic.simulation.mfa2.ExpMeasuredFluxes;
import metabolic.simulation.mfa2.MFAConstraintSource;
import metabolic.simulation.mfa2.methods.MFAApproaches;
import metabolic.simulation.mfa2.methods.robustness.MFARobustnessResult;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;

import optflux.core.datatypes.project.Project;

import utilities.datastructures.pair.Pair;

public class MFARobustnessResultBox extends MFAMultDistributionsResultBox<MFARobustnessResult>
{
	protected MFARobustnessResult solution;

	public MFARobustnessResultBox(String name, Project ownerProject, 
			MFARobustnessResult solution, ExpMeasuredFluxes measuredFluxes,
			FluxRatioConstraintList fluxRatioConstraints, 
			GeneticConditions geneticConditions, 
			Map<String, Pair<ReactionConstraint, MFAConstraintSource>> usedConstraints)
	{
		super(name, ownerProject, measuredFluxes, fluxRatioConstraints, geneticConditions, usedConstraints, 
				MFAApproaches.robustnessAnalysis);
		this.solution = solution;
	}

	
	/**
	 * Maps each analysed flux id to its array of objective values. The array's length and order
	 * are whatever the solution produced.
	 */
	public Map<String, double[]> getFluxObjectiveValues()
	{
		return solution.getFluxObjectiveValues();
	}
	
	/**
	 * Returns the key set of the same map, so the analysed fluxes are exactly those that have
	 * objective arrays. Being a key-set view, it is backed by the map the solution returns.
	 */
	public Set<String> getAnalyzedFluxes()
	{
		return solution.getFluxObjectiveValues().keySet();
	}

	public int getPercentageInterval()
	{
		return solution.getPercentageInterval();
	}

	public int getNumberOfIntervals()
	{
		return solution.getNumberOfIntervals();
	}


	@Override
	public void setSimulationResult(MFARobustnessResult solution)
	{
		this.solution = solution;
	}


	@Override
	public MFARobustnessResult getSimulationResult()
	{
		return solution;
	}
}
