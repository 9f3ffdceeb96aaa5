/*
 * Keeps the accepted flux ratio constraints in two forms: as rows of a two-column table (ratio
 * text, description) and as a FluxRatioConstraintList. Row i matches list entry i, because
 * additions append to both and index removal deletes from both. The remove-selected and remove-all
 * buttons are switched on when a row is added and off when index removal or remove-all empties the
 * table. getConstraints copies descriptions edited in the table back into the list before
 * returning it. External listeners can be attached to both remove buttons.
 */
package galrinix.gui.panels.fluxratios;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraint;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;

public class ConstraintsListPanel extends JPanel{

	private static final long serialVersionUID = -2763738417802337947L;

	private JScrollPane listScrollPane = new JScrollPane();
	private JButton delAllButton;
	private JButton removeButton;
	
	private JTable ratioListTable = new JTable();
	/**
	 * Parallel to the table rows. getConstraints returns this same list object.
	 */
	private FluxRatioConstraintList ratioConstraints = new FluxRatioConstraintList();
	
	
	public ConstraintsListPanel(){
		this.initGUI();
	}

	protected void initGUI() {
				
		GridBagLayout thisLayout = new GridBagLayout();
		thisLayout.rowWeights = new double[] {0.0, 0.0, 1.0};
		thisLayout.columnWeights = new double[] {1.0, 0.0};
		setLayout(thisLayout);
		
		this.add(listScrollPane, new GridBagConstraints(0, 0, 1, 3, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		listScrollPane.setViewportView(ratioListTable);
		this.resetRatioListTableModel();
		
		this.buildButtonsPanel();			
		this.enableClearbuttons(false);			
	}
	
	/**
	 * Replacing the model discards every row at once; this runs at start-up and in
	 * removeAllConstraints.
	 */
	private void resetRatioListTableModel() {
		this.ratioListTable.setModel(
				new DefaultTableModel(new Object[][] {},
									  new String[] { "Ratio", "Description" }));
	}
	
	private void buildButtonsPanel(){
		removeButton = new JButton();
		removeButton.setIcon(new ImageIcon(getClass().getClassLoader().getResource("icons/del.png")));
		removeButton.setToolTipText("Remove Selected");
		removeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// getSelectedRow gives -1 when nothing is selected, and removeConstraint's range
				// check turns that into a no-op.
				removeConstraint(ratioListTable.getSelectedRow());				
			}
		});
		
		this.add(removeButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		
		delAllButton = new JButton();
		delAllButton.setIcon(new ImageIcon(getClass().getClassLoader().getResource("icons/cancel_16.png")));
		delAllButton.setToolTipText("Remove All");
		delAllButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				removeAllConstraints();				
			}
		});
		this.add(delAllButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		
	}

	private void enableClearbuttons(boolean flag) {
		removeButton.setEnabled(flag);
		delAllButton.setEnabled(flag);
	}
	
	public void removeAllConstraints() {
		this.resetRatioListTableModel();
    	this.ratioConstraints.clear();
		this.enableClearbuttons(false);
	}

	public void removeConstraint(int i) {
		if(i >= 0 && i < this.ratioListTable.getRowCount()){
            ((DefaultTableModel) ratioListTable.getModel()).removeRow(i);
            if(ratioListTable.getRowCount() == 0){
            	this.enableClearbuttons(false);		    	
            }
            // Removed at the same index as the table row, keeping the table and the list in step.
            this.ratioConstraints.remove(i);
		}	
	}

	/**
	 * Finds the first row whose ratio text equals the constraint's expression, so among rows with
	 * identical text the earliest goes. The list removal runs whether or not a row matched, and
	 * the buttons are not disabled here even if the table empties.
	 */
	public void removeConstraint(FluxRatioConstraint constraint) {
		DefaultTableModel tableModel = ((DefaultTableModel) ratioListTable.getModel());
		int rowToRemove = -1;
		for(int i = 0; rowToRemove < 0 && i < this.ratioListTable.getRowCount(); i++){				
			if(tableModel.getValueAt(i,0).equals(constraint.getExpression())){
				rowToRemove = i;
			}			
		}
		if(rowToRemove >= 0){
			tableModel.removeRow(rowToRemove);
		}
		this.ratioConstraints.remove(constraint);
	}

	public void removeConstraints(FluxRatioConstraintList constraints) {
		if(constraints != null){
			for(FluxRatioConstraint c: constraints){
				removeConstraint(c);			
			}
		}		
	}

	public void addConstraint(String r, Map<String, Double> fluxesCoeffs, String ratioDescription) {
		((DefaultTableModel) ratioListTable.getModel()).addRow(new Object[] { r, ratioDescription });
		this.ratioConstraints.add(new FluxRatioConstraint(ratioDescription,r,fluxesCoeffs));
		if(this.ratioListTable.getRowCount() >= 1){
		    this.enableClearbuttons(true);
		}		
	}

	public void addConstraint(FluxRatioConstraint constraint) {
		this.addConstraint(constraint.getExpression(), constraint.getFluxesCoeffs(), constraint.getDescription());
	}

	public void addConstraints(FluxRatioConstraintList constraints) {
		if(constraints != null){
			for(FluxRatioConstraint c: constraints){
				// Constraints the list already contains are skipped, so adding the same list twice
				// does not duplicate rows.
				if(!this.ratioConstraints.contains(c)){
				    this.addConstraint(c.getExpression(), c.getFluxesCoeffs(), c.getDescription());
				}
			}
		}
	}

	public int numberOfConstraints() {
		return ratioListTable.getModel().getRowCount();
	}

	/**
	 * Table cells are editable, so a description typed in row i is written onto constraint i. A
	 * blank or null cell leaves the stored description as it was; for example, clearing a
	 * description cell does not clear it in the returned list.
	 */
	public FluxRatioConstraintList getConstraints() {
		// In case the description changed its value
		for(int i = 0; i < this.ratioListTable.getRowCount(); i++){
			String insertedDescription = (String)(this.ratioListTable.getValueAt(i,1));
			if(insertedDescription != null && !insertedDescription.equals("")){
			    String ratioDescriotion = this.ratioConstraints.get(i).getDescription();
			    if(ratioDescriotion == null || !ratioDescriotion.equals(insertedDescription)){
			    	this.ratioConstraints.get(i).setDescription(insertedDescription);
			    }
			}
		}
		return this.ratioConstraints;
	}
	

	
	/**
	 * Allows external listeners to add functionality to the "Remove" buttons within this 
	 * panel.
	 * 
	 * @param listener
	 */
	public void addRemoveActionListener(ActionListener listener) {
		// The external listener is registered first and the existing ones are re-added after it.
		// The same is then done for the remove-selected button.
		ActionListener[] listeners = this.delAllButton.getActionListeners();
		for (ActionListener l : listeners) {
            this.delAllButton.removeActionListener(l);
        }
		this.delAllButton.addActionListener(listener);
		for (ActionListener l : listeners) {
            this.delAllButton.addActionListener(l);
        }
		listeners = this.removeButton.getActionListeners();
		for (ActionListener l : listeners) {
			this.removeButton.removeActionListener(l);
		}
		this.removeButton.addActionListener(listener);
		for (ActionListener l : listeners) {
			this.removeButton.addActionListener(l);
		}
	}
}
