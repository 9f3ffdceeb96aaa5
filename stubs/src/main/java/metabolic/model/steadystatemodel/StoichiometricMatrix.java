/* Stand-in for the metabolic library's stoichiometric matrix: rows are metabolites, columns reactions. */
package metabolic.model.steadystatemodel;

import java.io.Serializable;

public class StoichiometricMatrix implements Serializable {

	private static final long serialVersionUID = 1L;

	private final double[][] values;

	public StoichiometricMatrix(double[][] values) {
		this.values = values;
	}

	public double getValue(int metaboliteIndex, int reactionIndex) {
		return values[metaboliteIndex][reactionIndex];
	}

	public double[] getRow(int metaboliteIndex) {
		return values[metaboliteIndex].clone();
	}

	public double[] getColumn(int reactionIndex) {
		double[] c = new double[values.length];
		for (int i = 0; i < values.length; i++)
			c[i] = values[i][reactionIndex];
		return c;
	}
}
