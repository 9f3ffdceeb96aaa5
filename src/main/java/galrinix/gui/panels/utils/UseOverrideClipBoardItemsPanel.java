/*
 * Adds an "Override" check box beneath the base row, usable only while the "use" box is checked.
 * It is created in the initGUI override, which the superclass constructor calls.
 */
package galrinix.gui.panels.utils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;

public class UseOverrideClipBoardItemsPanel extends UseClipBoardItemsPanel {

	private static final long serialVersionUID = 4165235336814267317L;
	
	/**
	 * Has no initializer, so the value assigned in initGUI during the super constructor is kept.
	 */
	protected JCheckBox overrideCheckBox;
	
	public UseOverrideClipBoardItemsPanel(String useLabel, Class<?> itemClass, String borderTitle) {

		super(useLabel, itemClass, borderTitle);
		// setSelected in checkIfExistsItems fires no ActionEvent, so actionPerformed never ran
		// during construction; the override box's state is derived here instead.
		overrideCheckBox.setEnabled(useItemCheckBox.isEnabled() && useItemCheckBox.isSelected());
	}
	
	public UseOverrideClipBoardItemsPanel(String useLabel, Class<?> itemClass) {
		this(useLabel, itemClass, null);
	}
	
	public boolean isOverrideItemSelected() {
		return overrideCheckBox.isSelected();
	}

	@Override
	protected void initGUI() {
		super.initGUI();
		
		((GridBagLayout) getLayout()).rowWeights = new double[] {1.0, 1.0};
		
		overrideCheckBox = new JCheckBox("Override");
		add(overrideCheckBox, 
			new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
				new Insets(2, 14, 2, 2), 0, 0));
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		// Example: clearing "use" disables both the combo and the override box.
		overrideCheckBox.setEnabled(useItemCheckBox.isSelected());
	}
}
