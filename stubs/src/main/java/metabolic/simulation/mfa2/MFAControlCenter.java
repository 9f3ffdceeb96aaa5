/* Stand-in for the MFA library's control center: picks the method for the approach and runs it. */
package metabolic.simulation.mfa2;

import java.util.List;
import java.util.Map;

import metabolic.model.components.EnvironmentalConditions;
import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.simulation.components.GeneticConditions;
import metabolic.simulation.components.ISteadyStateSimulationMethod;
import metabolic.simulation.components.SteadyStateSimulationResult;
import metabolic.simulation.formulations.exceptions.UnregistaredMethodException;
import metabolic.simulation.mfa2.methods.MFAApproaches;
import metabolic.simulation.mfa2.methods.MFASettings;
import metabolic.simulation.mfa2.methods.algebra.MFAClassicAlgebra;
import metabolic.simulation.mfa2.methods.linearprogramming.MFALinearProgramming;
import metabolic.simulation.mfa2.methods.linearprogramming.MFAParsimonious;
import metabolic.simulation.mfa2.methods.nullspace.MFANullSpace;
import metabolic.simulation.mfa2.methods.quadraticprogramming.MFAQuadraticProgramming;
import metabolic.simulation.mfa2.methods.robustness.MFARobustness;
import metabolic.simulation.mfa2.methods.variability.MFAFva;
import metabolic.simulation.mfa2.methods.variability.MFATightBounds;
import metabolic.simulation.mfa2.properties.MFASystemType;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;
import solvers.SolverType;

public class MFAControlCenter {

	/** Shared with the methods, which read it when they run. */
	protected final MFASettings settings = new MFASettings();
	protected ISteadyStateSimulationMethod method;
	protected MFAApproaches methodApproach;
	protected ISteadyStateSimulationMethod simulatedMethod;

	public MFAControlCenter(EnvironmentalConditions environmentalConditions, GeneticConditions geneticConditions,
			ISteadyStateModel model, ExpMeasuredFluxes measuredFluxes, FluxRatioConstraintList ratioConstraints,
			MFAApproaches approach, MFASystemType systemType) {
		settings.environmentalConditions = environmentalConditions;
		settings.geneticConditions = geneticConditions;
		settings.model = model;
		settings.measuredFluxes = measuredFluxes;
		settings.ratioConstraints = ratioConstraints;
		settings.approach = approach;
		settings.systemType = systemType;
	}

	/** The method of the current approach; the same instance until the approach changes. */
	public ISteadyStateSimulationMethod getMethodToBeUsed() throws UnregistaredMethodException {
		if (method == null || methodApproach != settings.approach) {
			if (settings.approach == null)
				throw new UnregistaredMethodException("No MFA approach given");
			methodApproach = settings.approach;
			switch (settings.approach) {
			case linearProgramming:
				method = new MFALinearProgramming(settings);
				break;
			case parsimonious:
				method = new MFAParsimonious(settings);
				break;
			case quadraticProgramming:
				method = new MFAQuadraticProgramming(settings);
				break;
			case tightBounds:
				method = new MFATightBounds(settings);
				break;
			case fva:
				method = new MFAFva(settings);
				break;
			case robustnessAnalysis:
				method = new MFARobustness(settings);
				break;
			case nullSpace:
				method = new MFANullSpace(settings);
				break;
			default:
				method = new MFAClassicAlgebra(settings);
			}
		}
		return method;
	}

	public SteadyStateSimulationResult simulate() throws Exception {
		simulatedMethod = getMethodToBeUsed();
		return simulatedMethod.simulate();
	}

	public ISteadyStateSimulationMethod getSimulatedMethod() {
		return simulatedMethod;
	}

	/** Kept only: the stand-in solves with ojAlgo. */
	public void setSolver(SolverType solver) {
		settings.solver = solver;
	}

	public void setFBAObj(Map<String, Double> objective) {
		settings.objective = objective;
	}

	public void setMaximization(boolean maximization) {
		settings.maximization = maximization;
	}

	public void setMinimumPercentage(Double minimumPercentage) {
		settings.minimumPercentage = minimumPercentage;
	}

	public void setMinimumPercentageFlux(String minimumPercentageFlux) {
		settings.minimumPercentageFlux = minimumPercentageFlux;
	}

	public void setFitting(String fitting) {
		settings.fitting = fitting;
	}

	public void setApproach(MFAApproaches approach) {
		settings.approach = approach;
	}

	public void setAlpha(Double alpha) {
		settings.alpha = alpha;
	}

	public void setComputeSensitivity(Boolean computeSensitivity) {
		settings.computeSensitivity = Boolean.TRUE.equals(computeSensitivity);
	}

	public void setAlternativeFluxesSolutionn(Boolean alternativeFluxesSolution) {
		settings.alternativeSolutions = Boolean.TRUE.equals(alternativeFluxesSolution);
	}

	public void setRobustObjectiveFlux(String fluxId) {
		settings.robustObjectiveFlux = fluxId;
	}

	public void setPercentageInterval(Integer percentageInterval) {
		settings.percentageInterval = percentageInterval;
	}

	public void setSelectedFluxes(List<String> selectedFluxes) {
		settings.selectedFluxes = selectedFluxes;
	}
}
