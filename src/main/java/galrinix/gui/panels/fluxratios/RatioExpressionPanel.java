package galrinix.gui.panels.fluxratios;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The flux ratio expression being built (flux ids are typed in, symbols and digits come from the
 * buttons), an optional description and the Add button, which ConstraintPanel wires.
 */
public class RatioExpressionPanel extends JPanel {

	private static final long serialVersionUID = -4415434407616356307L;

	protected JTextField expressionField;
	protected JTextField descriptionField;
	protected JButton addButton;

	public RatioExpressionPanel() {
		expressionField = new JTextField();
		descriptionField = new JTextField();
		addButton = new JButton("Add");
		// Typing an expression by hand also offers Add.
		expressionField.addCaretListener(e -> addButton.setEnabled(!getExpression().trim().isEmpty()));
		initGUI();
	}

	protected void initGUI() {
		GridBagLayout thisLayout = new GridBagLayout();
		thisLayout.rowWeights = new double[] {0.0, 0.0};
		thisLayout.columnWeights = new double[] {0.0, 1.0, 0.0};
		setLayout(thisLayout);
		add(new JLabel("Expression:"), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		add(expressionField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		add(addButton, new GridBagConstraints(2, 0, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		add(new JLabel("Description:"), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		add(descriptionField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
	}

	/** Never null. */
	public String getExpression() {
		return expressionField.getText();
	}

	public void setExpression(String expression) {
		expressionField.setText(expression);
	}

	public String getDescription() {
		return descriptionField.getText();
	}

	/** Empties the expression and the description. */
	public void clear() {
		expressionField.setText("");
		descriptionField.setText("");
	}

	public JButton getAddButton() {
		return addButton;
	}
}
