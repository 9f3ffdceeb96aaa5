/* Stand-in for the host's project (OptFlux): name, folder, model box, and its element and result lists by class. */
package optflux.core.datatypes.project;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import optflux.core.datatypes.model.ModelBox;

public class Project implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private ModelBox<?> modelBox;
	private final Map<Class<?>, List<Object>> lists = new LinkedHashMap<Class<?>, List<Object>>();
	private final Map<Class<?>, String> listNames = new LinkedHashMap<Class<?>, String>();

	public Project(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getProjectFolderName() {
		return name.replaceAll("[^A-Za-z0-9_-]", "_");
	}

	public ModelBox<?> getModelBox() {
		return modelBox;
	}

	public void setModelBox(ModelBox<?> modelBox) {
		this.modelBox = modelBox;
	}

	/** The elements or results of that class, in the order they were added. */
	public List<Object> getList(Class<?> c) {
		List<Object> l = lists.get(c);
		return l == null ? new ArrayList<Object>() : l;
	}

	public void add(Class<?> c, Object element, String listName) throws InvalidElementListException {
		if (listName == null || (listNames.containsKey(c) && !listNames.get(c).equals(listName)))
			throw new InvalidElementListException("Invalid list " + listName + " for " + c.getSimpleName());
		listNames.put(c, listName);
		if (!lists.containsKey(c))
			lists.put(c, new ArrayList<Object>());
		lists.get(c).add(element);
	}

	@Override
	public String toString() {
		return name;
	}
}
