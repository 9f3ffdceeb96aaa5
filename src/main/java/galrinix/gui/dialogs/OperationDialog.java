package galrinix.gui.dialogs;

import es.uvigo.ei.aibench.core.ParamSpec;
import es.uvigo.ei.aibench.core.ParamsReceiver;
import es.uvigo.ei.aibench.core.operation.OperationDefinition;
import es.uvigo.ei.aibench.core.operation.annotation.Port;
import es.uvigo.ei.aibench.workbench.InputGUI;
import es.uvigo.ei.aibench.workbench.Workbench;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.lang.reflect.Method;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.border.TitledBorder;

import galrinix.gui.panels.utils.OkCancelButtonsPanel;

/**
 * Input dialog of an operation: shows its panel with OK and Cancel; OK hands the values, in port
 * order, to the host, which runs the operation and then calls finish or onValidationError.
 */
public abstract class OperationDialog extends JDialog implements InputGUI {
	private static final long serialVersionUID = 5209187364628337151L;

	protected ParamsReceiver receiver;
	protected OperationDefinition<?> operation;

	public OperationDialog() {
		super(Workbench.getInstance().getMainFrame());
	}

	/** The panel the dialog shows */
	protected abstract JComponent buildPanel();

	/**
	 * The port values in port order. An exception's message is shown to the user and nothing
	 * runs.
	 */
	protected abstract Object[] getValues() throws Exception;

	@Override
	public void init(ParamsReceiver receiver, OperationDefinition<?> operation) {
		this.receiver = receiver;
		this.operation = operation;
		setTitle(operation.getName());
		OkCancelButtonsPanel buttonsPanel = new OkCancelButtonsPanel("OK", "Cancel");
		buttonsPanel.setOkActionListener(e -> ok());
		buttonsPanel.setCancelActionListener(e -> dispose());
		getContentPane().add(buildPanel(), BorderLayout.CENTER);
		getContentPane().add(buttonsPanel, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	protected void ok() {
		Object[] values;
		try {
			values = getValues();
		} catch (Exception e) {
			Workbench.getInstance().warn(e.getMessage());
			return;
		}
		List<Method> ports = operation.getPorts();
		ParamSpec[] specs = new ParamSpec[ports.size()];
		for (int i = 0; i < specs.length; i++) {
			Class<?> type = ports.get(i).getParameterTypes()[0];
			// a primitive port never gets null
			Object value = values[i] == null && type == boolean.class ? Boolean.FALSE : values[i];
			specs[i] = new ParamSpec(ports.get(i).getAnnotation(Port.class).name(), type, value);
		}
		receiver.paramsIntroduced(specs);
	}

	@Override
	public void onValidationError(Throwable t) {
		Workbench.getInstance().warn(String.valueOf(t.getMessage()));
	}

	@Override
	public void finish() {
		dispose();
	}

	protected static GridBagConstraints constraints(int y, double weight) {
		return new GridBagConstraints(0, y, 1, 1, 1.0, weight, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0);
	}

	protected static <T extends JComponent> T titled(T component, String title) {
		component.setBorder(BorderFactory.createTitledBorder(null, title, TitledBorder.LEADING, TitledBorder.BELOW_TOP));
		return component;
	}

	/** The value, or an exception with the message when it is null */
	protected static <T> T required(T value, String message) {
		if (value == null)
			throw new IllegalArgumentException(message);
		return value;
	}
}
