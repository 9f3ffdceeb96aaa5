/* Stand-in for the host's operation definition (AIBench): the operation class and its ports in order. */
package es.uvigo.ei.aibench.core.operation;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import es.uvigo.ei.aibench.core.operation.annotation.Operation;
import es.uvigo.ei.aibench.core.operation.annotation.Port;

public class OperationDefinition<T> {

	private final Class<T> clazz;

	public OperationDefinition(Class<T> clazz) {
		this.clazz = clazz;
	}

	public String getName() {
		return clazz.getAnnotation(Operation.class).name();
	}

	/** The @Port setters, inherited ones too, by order. */
	public List<Method> getPorts() {
		List<Method> ports = new ArrayList<Method>();
		for (Method m : clazz.getMethods())
			if (m.isAnnotationPresent(Port.class))
				ports.add(m);
		ports.sort(Comparator.comparingInt(m -> m.getAnnotation(Port.class).order()));
		return ports;
	}

	/** A new instance with the values set through the ports in order, as the host runs it. */
	public T run(Object[] values) throws Exception {
		T operation = clazz.getDeclaredConstructor().newInstance();
		List<Method> ports = getPorts();
		for (int i = 0; i < ports.size(); i++)
			ports.get(i).invoke(operation, values[i]);
		return operation;
	}
}
