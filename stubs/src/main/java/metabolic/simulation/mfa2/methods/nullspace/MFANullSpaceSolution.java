/* Stand-in for the MFA library's null-space solution: principal (index 0) and alternative solutions. */
package metabolic.simulation.mfa2.methods.nullspace;

import java.io.Serializable;
import java.util.List;

import metabolic.model.components.EnvironmentalConditions;
import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.simulation.components.GeneticConditions;
import metabolic.simulation.components.SteadyStateSimulationResult;

public class MFANullSpaceSolution implements Serializable {

	private static final long serialVersionUID = 1L;

	private final ISteadyStateModel model;
	private final EnvironmentalConditions environmentalConditions;
	private final GeneticConditions geneticConditions;
	private final String method;
	private final NullSpaceMethod nullSpaceMethod;
	private final List<MFANullSpaceFluxSet> fluxSets;

	public MFANullSpaceSolution(ISteadyStateModel model, EnvironmentalConditions environmentalConditions,
			GeneticConditions geneticConditions, String method, NullSpaceMethod nullSpaceMethod,
			List<MFANullSpaceFluxSet> fluxSets) {
		this.model = model;
		this.environmentalConditions = environmentalConditions;
		this.geneticConditions = geneticConditions;
		this.method = method;
		this.nullSpaceMethod = nullSpaceMethod;
		this.fluxSets = fluxSets;
	}

	public NullSpaceMethod getNullSpaceMethod() {
		return nullSpaceMethod;
	}

	public int getNumberOfSolutions() {
		return fluxSets.size();
	}

	public MFANullSpaceFluxSet getFluxSet(int solutionIndex) {
		return fluxSets.get(solutionIndex);
	}

	public SteadyStateSimulationResult getSimulationResult(int solutionIndex) {
		return new SteadyStateSimulationResult(model, environmentalConditions, geneticConditions, method,
				fluxSets.get(solutionIndex).getFluxValues(), null, null, null, null);
	}
}
