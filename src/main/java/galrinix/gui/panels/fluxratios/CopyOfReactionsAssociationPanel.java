/*
 * Lets the user pair each reaction id named in flux ratio constraints with a reaction of the
 * loaded model. The main table lists constraint ids with either their chosen model id or the NONE
 * marker. Releasing the mouse on it shows a model reactions table beside it; releasing on a model
 * reaction writes that id into the selected row, records it in assocs and hides the model table
 * again. updateModelReactions fills the model table, which is empty until then, and drops choices
 * the model lacks. updateUnknownIds fills or extends the main table, and getAssociations reads the
 * final pairs from the table.
 */
package galrinix.gui.panels.fluxratios;

import gui.components.searchableList.SearchableListPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

import metabolic.model.steadystatemodel.ISteadyStateModel;

import optflux.core.gui.genericpanel.tablesearcher.TableSearchPanel;

public class CopyOfReactionsAssociationPanel extends JPanel {
	
	private static final long serialVersionUID = 3957580645021271304L;
	
	/**
	 * Marker shown in red for unpaired rows. It is compared with equals, so a real reaction id
	 * with this exact text would be treated as unpaired.
	 */
	public static final String NONE  = "<html><font color=red>Not defined</font></html>";
	
	protected TableSearchPanel mainTablePanel;
	protected TableSearchPanel modelReactionsPanel;
	protected SearchableListPanel<String> modelReactionList;
	/**
	 * Last choice per constraint id. It outlives table rebuilds so that a reset can restore the
	 * choice; getAssociations reads the table, not this map.
	 */
	protected Map<String, String> assocs;

	public CopyOfReactionsAssociationPanel() {
		DefaultTableModel tableModel = new DefaultTableModel();
		tableModel.setColumnIdentifiers(new String[] { "Constraint Reaction Id", "Model Reaction Id" });
		this.mainTablePanel = new TableSearchPanel(tableModel, false);
		this.mainTablePanel.setSearchOptionsVisible(false);
		this.modelReactionsPanel = new TableSearchPanel(new DefaultTableModel(), false);
		this.modelReactionList = new SearchableListPanel<String>(new TreeSet<String>(), "Model Reactions");
		this.assocs = new HashMap<String, String>();
		this.initGUI();
		this.addMainTableListener();
		this.addModelReactionsTableListener();
	}

