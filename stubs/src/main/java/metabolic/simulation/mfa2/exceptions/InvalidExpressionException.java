/* Stand-in for the MFA library's invalid ratio expression error. */
package metabolic.simulation.mfa2.exceptions;

public class InvalidExpressionException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidExpressionException(String message) {
		super(message);
	}
}
