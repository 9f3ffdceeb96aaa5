/*
 * Adds an "Override" check box beneath the project-based clipboard row. It is enabled only while
 * the row is in use, and it is kept in step on construction, on toggling and whenever the project
 * is swapped. It is created in the initGUI override during the superclass constructor.
 */
package galrinix.gui.panels.utils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;

import optflux.core.datatypes.project.Project;

public class UseOverrideOptFluxClipBoardItemsPanel extends UseOptFluxClipBoardItemsPanel {

	private static final long serialVersionUID = 4165235336814267317L;
	
	/**
	 * Assigned in initGUI while the super constructor runs; with no field initializer, the value
	 * survives.
	 */
	protected JCheckBox overrideCheckBox;
	
	public UseOverrideOptFluxClipBoardItemsPanel(Project project, String useLabel, Class<?> itemClass, String borderTitle) {
		super(project, useLabel, itemClass, borderTitle);
		
		// Construction sets the "use" state through setSelected, which fires no ActionEvent, so
		// the override box is synced here.
		overrideCheckBox.setEnabled(useItemCheckBox.isEnabled() && useItemCheckBox.isSelected());
	}
	
	public UseOverrideOptFluxClipBoardItemsPanel(Project project, String useLabel, Class<?> itemClass) {
		this(project, useLabel, itemClass, null);
	}
	
	public boolean isOverrideItemSelected() {
		return overrideCheckBox.isSelected();
	}
	
	@Override
	public void updateProject(Project project) {
		super.updateProject(project);
		// After super.updateProject, the combo is enabled exactly when the new project has items.
		// The override box follows that, regardless of whether the user later clears "use".
		overrideCheckBox.setEnabled(comboBoxPanel.isEnabled());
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
		// Runs after the parent has updated the combo, so both follow the same check box state.
		overrideCheckBox.setEnabled(useItemCheckBox.isSelected());
	}

}
