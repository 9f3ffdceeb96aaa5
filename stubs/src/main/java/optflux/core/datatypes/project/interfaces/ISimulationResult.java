/* Stand-in for the host's simulation result (OptFlux): a named result owned by a project. */
package optflux.core.datatypes.project.interfaces;

import optflux.core.datatypes.project.Project;

public interface ISimulationResult<T> {

	String getName();

	Project getOwnerProject();
}
