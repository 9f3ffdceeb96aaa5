/* Stand-in for the host's datatype serializer base (OptFlux). */
package optflux.core.saveloadproject.abstractions;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import optflux.core.datatypes.project.Project;
import optflux.core.saveloadproject.SaveLoadManager;
import optflux.core.saveloadproject.serializers.UnsuportedModelTypeException;

public abstract class AbstractBinSerializer<T> {

	public abstract void save(T obj) throws Exception;

	public abstract T load(File file, Map<String, Object> referencedObjects)
			throws UnsuportedModelTypeException, IOException, ClassNotFoundException;

	public abstract void remove(T obj);

	public abstract void putInProject(Project p, File file, Map<String, Object> dependentObjects);

	public abstract String getSufix();

	public abstract String getListName();

	public String getWorkspace() {
		return SaveLoadManager.getInstance().getWorkspace();
	}

	/** A file-system-safe form of a name. */
	public String convertName(String name) {
		return String.valueOf(name).replaceAll("[^A-Za-z0-9_-]", "_");
	}
}
