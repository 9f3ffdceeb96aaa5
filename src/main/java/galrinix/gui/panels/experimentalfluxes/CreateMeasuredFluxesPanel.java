package galrinix.gui.panels.experimentalfluxes;

import es.uvigo.ei.aibench.workbench.Workbench;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.simulation.mfa2.ExpMeasuredFluxes;

import optflux.core.datatypes.project.Project;
import optflux.core.gui.genericpanel.projectandmodelselection.ProjectAndModelSelectionAibench;

/**
 * Panel to create ExpMeasuredFluxesDatatype.
 * 
 * @see MeasuredFluxesPanel
 */

public class CreateMeasuredFluxesPanel extends JPanel implements CaretListener, ActionListener {

	private static final long serialVersionUID = -4108369117383285506L;
	
	protected ProjectAndModelSelectionAibench projectPanel; //to select the project and model
	protected FluxesFileSelectionPanel fluxesFilePanel; //to select file with measured fluxes
	protected JPanel settingFluxesPanel; // to present and set up the measured fluxes
	protected MeasuredFluxesPanel exchangeMeasuredFluxesPanel; // table to edit exchange measured fluxes
	protected MeasuredFluxesPanel internalMeasuredFluxesPanel; // table to edit internal measured fluxes
	protected FluxValueConfidencePanel fluxValueStdPanel; // to edit measured fluxes value
	protected boolean isExchangeSelected; //to check if the cell selected is an exchange or internal one

	/**
	 * Both tables are built from the model selected when the panel opens. Every later model
	 * selection rebuilds them in actionPerformed.
	 */
	public CreateMeasuredFluxesPanel(){
		projectPanel = new ProjectAndModelSelectionAibench();
		fluxesFilePanel = new FluxesFileSelectionPanel("File:", 16,
				null, Workbench.getInstance().getMainFrame());
		settingFluxesPanel = new JPanel();
		exchangeMeasuredFluxesPanel = new MeasuredFluxesPanel((ISteadyStateModel)projectPanel.getModelBox().getModel(), true);
		internalMeasuredFluxesPanel = new MeasuredFluxesPanel((ISteadyStateModel)projectPanel.getModelBox().getModel(), false);
		fluxValueStdPanel = new FluxValueConfidencePanel();
		
		// A model selection arrives as the "projectActionCommand" action and rebuilds both tables
		// for the new model. Any values entered so far are discarded.
		projectPanel.addProjectActionListener(this); // panel is updated after model selection
		fluxesFilePanel.setListener(this); // add the listener to fluxes file selection panel (object implements caretListener)
		exchangeMeasuredFluxesPanel.getMainTable().addMouseListener(new TableMouseListener(true)); // shows the value editor when an exchange row is clicked
		internalMeasuredFluxesPanel.getMainTable().addMouseListener(new TableMouseListener(false)); // shows the value editor when an internal row is clicked
		fluxValueStdPanel.setButtonsListeners(this); // set the listener for the ok and cancel buttons (when users edit the fluxes value or conf. interval)
		this.initGUI();
	}
	
	
	protected void initGUI() {
		
		GridBagLayout thisLayout = new GridBagLayout();
		// Only the third row, which holds the flux tables, takes extra height. The project and
		// file rows keep their preferred height.
		thisLayout.rowWeights = new double[] { 0, 0, 1 };
		thisLayout.columnWeights = new double[] { 1 };
		this.setLayout(thisLayout);
		
		this.add(this.projectPanel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));

		this.fluxesFilePanel.setBorder(BorderFactory.createTitledBorder(null,
				"Select Flux Measurements File", TitledBorder.LEADING,
				TitledBorder.BELOW_TOP));
		
