/* Stand-in for the host utilities' maths helpers. */
package utilities.math;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathUtils {

	public static double round(double value, int decimals) {
		if (Double.isNaN(value) || Double.isInfinite(value))
			return value;
		return new BigDecimal(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
	}
}
