/*
 * Shows one row that pairs a "use" check box with a combo box panel of clipboard items of a given
 * class, so a dialog can make one input optional. The constructor builds both widgets and
 * registers the panel as the check box's own listener. It then lays them out, adds an optional
 * titled border and finally syncs the row with the item count. From then on, the check box decides
 * whether the combo is enabled and whether getSelectedItem returns the combo's choice or null.
 */
package galrinix.gui.panels.utils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class UseClipBoardItemsPanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = 490354055505879678L;
	
	protected JCheckBox useItemCheckBox;
	protected ClipBoardItemsComboBoxPanel comboBoxPanel;
	
	public UseClipBoardItemsPanel(String useLabel, Class<?> itemClass, String borderTitle) {
		if (useLabel != null)
			useItemCheckBox = new JCheckBox(useLabel);
		
		comboBoxPanel = new ClipBoardItemsComboBoxPanel(null , itemClass);
		
		// This internal listener keeps the combo's enabled state matching the check box whenever
		// the user toggles it.
		useItemCheckBox.addActionListener(this);
		
		initGUI();
		
		if (borderTitle != null) {
			Border panelBorder = BorderFactory.createTitledBorder(null, borderTitle,
					TitledBorder.LEADING, TitledBorder.BELOW_TOP);
			setBorder(panelBorder);
		}
		
		// Runs last so that the initial state reflects the items actually present, overriding the
		// disabled combo left by initGUI.
		checkIfExistsItems();
	}

	public UseClipBoardItemsPanel(String useLabel, Class<?> itemClass) {
		this(useLabel, itemClass, null);
	}
	
	protected void initGUI() {
		
		GridBagLayout thisLayout = new GridBagLayout();
		thisLayout.rowWeights = new double[] {1.0};
		// A weight of 0 keeps the check box column at its preferred width, while the weight of 1
		// gives all extra width to the combo column.
		thisLayout.columnWeights = new double[] {0.0, 1.0};
		setLayout(thisLayout);
		
		add(useItemCheckBox, 
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
						new Insets(2, 14, 2, 2), 0, 0));
		add(comboBoxPanel, 
				new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
						new Insets(2, 2, 2, 2), 0, 0));
		
		comboBoxPanel.setEnabled(false);
	}
	
	public boolean isUseItemSelected() {
		return useItemCheckBox.isSelected();
	}
	
	/**
	 * Returns null whenever the check box is cleared, whatever the combo currently shows.
	 */
	public Object getSelectedItem() {
		return useItemCheckBox.isSelected() ? comboBoxPanel.getSelectedItem() : null;
	}
	
	/**
	 * With zero items both widgets are disabled and the box is cleared, so getSelectedItem yields
	 * null; with one or more items, the box is re-checked even if the user had cleared it.
	 */
	public void checkIfExistsItems() {
		boolean isToCheck = comboBoxPanel.getComboBox().getItemCount() > 0; 
		comboBoxPanel.setEnabled(isToCheck);
		useItemCheckBox.setEnabled(isToCheck);
		useItemCheckBox.setSelected(isToCheck);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		comboBoxPanel.setEnabled(useItemCheckBox.isSelected());
	}

	/**
	 * The listener hears both combo selection changes and check box toggles, so it is told
	 * whenever the effective selection may change.
	 */
	public void addSelectedItemListener(ActionListener listener) {		
		comboBoxPanel.setComboBoxListener(listener);
		useItemCheckBox.addActionListener(listener);
	}
	
	public void addSelectedItemListener(ActionListener listener, String actionCommand) {		
		comboBoxPanel.setComboBoxListener(listener, actionCommand);
		useItemCheckBox.setActionCommand(actionCommand);
		useItemCheckBox.addActionListener(listener);
	}
}
