/* Stand-in for the simulation library's steady-state result: a flux distribution with its inputs and objective. */
package metabolic.simulation.components;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import metabolic.model.components.EnvironmentalConditions;
import metabolic.model.components.Reaction;
import metabolic.model.components.enums.ReactionType;
import metabolic.model.steadystatemodel.ISteadyStateModel;
import solvers.lp.LPSolutionType;
import utilities.datastructures.map.MapStringNum;

public class SteadyStateSimulationResult implements Serializable {

	private static final long serialVersionUID = 1L;

	protected ISteadyStateModel model;
	protected EnvironmentalConditions environmentalConditions;
	protected GeneticConditions geneticConditions;
	protected String method;
	protected FluxValueMap fluxValues;
	protected String solverOutput;
	protected Double oFvalue;
	protected String oFString;
	protected LPSolutionType solutionType;
	protected Map<String, MapStringNum> complementaryInfoReactions;
	protected Map<String, MapStringNum> complementaryInfoMetabolites;

	public SteadyStateSimulationResult(ISteadyStateModel model, EnvironmentalConditions environmentalConditions,
			GeneticConditions geneticConditions, String method, FluxValueMap fluxValues, String solverOutput,
			Double oFvalue, String oFString, LPSolutionType solutionType) {
		this.model = model;
		this.environmentalConditions = environmentalConditions;
		this.geneticConditions = geneticConditions;
		this.method = method;
		this.fluxValues = fluxValues;
		this.solverOutput = solverOutput;
		this.oFvalue = oFvalue;
		this.oFString = oFString;
		this.solutionType = solutionType;
	}

	/**
	 * Net uptake (negative) or production (positive) of each external metabolite, from the drain
	 * fluxes; zero values only when asked for.
	 */
	public Map<String, Double> getNetConversionMap(boolean withZeros) {
		Map<String, Double> net = new LinkedHashMap<String, Double>();
		for (Reaction r : model.getReactions().values()) {
			Double v = fluxValues.get(r.getId());
			if (!ReactionType.DRAIN.equals(r.getType()) || v == null)
				continue;
			for (Map.Entry<String, Double> e : r.getStoichiometry().entrySet()) {
				double value = -e.getValue() * v + (net.containsKey(e.getKey()) ? net.get(e.getKey()) : 0);
				net.put(e.getKey(), value == 0 ? 0.0 : value);
			}
		}
		if (!withZeros)
			net.values().removeIf(x -> x == 0);
		return net;
	}

	public ISteadyStateModel getModel() {
		return model;
	}

	public EnvironmentalConditions getEnvironmentalConditions() {
		return environmentalConditions;
	}

	public void setEnvironmentalConditions(EnvironmentalConditions environmentalConditions) {
		this.environmentalConditions = environmentalConditions;
	}

	public GeneticConditions getGeneticConditions() {
		return geneticConditions;
	}

	public void setGeneticConditions(GeneticConditions geneticConditions) {
		this.geneticConditions = geneticConditions;
	}

	public String getMethod() {
		return method;
	}

	public FluxValueMap getFluxValues() {
		return fluxValues;
	}

	public String getSolverOutput() {
		return solverOutput;
	}

	public Double getOFvalue() {
		return oFvalue;
	}

	public void setOFvalue(Double oFvalue) {
		this.oFvalue = oFvalue;
	}

	public String getOFString() {
		return oFString;
	}

	public void setOFString(String oFString) {
		this.oFString = oFString;
	}

	public LPSolutionType getSolutionType() {
		return solutionType;
	}

	public Map<String, MapStringNum> getComplementaryInfoReactions() {
		return complementaryInfoReactions;
	}

	public void setComplementaryInfoReactions(Map<String, MapStringNum> complementaryInfoReactions) {
		this.complementaryInfoReactions = complementaryInfoReactions;
	}

	public Map<String, MapStringNum> getComplementaryInfoMetabolites() {
		return complementaryInfoMetabolites;
	}

	public void setComplementaryInfoMetabolites(Map<String, MapStringNum> complementaryInfoMetabolites) {
		this.complementaryInfoMetabolites = complementaryInfoMetabolites;
	}
}
