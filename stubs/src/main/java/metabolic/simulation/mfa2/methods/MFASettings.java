/* Stand-in for the MFA library's method inputs: what the control center hands to its methods, read when they run. */
package metabolic.simulation.mfa2.methods;

import java.util.List;
import java.util.Map;

import metabolic.model.components.EnvironmentalConditions;
import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.simulation.components.GeneticConditions;
import metabolic.simulation.mfa2.ExpMeasuredFluxes;
import metabolic.simulation.mfa2.properties.MFASystemType;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;
import solvers.SolverType;

public class MFASettings {

	public ISteadyStateModel model;
	public EnvironmentalConditions environmentalConditions;
	public GeneticConditions geneticConditions;
	public ExpMeasuredFluxes measuredFluxes;
	public FluxRatioConstraintList ratioConstraints;
	public MFAApproaches approach;
	public MFASystemType systemType;
	public SolverType solver;
	/** Flux id to coefficient; null means the biomass flux alone. */
	public Map<String, Double> objective;
	public boolean maximization;
	public Double minimumPercentage;
	public String minimumPercentageFlux;
	public String fitting;
	public Double alpha;
	public boolean computeSensitivity;
	public boolean alternativeSolutions;
	public String robustObjectiveFlux;
	public Integer percentageInterval;
	public List<String> selectedFluxes;
}
