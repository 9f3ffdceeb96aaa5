/* Stand-in for the metabolic library's unknown-id error. */
package metabolic.model.exceptions;

public class NonExistentIdException extends Exception {

	private static final long serialVersionUID = 1L;

	public NonExistentIdException(String id) {
		super("The id " + id + " does not exist in the model");
	}
}
