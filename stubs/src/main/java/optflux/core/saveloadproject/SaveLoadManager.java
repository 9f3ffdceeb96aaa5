/*
 * Stand-in for the host's project save and load (OptFlux). A project is saved as its model box
 * (project.ser) and one file per registered datatype; load puts every UID -> value of those files,
 * and the model box under MODEL_BOX, into the referenced objects before each serializer's
 * putInProject.
 */
package optflux.core.saveloadproject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import es.uvigo.ei.aibench.core.Core;
import optflux.core.datatypes.model.ModelBox;
import optflux.core.datatypes.project.Project;
import optflux.core.saveloadproject.abstractions.AbstractBinSerializer;
import utilities.io.FileUtils;

public class SaveLoadManager {

	private static SaveLoadManager instance;

	private final Map<Class<?>, AbstractBinSerializer<?>> serializers = new LinkedHashMap<Class<?>, AbstractBinSerializer<?>>();
	private String workspace = System.getProperty("optflux.workspace",
			System.getProperty("user.home") + File.separator + "cbfa-workspace");

	public static synchronized SaveLoadManager getInstance() {
		if (instance == null)
			instance = new SaveLoadManager();
		return instance;
	}

	public void registSerializator(Class<?> datatypeClass, AbstractBinSerializer<?> serializer) {
		serializers.put(datatypeClass, serializer);
	}

	public Map<Class<?>, AbstractBinSerializer<?>> getSerializers() {
		return serializers;
	}

	public String getSYSTEM_SEPARATOR() {
		return File.separator;
	}

	public String getBASE_DATATYPE_FOLDER() {
		return "datatypes";
	}

	public String getMODEL_BOX() {
		return "MODEL_BOX";
	}

	public String getWorkspace() {
		return workspace;
	}

	public void setWorkspace(String workspace) {
		this.workspace = workspace;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void saveProject(Project project) throws Exception {
		File folder = new File(workspace, project.getProjectFolderName());
		FileUtils.remove(folder.getPath());
		folder.mkdirs();
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder, "project.ser")));
		try {
			out.writeObject(project.getName());
			out.writeObject(project.getModelBox());
		} finally {
			out.close();
		}
		for (Map.Entry<Class<?>, AbstractBinSerializer<?>> e : serializers.entrySet())
			for (Object element : project.getList(e.getKey()))
				((AbstractBinSerializer) e.getValue()).save(element);
	}

	/** Loads the project in that folder of the workspace and puts it on the clipboard. */
	public Project loadProject(String projectFolderName) throws IOException, ClassNotFoundException {
		File folder = new File(workspace, projectFolderName);
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(folder, "project.ser")));
		Project project;
		try {
			project = new Project((String) in.readObject());
			ModelBox<?> modelBox = (ModelBox<?>) in.readObject();
			modelBox.setOwnerProject(project);
			project.setModelBox(modelBox);
		} finally {
			in.close();
		}
		Core.getInstance().getClipboard().putItem(project, project.getName());
		Core.getInstance().getClipboard().putItem(project.getModelBox(), project.getName() + " model");
		File[] files = new File(folder, getBASE_DATATYPE_FOLDER()).listFiles();
		if (files == null)
			return project;
		Arrays.sort(files);
		for (AbstractBinSerializer<?> serializer : serializers.values())
			for (File f : files)
				if (f.getName().startsWith(serializer.getSufix() + "."))
					serializer.putInProject(project, f, referencedObjects(project, f));
		return project;
	}

	private Map<String, Object> referencedObjects(Project project, File f) throws IOException, ClassNotFoundException {
		SerializeOptFluxStructure ss = SerializeOptFluxStructure.loadStructure(f.getAbsolutePath());
		Map<String, Object> referenced = new HashMap<String, Object>(ss.getLinkedValues());
		referenced.putAll(ss.getContainedValues());
		referenced.put(getMODEL_BOX(), project.getModelBox());
		return referenced;
	}

}