	protected void initGUI() {
		GridBagLayout mainPanelLayout = new GridBagLayout();
		mainPanelLayout.rowWeights = new double[] { 1.0 };
		mainPanelLayout.columnWeights = new double[] { 1.0, 0.0 };
		this.setLayout(mainPanelLayout);
        
        // Only the main table is placed at start. Column 1 stays empty until a release on the main
        // table adds the model reactions table.
        this.add(this.mainTablePanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
	}
	
	/**
	 * Sets the model reactions in this panel
	 * @param model
	 */
	public void updateModelReactions(ISteadyStateModel model){
		DefaultTableModel tableModel = new DefaultTableModel();
		tableModel.setColumnIdentifiers(new String[]{ "Reaction Id" });
		Set<String> modelReactions =  model.getReactions().keySet();
		for (String reactionId : modelReactions) {
			tableModel.addRow(new Object[] { reactionId });			
		}
		this.modelReactionsPanel.setModel(tableModel);
		// Choices of reactions the model lacks are forgotten, so a reset does not restore them
		this.assocs.values().retainAll(modelReactions);
		// Test if current associations are valid in model
		for (int row = 0; row < this.mainTablePanel.getModel().getRowCount(); row++) {
			// Any row whose model id is neither NONE nor a reaction of the new model reverts to
			// NONE; for example, a row paired with a reaction the model lacks shows Not defined
			// again.
			String modelId = (String) this.mainTablePanel.getValueAt(row, 1);
			if (!modelId.equals(NONE) && !modelReactions.contains(modelId)) {
				this.mainTablePanel.getMainTable().setValueAt(NONE, row, 1);
			}
		}
	}
	
	/**
	 * With reset, the table is rebuilt from the given ids, and remembered choices are restored
	 * from assocs. Afterwards, ids with no row yet are appended with NONE.
	 */
	public void updateUnknownIds(List<String> unknownFluxesIds, boolean reset){
		if (reset) {
			String[][] data = new String[unknownFluxesIds.size()][2];
			for (int i = 0; i < unknownFluxesIds.size(); i++) {
				String flux = unknownFluxesIds.get(i);
				data[i][0] = flux;
				data[i][1] = this.assocs.containsKey(flux) ? this.assocs.get(flux) : NONE;
			}
			this.mainTablePanel.setModel(new DefaultTableModel(data, new String[] {
					"Constraint Reaction Id", "Model Reaction Id" }));
		}

		// Without reset, existing rows stay even if their id is no longer in the list, and only
		// ids not yet listed are appended. After a reset every id is already listed, so nothing is
		// added.
		List<String> unknowsToAdd = new ArrayList<String>();
		Set<String> listed = new HashSet<String>();
		for (int row = 0; row < this.mainTablePanel.getModel().getRowCount(); row++)
			listed.add((String) this.mainTablePanel.getValueAt(row, 0));
		for (String r : unknownFluxesIds) {
			if (!listed.contains(r))
				unknowsToAdd.add(r);
		}		
		this.addUnknownToTable(unknowsToAdd);
	}
	
	private void addUnknownToTable(List<String> unknownFluxesIds) {
		if (unknownFluxesIds != null && unknownFluxesIds.size() > 0) {
			// The table is rebuilt rather than appended to: existing rows are copied, then the new
			// ids follow with NONE. For example, 3 rows plus 2 ids give 5 rows, with rows 3 and 4
			// unpaired.
			int nRows = this.mainTablePanel.getModel().getRowCount() + unknownFluxesIds.size();
			String[][] data = new String[nRows][2];
			for (int i = 0; i < this.mainTablePanel.getModel().getRowCount(); i++) {
				data[i][0] = (String) this.mainTablePanel.getValueAt(i, 0);
				data[i][1] = (String) this.mainTablePanel.getValueAt(i, 1);
			}
			// new ids are appended after the existing rows
			int i = this.mainTablePanel.getModel().getRowCount();
			for (String v : unknownFluxesIds) {
				data[i][0] = v;
				data[i++][1] = NONE;
			}

			this.mainTablePanel.setModel(new DefaultTableModel(data, new String[] {
					"Constraint Reaction Id", "Model Reaction Id" }));
		}
	}

	private void addMainTableListener() {		
		this.mainTablePanel.getMainTable().addMouseListener(new MouseListener() {

			@Override
			public void mouseClicked(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				// Removing first means the model reactions table is added to column 1 only once.
				// Removing a component that is not a child does nothing.
				CopyOfReactionsAssociationPanel.this.remove(modelReactionsPanel);
				CopyOfReactionsAssociationPanel.this.add(modelReactionsPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
				CopyOfReactionsAssociationPanel.this.updateUI();
			}

			@Override
			public void mouseEntered(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
			}

		});
	}
	
	private void addModelReactionsTableListener() {
		this.modelReactionsPanel.getMainTable().addMouseListener(new MouseListener() {
			
			@Override
			public void mouseClicked(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				// The selected model reaction is written into column 1 of the row selected in the
				// main table, and the pairing is remembered under that row's constraint id.
				int modelReactionRow = modelReactionsPanel.getMainTable().getSelectedRow();
				String modelReactionId = (String) modelReactionsPanel.getMainTable().getValueAt(modelReactionRow,0);
				int mainRow = mainTablePanel.getMainTable().getSelectedRow();
				mainTablePanel.getModel().setValueAt(modelReactionId,mainRow,1);
				String flux = (String) mainTablePanel.getValueAt(mainRow, 0);
				assocs.put(flux,modelReactionId);
				// Removing the model table hides it until the next release on the main table adds
				// it back.
				CopyOfReactionsAssociationPanel.this.remove(modelReactionsPanel);
				CopyOfReactionsAssociationPanel.this.updateUI();
			}

			@Override
			public void mouseEntered(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
			}
			
		});
	}

	public Map<String,String> getAssociations(){
		// This local map shadows the field. It is built only from table rows that have a model id,
		// so NONE rows are left out and the field's remembered choices play no part.
		Map<String,String> assocs = new HashMap<String,String>();
		for(int row = 0; row < this.mainTablePanel.getModel().getRowCount(); row++){
			String modelId = (String)this.mainTablePanel.getValueAt(row,1);
			if(!modelId.equals(NONE)){
				assocs.put((String) this.mainTablePanel.getValueAt(row,0), modelId);
			}
		}
		return assocs;		
	}
	
}
