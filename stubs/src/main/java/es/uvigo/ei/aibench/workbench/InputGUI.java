/* Stand-in for the host's input dialog contract (AIBench): a dialog gathers an operation's port values. */
package es.uvigo.ei.aibench.workbench;

import es.uvigo.ei.aibench.core.ParamsReceiver;
import es.uvigo.ei.aibench.core.operation.OperationDefinition;

public interface InputGUI {

	/** Shows the dialog; on OK it hands the port values, in port order, to the receiver. */
	void init(ParamsReceiver receiver, OperationDefinition<?> operation);

	/** The host could not run the operation with the values given. */
	void onValidationError(Throwable t);

	/** The operation ran; the dialog may go. */
	void finish();
}
