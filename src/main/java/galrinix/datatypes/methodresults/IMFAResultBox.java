/*
 * Common contract of MFA result boxes, generic in the kind of steady-state result they hold. The
 * simulation result and the used constraints can be read and replaced. The inputs (measured
 * fluxes, ratio constraints, genetic conditions), the approach, the name and the owning project
 * are only read.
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
 * What the summary view and the report read from any MFA result box, single or multiple
 * distribution.
 */
public interface IMFAResultBox<T extends SteadyStateSimulationResult>
{
	T getSimulationResult();

	void setSimulationResult(T result);

	Class<?> getByClass();

	String getBoxNamePrefix();

	String getName();

	Project getOwnerProject();

	MFAApproaches getApproach();

	ExpMeasuredFluxes getMeasuredFluxes();

	FluxRatioConstraintList getFluxRatioConstraints();

	GeneticConditions getGeneticConditions();

	/**
	 * Keyed by flux id; each value pairs the bound applied to that flux with the source it came
	 * from.
	 */
	Map<String, Pair<ReactionConstraint, MFAConstraintSource>> getUsedConstraints();

	void setUsedConstraints(Map<String, Pair<ReactionConstraint, MFAConstraintSource>> usedConstraints);
}
