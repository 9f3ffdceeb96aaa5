/* Stand-in for the MFA library's robustness result: per flux, the objective at 100%, 100-i%, ... 0% of it. */
package metabolic.simulation.mfa2.methods.robustness;

import java.util.Map;

import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.simulation.components.SteadyStateSimulationResult;
import metabolic.simulation.mfa2.exceptions.ErrorLog;

public class MFARobustnessResult extends SteadyStateSimulationResult {

	private static final long serialVersionUID = 1L;

	protected Map<String, double[]> fluxObjectiveValues;
	protected int percentageInterval;
	protected int numberOfIntervals;
	protected ErrorLog errorLog = new ErrorLog();

	public MFARobustnessResult(ISteadyStateModel model, String method, int percentageInterval, int numberOfIntervals) {
		super(model, null, null, method, null, null, null, null, null);
		this.percentageInterval = percentageInterval;
		this.numberOfIntervals = numberOfIntervals;
	}

	public ErrorLog getErrorLog() {
		return errorLog;
	}

	public Map<String, double[]> getFluxObjectiveValues() {
		return fluxObjectiveValues;
	}

	public void setFluxObjectiveValues(Map<String, double[]> fluxObjectiveValues) {
		this.fluxObjectiveValues = fluxObjectiveValues;
	}

	public int getPercentageInterval() {
		return percentageInterval;
	}

	public void setPercentageInterval(int percentageInterval) {
		this.percentageInterval = percentageInterval;
	}

	public int getNumberOfIntervals() {
		return numberOfIntervals;
	}

	public void setNumberOfIntervals(int numberOfIntervals) {
		this.numberOfIntervals = numberOfIntervals;
	}
}
