/*
 * Lays out two buttons in a single row and lets callers attach behaviour to each of them. Both
 * setters add a listener rather than replacing one, so calling a setter twice makes both listeners
 * run. The getters hand out the buttons themselves, for settings such as the action command or the
 * enabled state.
 */
package galrinix.gui.panels.utils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Two buttons side by side. Callers set each button's action command after its listener.
 */
public class OkCancelButtonsPanel extends JPanel {

	private static final long serialVersionUID = 2975096120516380491L;

	protected JButton okButton;
	protected JButton cancelButton;

	public OkCancelButtonsPanel(String okLabel, String cancelLabel) {
		okButton = new JButton(okLabel);
		cancelButton = new JButton(cancelLabel);

		GridBagLayout thisLayout = new GridBagLayout();
		thisLayout.rowWeights = new double[] {1.0};
		// Equal weights of 1.0 split any extra width evenly between the two buttons.
		thisLayout.columnWeights = new double[] {1.0, 1.0};
		setLayout(thisLayout);
		add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
	}

	/**
	 * addActionListener keeps any listener added before, so a second call adds a second listener.
	 */
	public void setOkActionListener(ActionListener listener) {
		okButton.addActionListener(listener);
	}

	public void setCancelActionListener(ActionListener listener) {
		cancelButton.addActionListener(listener);
	}

	public JButton getOkButton() {
		return okButton;
	}

	public JButton getCancelButton() {
		return cancelButton;
	}
}
