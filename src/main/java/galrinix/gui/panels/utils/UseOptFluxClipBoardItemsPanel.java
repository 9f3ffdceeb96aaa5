/*
 * Works like the plain clipboard row, but builds its combo from a Project's clipboard items and
 * can be rebuilt later for another project. The constructor builds the check box and combo panel,
 * registers itself as the check box's listener, lays out, adds an optional titled border and then
 * sets the initial state from the item count. The check box and the combo's enabled flag move
 * together through setCheckBoxSelected. The overridden setEnabled also reaches the check box,
 * which JPanel.setEnabled alone would leave untouched.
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

import optflux.core.datatypes.project.Project;

public class UseOptFluxClipBoardItemsPanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = 490354055505879678L;
	
	protected JCheckBox useItemCheckBox;
	protected OptFluxClipBoardItemsPanel comboBoxPanel;

	public UseOptFluxClipBoardItemsPanel(Project project, String useLabel, Class<?> itemClass, String borderTitle) {
		if (useLabel != null)
			useItemCheckBox = new JCheckBox(useLabel);
		
		// The project is the source the combo panel builds its item list from.
		comboBoxPanel = new OptFluxClipBoardItemsPanel(project, null , itemClass);
		
		useItemCheckBox.addActionListener(this);
		
		initGUI();
		
		if (borderTitle != null) {
			Border panelBorder = BorderFactory.createTitledBorder(null, borderTitle,
					TitledBorder.LEADING, TitledBorder.BELOW_TOP);
			setBorder(panelBorder);
		}
		
		checkIfExistsItems();
	}

	public UseOptFluxClipBoardItemsPanel(Project project, String useLabel, Class<?> itemClass) {
		this(project, useLabel, itemClass, null);
	}
	
	protected void initGUI() {
		
		GridBagLayout thisLayout = new GridBagLayout();
		thisLayout.rowWeights = new double[] {1.0};
		thisLayout.columnWeights = new double[] {0.0, 1.0};
		setLayout(thisLayout);
		
		add(useItemCheckBox, 
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
						new Insets(0, 8, 0, 8), 0, 0));
		add(comboBoxPanel, 
				new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
						new Insets(0, 0, 0, 0), 0, 0));
		
		// Starts disabled; checkIfExistsItems, called at the end of the constructor, enables it
		// when items exist.
		comboBoxPanel.setEnabled(false);
	}
	
	public boolean isUseItemSelected() {
		return useItemCheckBox.isSelected();
	}
	
	public Object getSelectedItem() {
		return useItemCheckBox.isSelected() ? comboBoxPanel.getSelectedItem() : null;
	}
	
	/**
	 * Example: a project with three matching items leaves the check box enabled and checked and
	 * the combo enabled; with none, all three are off.
	 */
	public void checkIfExistsItems() {
		boolean isToCheck = comboBoxPanel.getComboBox().getItemCount() > 0; 
		useItemCheckBox.setEnabled(isToCheck);
		setCheckBoxSelected(isToCheck);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		comboBoxPanel.setEnabled(useItemCheckBox.isSelected());
	}

	public void addSelectedItemListener(ActionListener listener) {		
		comboBoxPanel.setComboBoxListener(listener);
		useItemCheckBox.addActionListener(listener);
	}
	
	public void addSelectedItemListener(ActionListener listener, String actionCommand) {		
		comboBoxPanel.setComboBoxListener(listener, actionCommand);
		useItemCheckBox.setActionCommand(actionCommand);
		useItemCheckBox.addActionListener(listener);
	}

	/**
	 * The combo is rebuilt first, and this panel then adopts whatever enabled state that build
	 * left on the combo. Finally, the item count decides the check box's enabled and checked state
	 * and the combo's enabled state.
	 */
	public void updateProject(Project project) {
		comboBoxPanel.buildComboBox(project);
		setEnabled(comboBoxPanel.isEnabled());
		
		checkIfExistsItems();
	}

	/**
	 * Keeps the combo's enabled flag and the check box's checked flag equal. Callers can use it to
	 * switch the row on or off without an ActionEvent.
	 */
	public void setCheckBoxSelected(boolean isToCheck) {
		comboBoxPanel.setEnabled(isToCheck);
		useItemCheckBox.setSelected(isToCheck);
	}

	public JCheckBox getUseItemCheckBox() {
		return useItemCheckBox;
	}

	public OptFluxClipBoardItemsPanel getComboBoxPanel() {
		return comboBoxPanel;
	}

	/**
	 * Swing does not cascade setEnabled to children, so the check box is set explicitly; the combo
	 * panel's state is left as it was.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		useItemCheckBox.setEnabled(enabled);
	}
	
	
}
