/* Stand-in for the host utilities' string to number map. */
package utilities.datastructures.map;

import java.util.LinkedHashMap;

public class MapStringNum extends LinkedHashMap<String, Double> {

	private static final long serialVersionUID = 1L;
}
