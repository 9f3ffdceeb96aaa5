package galrinix.gui.panels.knockouts;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.simulation.mfa2.ExpMeasuredFluxes;
import metabolic.simulation.mfa2.methods.MFAApproaches;
import metabolic.simulation.mfa2.properties.MFASystemType;
import metabolic.simulation.mfa2.properties.MFASystemTypeDetermination;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;

import galrinix.gui.panels.MFAPanel;
import galrinix.gui.panels.MFASystemInfoPanel;

import optflux.core.datatypes.model.ModelBox;
import optflux.core.datatypes.model.SteadyStateGeneReactionModelBox;
import optflux.core.datatypes.project.Project;
import optflux.simulation.gui.subcomponents.aibench.GeneKnockoutSelectionPaneAibench;

/**
 * MFA Panel that allows the user to specify the gene knockouts
 */
public class CopyOfGeneKnockoutMFAPanel extends MFAPanel {
	private static final long serialVersionUID = 7952655811375819584L;
	
	/** GUI components */
	// The gene knockout list panel
	protected GeneKnockoutSelectionPaneAibench geneKnockoutPanel;
	
	/** Previous selected project */
	protected Project previousSelectedProject;
	
	
	/** Creates a new instance of CopyOfGeneKnockoutMFAPanel */
	public CopyOfGeneKnockoutMFAPanel() {
		this(null);
	}
	
	/** Creates a new instance of CopyOfGeneKnockoutMFAPanel 
	 * @param apchsToIgnore list of {@link MFAApproaches} to ignore in the approach list panel
	 */
	public CopyOfGeneKnockoutMFAPanel(List<MFAApproaches> apchsToIgnore) {
		// Passes the gene-reaction model box type to the parent panel.
		super(apchsToIgnore, SteadyStateGeneReactionModelBox.class);
	}

	
	/** Builds the knockout list listeners */
	private void buildknockoutsListeners() {
		// Only additions and removals in the inactive reactions list refresh the panel;
		// contentsChanged is ignored. It is called once, when the knockout panel is created, since
		// its list model stays the same.
		geneKnockoutPanel.getInactiveReactionsList().getModel().addListDataListener(new ListDataListener(){
			@Override
			public void contentsChanged(ListDataEvent arg0) {
				
			}

			@Override
			public void intervalAdded(ListDataEvent arg0) {
				updatePanelData();
			}

			@Override
			public void intervalRemoved(ListDataEvent arg0) {
				updatePanelData();				
			}
		});
	}	
	
	protected void updateReactionPanel() {
		
		Project project = projectPanel.getSelectedProject();
		if(project!=null) {
			// A project change is detected by name only, so two projects with the same name count
			// as one.
			if(previousSelectedProject==null ||
				!project.getName().equals(previousSelectedProject.getName())) {
				// Model has changed
				ModelBox<?> modelBox = project.getModelBox();
				// Created on first use and then reused; later project changes only reload its
				// model.
				if(geneKnockoutPanel==null) {
					geneKnockoutPanel = new GeneKnockoutSelectionPaneAibench(new String[0]);
					geneKnockoutPanel.setLabel("Gene knockouts");
					buildknockoutsListeners();				
				}
				geneKnockoutPanel.setModel(modelBox);
				previousSelectedProject = project;
			}
		}
		
	}
	
	
	/**
	 * Creates and updates the system information panel
	 */
	public void updateSystemInfo(ISteadyStateModel model,
			ExpMeasuredFluxes measuredFluxes,
			FluxRatioConstraintList ratioConstraints,
			List<String> knockouts) {
		// The old info panel is removed so only one occupies cell (1,0), which spans three rows.
		if(systemInfoPanel!=null) // remove previous system info panel
			remove(systemInfoPanel);	
		try {
			systemInfoPanel = new MFASystemInfoPanel(
					model, measuredFluxes, ratioConstraints,
					knockouts);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		add(systemInfoPanel, new GridBagConstraints(1, 0, 1, 3, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(2, 2, 2, 2), 0, 0));		
	}
	
	/**
	 * Gets the gene knockout list
	 * @return the knockout list in String
	 */
	public List<String> getGeneKnockoutList() {
		return geneKnockoutPanel.getKnockoutgenes();
	}
	
	/**
	 * Gets the knockout inactive reactions list
	 * @return the list of knockout reaction ids
	 */
	private List<String> getKnockoutInnactiveReactions() {
		List<String> reactions = new ArrayList<String>();
		for(int i=0; i<geneKnockoutPanel.getInactiveReactionsList().getModel().getSize();i++)
			reactions.add(( geneKnockoutPanel.getInactiveReactionsList().getModel().getElementAt(i) ));
		return reactions;
	}
	
	/**
	 * Gets the MFA system type
	 * 
	 * @return the MFA system type
	 */
	@Override
	public MFASystemType getSystemType() {
		MFASystemType systemType = null;
		try { 
			systemType = MFASystemTypeDetermination
					.getSystemType(
							getSelectedModel(), getMeasuredFluxes(),
							getFluxRatioConstraints(),getKnockoutInnactiveReactions());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return systemType;
	}
	
	@Override
	protected void initGUI() {
		super.initGUI();
		
		GridBagLayout layout = (GridBagLayout) getLayout();
		// Five rows; only row 4, the approaches panel, takes extra vertical space.
		layout.rowWeights = new double[] { 0, 0, 0,0, 0.1f };
		
		// The approaches panel is re-added one row down so the knockout panel sits in row 3, above
		// it.
		remove(approachesPanel);
		add(geneKnockoutPanel, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(2, 2, 2, 2), 0, 0));
		add(approachesPanel, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(2, 2, 2, 2), 0, 0));
	}
	
	// Updates the context panel data (MFA system type, model, ....)
	@Override
	protected void updatePanelData() {
		// Update MFA system
		Project project = getSelectedProject();
		// Expects a selected project.
		ISteadyStateModel model = (ISteadyStateModel) project.getModelBox().getModel();
		ExpMeasuredFluxes measuredFluxes = getMeasuredFluxes();
		FluxRatioConstraintList ratioConstraints = getFluxRatioConstraints();
		
		// Runs first so that, after a project change, the knockout panel holds the new model
		// before knockouts are read.
		updateReactionPanel();
		List<String> knockouts = getKnockoutInnactiveReactions();
					
		try {
			// Get system type
			MFASystemType systemType = 
				MFASystemTypeDetermination.getSystemType(
						model, measuredFluxes, 
						ratioConstraints, knockouts);
			// update panel data
			if(currentSystemType == null ||
					!currentSystemType.equals(systemType)) {
				updateApproachesPanel(project, systemType);
				currentSystemType = systemType;
			}
			updateSystemInfo(model, measuredFluxes, ratioConstraints, knockouts);						
		}		
		catch(Exception ex) {
			ex.printStackTrace();
		}
		this.updateUI();
	}
	
}
