/* Stand-in for the host's core (AIBench): the clipboard and the enabled state of operations by id. */
package es.uvigo.ei.aibench.core;

import java.util.HashMap;
import java.util.Map;

import es.uvigo.ei.aibench.core.clipboard.Clipboard;

public class Core {

	private static Core instance;

	private final Clipboard clipboard = new Clipboard();
	private final Map<String, Boolean> enabled = new HashMap<String, Boolean>();

	public static synchronized Core getInstance() {
		if (instance == null)
			instance = new Core();
		return instance;
	}

	public Clipboard getClipboard() {
		return clipboard;
	}

	public void enableOperation(String operationId) {
		enabled.put(operationId, true);
	}

	public void disableOperation(String operationId) {
		enabled.put(operationId, false);
	}

	/** Unknown ids take the default of the operation's annotation. */
	public boolean isOperationEnabled(String operationId, boolean byDefault) {
		Boolean e = enabled.get(operationId);
		return e == null ? byDefault : e;
	}
}
