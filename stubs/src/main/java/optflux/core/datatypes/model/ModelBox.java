/* Stand-in for the host's model box (OptFlux): a project's model. */
package optflux.core.datatypes.model;

import java.io.Serializable;

import optflux.core.datatypes.project.Project;

public class ModelBox<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private final T model;
	private Project ownerProject;

	public ModelBox(T model, Project ownerProject) {
		this.model = model;
		this.ownerProject = ownerProject;
	}

	public T getModel() {
		return model;
	}

	public Project getOwnerProject() {
		return ownerProject;
	}

	public void setOwnerProject(Project ownerProject) {
		this.ownerProject = ownerProject;
	}

	@Override
	public String toString() {
		return "Model";
	}
}
