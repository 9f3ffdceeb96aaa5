/* Stand-in for the simulation library's flux id to value map. */
package metabolic.simulation.components;

import java.util.LinkedHashMap;

public class FluxValueMap extends LinkedHashMap<String, Double> {

	private static final long serialVersionUID = 1L;
}
