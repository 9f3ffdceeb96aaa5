/* Stand-in for the MFA library's error log. */
package metabolic.simulation.mfa2.exceptions;

import java.io.Serializable;

public class ErrorLog implements Serializable {

	private static final long serialVersionUID = 1L;

	private final StringBuilder log = new StringBuilder();

	public void addError(String message) {
		log.append("\n").append(message);
	}

	public boolean isEmpty() {
		return log.length() == 0;
	}

	public String getLog() {
		return log.toString();
	}
}
