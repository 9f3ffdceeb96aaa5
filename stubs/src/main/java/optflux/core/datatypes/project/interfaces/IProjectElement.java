/* Stand-in for the host's project element (OptFlux): a named element owned by a project. */
package optflux.core.datatypes.project.interfaces;

import optflux.core.datatypes.project.Project;

public interface IProjectElement {

	String getName();

	Project getOwnerProject();
}
