/* Stand-in for the metabolic library's metabolite. */
package metabolic.model.components;

import java.io.Serializable;

public class Metabolite implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String id;
	private final String name;
	private final String compartment;
	private final boolean boundaryCondition;

	public Metabolite(String id, String name, String compartment, boolean boundaryCondition) {
		this.id = id;
		this.name = name;
		this.compartment = compartment;
		this.boundaryCondition = boundaryCondition;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCompartment() {
		return compartment;
	}

	public boolean isBoundaryCondition() {
		return boundaryCondition;
	}
}
