/* Stand-in for the host's datatype base (OptFlux): a renameable name and an owner project. */
package optflux.core.datatypes.project;

import java.io.Serializable;

public abstract class AbstractOptFluxDataType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	public AbstractOptFluxDataType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public abstract Project getOwnerProject();

	@Override
	public String toString() {
		return name;
	}
}
