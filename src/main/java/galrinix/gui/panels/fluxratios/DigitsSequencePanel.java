package galrinix.gui.panels.fluxratios;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Keypad of digits, the decimal point and a space; each press appends its text to the owner's
 * expression.
 */
public class DigitsSequencePanel extends JPanel {

	private static final long serialVersionUID = 4512279843218541953L;

	/** Row by row, as on a keypad; the space separates a number from a following flux id. */
	protected static final String[] KEYS = { "7", "8", "9", "4", "5", "6", "1", "2", "3", "0", ".", " " };

	protected ConstraintPanel owner;

	public DigitsSequencePanel(ConstraintPanel owner) {
		this.owner = owner;
		initGUI();
	}

	protected void initGUI() {
		GridBagLayout thisLayout = new GridBagLayout();
		thisLayout.rowWeights = new double[] {1.0, 1.0, 1.0, 1.0};
		thisLayout.columnWeights = new double[] {1.0, 1.0, 1.0};
		setLayout(thisLayout);
		for (int i = 0; i < KEYS.length; i++) {
			final String key = KEYS[i];
			JButton button = new JButton(key.equals(" ") ? "space" : key);
			button.addActionListener(e -> owner.addSequence(key));
			add(button, new GridBagConstraints(i % 3, i / 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		}
	}
}
