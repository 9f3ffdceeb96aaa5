/* Stand-in for the simulation library's steady-state method. */
package metabolic.simulation.components;

public interface ISteadyStateSimulationMethod {

	SteadyStateSimulationResult simulate() throws Exception;
}
