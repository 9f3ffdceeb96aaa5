/* Stand-in for the solver library's formulation error. */
package utils;

public class InvalidFormulationException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidFormulationException(String message) {
		super(message);
	}
}
