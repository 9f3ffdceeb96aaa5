/* Stand-in for the host's unsupported model error (OptFlux; spelling kept). */
package optflux.core.saveloadproject.serializers;

public class UnsuportedModelTypeException extends Exception {

	private static final long serialVersionUID = 1L;

	public UnsuportedModelTypeException(String message) {
		super(message);
	}
}
