/* Stand-in for the host's properties (OptFlux). */
package optflux.core.propertiesmanager;

import java.util.HashMap;
import java.util.Map;

import utilities.io.Delimiter;

public class PropertiesManager {

	private static PropertiesManager instance;

	private final Map<String, Object> properties = new HashMap<String, Object>();

	private PropertiesManager() {
		properties.put("IO.TABLESEP", Delimiter.TAB);
		properties.put("Default.DoublePrec", 5);
	}

	public static synchronized PropertiesManager getPManager() {
		if (instance == null)
			instance = new PropertiesManager();
		return instance;
	}

	public Object getProperty(String key) {
		return properties.get(key);
	}
}
