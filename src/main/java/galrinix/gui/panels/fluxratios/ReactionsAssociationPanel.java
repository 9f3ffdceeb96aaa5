package galrinix.gui.panels.fluxratios;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import galrinix.gui.panels.utils.SearchableList;

import optflux.core.gui.genericpanel.tablesearcher.TableSearchPanel;

/**
 * Panel that allows the user to associate a constraints reaction id
 * with a model's reaction
 */
public class ReactionsAssociationPanel extends JPanel {
	private static final long serialVersionUID = 3957580645021271304L;

	/**
	 * Placeholder shown as the first list entry and in unassociated table cells. getAssociations
	 * skips rows holding it, so no real model reaction id may equal it.
	 */
	public static final String NONE = "<html><font color=red>Not defined</font></html>";

	/** Main table which links to other tables */
	protected TableSearchPanel mainTablePanel;
	
	/** Table with the model reactions available */
	protected SearchableList<String> modelReactionList;
	
	/** Association between constraints file reaction ids and model reaction ids */
	protected Map<String,String> assocs;

	/** Creates a new instance of ReactionsAssociationPanel
	 * @param modelReactions the model reaction list
	 */
	public ReactionsAssociationPanel(Set<String> modelReactions) {
		
		// Creates the main table
		DefaultTableModel tableModel = new DefaultTableModel();
		tableModel.setColumnIdentifiers(new String[]{"Constraint Reaction Id", "Model Reaction Id"});
		mainTablePanel = new TableSearchPanel(tableModel, false);
		
		// Creates the model reactions list
		modelReactionList = new SearchableList<String>(buildModelReactionsSet(modelReactions),"Model Reactions");
		
		// Init associations
		assocs = new HashMap<String,String>();
		
		// GUI init
		initGUI();
		
		// Table listeners
		addMainTableListener();
		addModelReactionsTableListener();
	
	}

	/**
	 * Init GUI components
	 */
	protected void initGUI() {
		
		// Layout of this panel
		GridBagLayout mainPanelLayout = new GridBagLayout();
		mainPanelLayout.rowWeights = new double[]{1.0};
		mainPanelLayout.columnWeights = new double[]{0.6f,0.4f};
		this.setLayout(mainPanelLayout);		
		
		// No options for the main table
		mainTablePanel.setSearchOptionsVisible(false);
		this.add(mainTablePanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(2, 2, 2, 2), 0, 0));	
		
	}
	
	/**
	 * Creates the model reactions set, including (none) starting element
	 * @param modelReactions the model reaction list
	 * @return the model reactions set
	 */
	private Set<String> buildModelReactionsSet(Set<String> modelReactions) {
		LinkedHashSet<String> modelIds = new LinkedHashSet<String>();
		// NONE goes in first so it sits at index 0, which getModelReactions skips. LinkedHashSet
		// keeps insertion order and drops duplicate ids.
		modelIds.add(NONE);
		modelIds.addAll(modelReactions);
		return modelIds;
	}

	/**
	 * Updates the model reactions list
	 * @param modelReactions the new model reaction list
	 */
	public void updateModelReactions(Set<String> modelReactions) {
		// The listener belongs to the list instance, so the new list needs it re-added. The new
		// list appears on the next mouse release in the main table, which reads this field each
		// time.
		modelReactionList = new SearchableList<String>(buildModelReactionsSet(modelReactions),"Model Reactions");
		addModelReactionsTableListener();
		this.updateUI();
	}
	
	/**
	 * Updates the constraint ids - model ids associations 
	 * @param unknownFluxesIds the list of unknown constraint ids
	 */
	public void updateUnknownIds(List<String> unknownFluxesIds) {
		
		String data[][] = new String[unknownFluxesIds.size()][2];
		List<String> modelReactions = getModelReactions();
		int i=0;
		for(String unknownId: unknownFluxesIds) {
			data[i][0] = unknownId;
			// A stored association is shown only if its model id is still in the current list. For
			// example, with assocs {"v1"->"R5"} and no R5 in the list, the row shows NONE, but the
			// map entry stays.
			data[i++][1] = assocs.containsKey(unknownId) && modelReactions.contains(assocs.get(unknownId))
			? assocs.get(unknownId)
			: NONE;
		}
		
		this.mainTablePanel.setModel(
				new DefaultTableModel(data,
						new String[]{"Constraint Reaction Id", "Model Reaction Id"}));
		this.updateUI();
	}
	
	/**
	 *	Adds the listener to the main table, responsible for
	 *	showing the model reactions table
	 */
	private void addMainTableListener() {
		this.mainTablePanel.getMainTable().addMouseListener(new MouseListener(){

			@Override
			public void mouseClicked(MouseEvent e) {
			}

			@Override
			public void mouseEntered(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				// Each release places the list in column 1, beside the table; the column weights
				// split the width 0.6/0.4.
				ReactionsAssociationPanel.this.remove(modelReactionList);
				ReactionsAssociationPanel.this.add(modelReactionList, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,
							new Insets(2, 2, 2, 2), 0, 0));			
				ReactionsAssociationPanel.this.updateUI();
			}
			
		});
	}
	
	/**
	 *	Adds the listener to the model reactions table, responsible for
	 *	storing the selected association and hiding the model reactions table
	 */
	private void addModelReactionsTableListener() {
		
		modelReactionList.addListSelectionListener(new ListSelectionListener(){

			@Override
			public void valueChanged(ListSelectionEvent e) {
				String modelReactionId = modelReactionList.getSelectedValue();
				// Expects a selected main-table row; the chosen id goes into column 1 of that row.
				int mainRow = mainTablePanel.getMainTable().getSelectedRow();
				mainTablePanel.getModel().setValueAt(
						modelReactionId,
						mainRow,1);
				String flux = (String)mainTablePanel.getValueAt(mainRow, 0); 
				// Keyed by the constraint id, so a later choice overwrites an earlier one.
				// Choosing NONE stores NONE.
				assocs.put(flux, modelReactionId);
				// Hides the list again until the next click in the main table.
				ReactionsAssociationPanel.this.remove(modelReactionList);
				mainTablePanel.getMainTable().clearSelection();
				ReactionsAssociationPanel.this.updateUI();
			}
			
		});
	}
	
	/**
	 * Gets the list of model reaction ids
	 * @return the list of model reaction ids
	 */
	private List<String> getModelReactions() {
		List<String> mIds = new ArrayList<String>();
		
		// Starts at 1 to leave out the NONE entry at index 0.
		for(int i=1;i<modelReactionList.getModel().getSize();i++)
			mIds.add(modelReactionList.getModel().getElementAt(i));
		
		return mIds;
	}
	
	/**
	 * Gets the associations between the constraint file reactions and the
	 * model ones
	 * @return the constraint reaction id-model reaction id associations
	 */
	public Map<String,String> getAssociations() {
		Map<String,String> assocs = new HashMap<String,String>(); 
		// Reads the table, not the assocs map, so only ids currently listed are returned. Rows
		// left at NONE are omitted.
		for(int row=0; row<mainTablePanel.getModel().getRowCount();row++) {
			String modelId = (String) mainTablePanel.getValueAt(row, 1);
			if(!modelId.equals(NONE))
				assocs.put((String)mainTablePanel.getValueAt(row, 0), modelId);
		}
		return assocs;
	}

}
