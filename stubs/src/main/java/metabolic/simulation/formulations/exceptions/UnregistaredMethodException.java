/* Stand-in for the simulation library's unknown-method error (spelling kept). */
package metabolic.simulation.formulations.exceptions;

public class UnregistaredMethodException extends Exception {

	private static final long serialVersionUID = 1L;

	public UnregistaredMethodException(String message) {
		super(message);
	}
}
