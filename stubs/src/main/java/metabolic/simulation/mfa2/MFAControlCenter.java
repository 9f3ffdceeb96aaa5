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
import metabolic.simulation.mfa2.properties.MFASystemType;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;
import solvers.SolverType;

public class MFAControlCenter {

	public MFAControlCenter(EnvironmentalConditions environmentalConditions, GeneticConditions geneticConditions,
			ISteadyStateModel model, ExpMeasuredFluxes measuredFluxes, FluxRatioConstraintList ratioConstraints,
			MFAApproaches approach, MFASystemType systemType) {
	}

	public ISteadyStateSimulationMethod getMethodToBeUsed() throws UnregistaredMethodException {
		throw new UnsupportedOperationException();
	}

	public SteadyStateSimulationResult simulate() throws Exception {
		throw new UnsupportedOperationException();
	}

	public ISteadyStateSimulationMethod getSimulatedMethod() {
		throw new UnsupportedOperationException();
	}

	public void setSolver(SolverType solver) {
	}

	public void setFBAObj(Map<String, Double> objective) {
	}

	public void setMaximization(boolean maximization) {
	}

	public void setMinimumPercentage(Double minimumPercentage) {
	}

	public void setMinimumPercentageFlux(String minimumPercentageFlux) {
	}

	public void setFitting(String fitting) {
	}

	public void setApproach(MFAApproaches approach) {
	}

	public void setAlpha(Double alpha) {
	}

	public void setComputeSensitivity(Boolean computeSensitivity) {
	}

	public void setAlternativeFluxesSolutionn(Boolean alternativeFluxesSolution) {
	}

	public void setRobustObjectiveFlux(String fluxId) {
	}

	public void setPercentageInterval(Integer percentageInterval) {
	}

	public void setSelectedFluxes(List<String> selectedFluxes) {
	}
}
