/* Stand-in for the host's port value (AIBench): one per port, in port order. */
package es.uvigo.ei.aibench.core;

public class ParamSpec {

	private final String name;
	private final Class<?> type;
	private final Object value;

	public ParamSpec(String name, Class<?> type, Object value) {
		this.name = name;
		this.type = type;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Class<?> getType() {
		return type;
	}

	public Object getValue() {
		return value;
	}
}
