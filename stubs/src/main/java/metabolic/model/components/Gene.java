/* Stand-in for the metabolic library's gene. */
package metabolic.model.components;

import java.io.Serializable;

public class Gene implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String id;
	private final String name;

	public Gene(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
