/* Stand-in for the host's generic operation helpers (OptFlux): add to a project's lists and the clipboard. */
package optflux.core.operations;

import es.uvigo.ei.aibench.core.Core;
import optflux.core.datatypes.project.InvalidElementListException;
import optflux.core.datatypes.project.Project;
import optflux.core.datatypes.project.interfaces.IProjectElement;
import optflux.core.datatypes.project.interfaces.ISimulationResult;

public class GenericOperation {

	public static void addSimulationResult(Project p, Class<?> resultClass, ISimulationResult<?> result, String listName)
			throws InvalidElementListException {
		project(p).add(resultClass, result, listName);
		Core.getInstance().getClipboard().putItem(result, result.getName());
	}

	public static int getNumSimulationResult(Project p, Class<?> resultClass) throws InvalidElementListException {
		return count(p, resultClass);
	}

	public static void addProjectResult(Project p, Class<?> elementClass, IProjectElement element, String listName)
			throws InvalidElementListException {
		project(p).add(elementClass, element, listName);
		Core.getInstance().getClipboard().putItem(element, element.getName());
	}

	public static int getNumProjectResult(Project p, Class<?> elementClass) throws InvalidElementListException {
		return count(p, elementClass);
	}

	private static int count(Project p, Class<?> c) throws InvalidElementListException {
		return project(p).getList(c).size();
	}

	private static Project project(Project p) throws InvalidElementListException {
		if (p == null)
			throw new InvalidElementListException("No project");
		return p;
	}
}
