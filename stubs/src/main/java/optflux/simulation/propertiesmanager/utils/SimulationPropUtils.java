/* Stand-in for the host's simulation properties (OptFlux): the solver chosen for a problem class. */
package optflux.simulation.propertiesmanager.utils;

import solvers.SolverType;

public class SimulationPropUtils {

	public static SolverType getSolverFromFormulationClass(Class<?> formulationClass) {
		return SolverType.OJALGO;
	}
}