		this.add(this.fluxesFilePanel, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		
		GridBagLayout sLayout = new GridBagLayout();
		// Column 0 holds the two tables. Column 1 is left empty until a row is clicked, when the
		// value editor is added there.
		sLayout.rowWeights = new double[]{0.1f, 0.1f};
		sLayout.columnWeights = new double[]{1.0, 0.0};
		settingFluxesPanel.setLayout(sLayout);
		settingFluxesPanel.setBorder(BorderFactory.createTitledBorder(null,
				"Flux Measurements", TitledBorder.LEADING,
				TitledBorder.BELOW_TOP));
		this.exchangeMeasuredFluxesPanel.setBorder(BorderFactory.createTitledBorder(null,
				"Exchange fluxes", TitledBorder.LEADING,
				TitledBorder.BELOW_TOP));
		this.internalMeasuredFluxesPanel.setBorder(BorderFactory.createTitledBorder(null,
				"Internal fluxes", TitledBorder.LEADING,
				TitledBorder.BELOW_TOP));
		settingFluxesPanel.add(exchangeMeasuredFluxesPanel,  new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		settingFluxesPanel.add(internalMeasuredFluxesPanel,  new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		this.add(settingFluxesPanel, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		
		
	    }
	
	/**
	 * 
	 * @return : selected project
	 */
	public Project getSelectedProject(){
		return this.projectPanel.getSelectedProject();
	}
	
	/**
	 * 
	 * @return : edited measured fluxes
	 */
	public ExpMeasuredFluxes getMeasuredFluxes(){
		// Exchange (DRAIN) and internal (INTERNAL) rows come from disjoint reaction sets, so
		// putAll adds entries without overwriting. Rows with no value are left out.
		ExpMeasuredFluxes vms = exchangeMeasuredFluxesPanel.getFluxesFromTable();
		vms.putAll(internalMeasuredFluxesPanel.getFluxesFromTable());
		return vms;
	}
	
	@Override
	public void caretUpdate(CaretEvent e) {
		// This runs on every caret move in the file field, so the reload is guarded by
		// isFileChanged.
		if(fluxesFilePanel.isFileChanged()){
			File file = fluxesFilePanel.getFile();
			String columnSeparator = fluxesFilePanel.getColumnsSeparator().toString();
			ExpMeasuredFluxes measuredFluxes = new ExpMeasuredFluxes();
			try {
				// isValueList selects between a list of plain values and values paired with a
				// confidence interval. Each table then keeps only its own reaction type from the
				// same loaded set.
				measuredFluxes.loadFromFile(file, columnSeparator, this.fluxesFilePanel.isValueList());
				this.exchangeMeasuredFluxesPanel.setMeasuredFluxes(measuredFluxes);
				this.internalMeasuredFluxesPanel.setMeasuredFluxes(measuredFluxes);
			} catch (Exception e1) {
				// If loading fails, the user is warned and both tables keep their previous
				// contents.
				Workbench.getInstance().warn(e1.getMessage());
				e1.printStackTrace();
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if(event.getActionCommand().equals("projectActionCommand")){ // model selected
			this.exchangeMeasuredFluxesPanel.setModel((ISteadyStateModel)projectPanel.getModelBox().getModel());
			this.internalMeasuredFluxesPanel.setModel((ISteadyStateModel)projectPanel.getModelBox().getModel());
		}else if(event.getActionCommand().equals(FluxValueConfidencePanel.OK_VALUE_STD_ACTION)){
			// press ok in FluxValueConfidencePanel after adding the values of measured flux
			JTable mainTable = isExchangeSelected ? this.exchangeMeasuredFluxesPanel.getMainTable() : this.internalMeasuredFluxesPanel.getMainTable();
			int row = mainTable.getSelectedRow();
			Double fluxValue = fluxValueStdPanel.getFluxValue();
			Double stdev = fluxValueStdPanel.getConfInterval();
			// A null value means the field was empty or unparsable; the user has already been
			// warned. The editor stays open so the entry can be corrected.
			if(fluxValue == null)
				return;
			
			// A null stdev stores the value with no margin. This covers an empty margin field and
			// also an unparsable one.
			if(isExchangeSelected)
				exchangeMeasuredFluxesPanel.setCellValue(fluxValue, stdev, row);
			else
				internalMeasuredFluxesPanel.setCellValue(fluxValue, stdev, row);
			
			// Removing the editor hides it. updateUI then lays the panel out again.
			this.settingFluxesPanel.remove(fluxValueStdPanel);
			this.updateUI();
		}else if(event.getActionCommand().equals(FluxValueConfidencePanel.CANCEL_VALUE_STD_ACTION)){
			this.settingFluxesPanel.remove(fluxValueStdPanel);
			this.updateUI();
		}
		
		
	}
	
	/**
	 * 
	 *
	 * Class for the table to present the measured fluxes. When clicked the row, allow to add measured flux and stdev
	 */
	class TableMouseListener implements MouseListener {

		/**
		 * True when attached to the exchange table, false for the internal table.
		 */
		boolean isExchange;
		
		
		
		TableMouseListener(boolean isExchange) {
			super();
			this.isExchange = isExchange;
		}

		@Override
		public void mouseReleased(MouseEvent arg0) {
			// Only release events matter. Add removes the editor from its current parent first, so
			// clicking again does not duplicate it. Clearing the fields drops any half-typed entry
			// from an earlier row.
			isExchangeSelected = this.isExchange;
			fluxValueStdPanel.clearValues();
			// Column 1, spanning both table rows (gridheight 2), so the editor sits beside both
			// tables.
			settingFluxesPanel.add(fluxValueStdPanel, 
					new GridBagConstraints(1, 0, 1, 2, 0, 0, GridBagConstraints.CENTER,
							GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
			updateUI();
		}

		@Override
		public void mousePressed(MouseEvent arg0) {}

		@Override
		public void mouseExited(MouseEvent arg0) {}

		@Override
		public void mouseEntered(MouseEvent arg0) {}

		@Override
		public void mouseClicked(MouseEvent arg0) {}

	}

}
