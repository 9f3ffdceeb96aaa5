/*
 * Fills a combo with the application clipboard's items whose data is of a given class, and lets
 * callers read the selected item's data. The public constructor reads the clipboard once and adds
 * its items; the protected one only lays out the optional label and the combo, so a subclass can
 * fill the combo its own way. Listeners are attached to the combo itself, and setEnabled passes
 * the state on to it.
 */
package galrinix.gui.panels.utils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import es.uvigo.ei.aibench.core.Core;
import es.uvigo.ei.aibench.core.clipboard.ClipboardItem;

/**
 * Combo of the clipboard items whose data is an instance of the given class, with an optional
 * label before it.
 */
public class ClipBoardItemsComboBoxPanel extends JPanel {

	private static final long serialVersionUID = -3403425553151367006L;

	protected JLabel label;
	/**
	 * Created at field initialisation, so it already exists when the protected constructor lays it
	 * out and before any subclass constructor replaces its model.
	 */
	protected JComboBox<Object> comboBox = new JComboBox<Object>();

	public ClipBoardItemsComboBoxPanel(String label, Class<?> itemClass) {
		this(label);
		// The clipboard is read only here, so items put on it later do not appear in this combo.
		for (ClipboardItem item : Core.getInstance().getClipboard().getItemsByClass(itemClass))
			comboBox.addItem(item);
	}

	protected ClipBoardItemsComboBoxPanel(String label) {
		GridBagLayout thisLayout = new GridBagLayout();
		thisLayout.rowWeights = new double[] {1.0};
		// Column 0, holding the label, gets no extra width; column 1 gets all of it, so the combo
		// stretches with the panel.
		thisLayout.columnWeights = new double[] {0.0, 1.0};
		setLayout(thisLayout);
		// With a null label column 0 stays empty, and the combo still sits at column 1.
		if (label != null) {
			this.label = new JLabel(label);
			add(this.label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		}
		add(comboBox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
	}

	/** The user data of the selected clipboard item, or null. */
	public Object getSelectedItem() {
		// The cast needs every combo entry to be a ClipboardItem, so a subclass that stores other
		// objects must override this method.
		ClipboardItem item = (ClipboardItem) comboBox.getSelectedItem();
		return item == null ? null : item.getUserData();
	}

	public JComboBox<Object> getComboBox() {
		return comboBox;
	}

	public void setComboBoxListener(ActionListener listener) {
		comboBox.addActionListener(listener);
	}

	/**
	 * The action command is set on the combo, so it applies to every listener of the combo and not
	 * only to this one.
	 */
	public void setComboBoxListener(ActionListener listener, String actionCommand) {
		comboBox.setActionCommand(actionCommand);
		comboBox.addActionListener(listener);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// super.setEnabled does not reach child components, so the combo is set explicitly.
		super.setEnabled(enabled);
		comboBox.setEnabled(enabled);
	}
}
