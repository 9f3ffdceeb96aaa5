/* Stand-in for the MFA library's measured fluxes: flux id to (value, margin), in insertion order. */
package metabolic.simulation.mfa2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.regex.Pattern;

import utilities.datastructures.pair.Pair;

public class ExpMeasuredFluxes extends LinkedHashMap<String, Pair<Double, Double>> {

	private static final long serialVersionUID = 1L;

	public Pair<Double, Double> put(String fluxId, Double value, Double margin) {
		return put(fluxId, new Pair<Double, Double>(value, margin));
	}

	/** {value - margin, value + margin}; a null margin counts as 0. */
	public Double[] getFluxValueBounds(String fluxId) {
		Pair<Double, Double> p = get(fluxId);
		double margin = p.getB() == null ? 0 : p.getB();
		return new Double[] { p.getA() - margin, p.getA() + margin };
	}

	/**
	 * One flux a line: id, separator, value for a value list; id, value and margin otherwise.
	 * Blank lines are skipped.
	 */
	public void loadFromFile(File file, String columnSeparator, boolean isValueList) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(file));
		try {
			String line;
			int n = 0;
			while ((line = reader.readLine()) != null) {
				n++;
				if (line.trim().isEmpty())
					continue;
				String[] cols = line.split(Pattern.quote(columnSeparator));
				if (cols.length != (isValueList ? 2 : 3))
					throw new IOException("Invalid line " + n + ": " + line);
				try {
					put(cols[0].trim(), Double.valueOf(cols[1].trim()), isValueList ? null : Double.valueOf(cols[2].trim()));
				} catch (NumberFormatException e) {
					throw new IOException("Invalid number in line " + n + ": " + line);
				}
			}
		} finally {
			reader.close();
		}
	}
}
