package galrinix.gui.panels.knockouts;

import es.uvigo.ei.aibench.workbench.Workbench;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import metabolic.model.exceptions.NonExistentIdException;
import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.simulation.mfa2.ExpMeasuredFluxes;
import metabolic.simulation.mfa2.methods.MFAApproaches;
import metabolic.simulation.mfa2.properties.MFASystemType;
import metabolic.simulation.mfa2.properties.MFASystemTypeDetermination;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;

import galrinix.gui.panels.MFAPanel;
import galrinix.gui.panels.MFASystemInfoPanel;

import optflux.core.datatypes.model.ModelBox;
import optflux.core.datatypes.project.Project;
import optflux.simulation.gui.subcomponents.aibench.ReactionKnockoutAibench;

/**
 * MFA Panel that allows the user to specify the reactions knockouts
 */
public class CopyOfReactionKnockoutMFAPanel extends MFAPanel {
	private static final long serialVersionUID = 7952655811375819584L;
	
	/** GUI components */
	// The reaction knockout list panel
	protected ReactionKnockoutAibench reactionKnockoutPanel;
	
	/** Previous selected project */
	protected Project previousSelectedProject;

	
	/** Creates a new instance of CopyOfReactionKnockoutMFAPanel */
	public CopyOfReactionKnockoutMFAPanel() {
	}
	
	/** Creates a new instance of CopyOfReactionKnockoutMFAPanel 
	 * @param apchsToIgnore list of {@link MFAApproaches} to ignore in the approach list panel
	 */
	public CopyOfReactionKnockoutMFAPanel(List<MFAApproaches> apchsToIgnore) {
		// Unlike the gene panel, no model box type is passed to the parent.
		super(apchsToIgnore);
	}

	
	/** Builds the knockout list listeners */
	private void buildknockoutsListeners() {
		// Only additions and removals in the selected-reactions list refresh the panel. It is
		// called once, when the knockout panel is created, since its list model stays the same.
		reactionKnockoutPanel.getSelectedPanel().getSearchableList().getModel().addListDataListener(new ListDataListener(){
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
			// A project change is detected by name only; projects sharing a name count as one.
			if(previousSelectedProject==null ||
				!project.getName().equals(previousSelectedProject.getName())) {
				// Model has changed
				ModelBox<?> modelBox = project.getModelBox();
				// Created on first use and reused; each project change only reloads its reaction
				// list.
				if(reactionKnockoutPanel==null) {
					reactionKnockoutPanel = new ReactionKnockoutAibench();
					reactionKnockoutPanel.setLabel("Reaction knockouts");
					buildknockoutsListeners();				
				}
				reactionKnockoutPanel.setReactionList(modelBox);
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
		// The previous info panel is removed so only one occupies cell (1,0), which spans three
		// rows.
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
	 * Gets the reaction knockouts list
	 * @return the knockout list in integer format (index)
	 */
	public List<Integer> getReactionKnockoutList() {
		// Stays null if an id lookup fails; the error is shown through the workbench first.
		List<Integer> knockoutList = null;
		try {
			knockoutList = reactionKnockoutPanel.getReactionKnockoutList();
		} catch (NonExistentIdException e) {
			Workbench.getInstance().error(e);
			e.printStackTrace();
		}
			return knockoutList;
	}
	
	/**
	 * Gets the reaction knockouts list
	 * @return the knockout list in String format (id)
	 */
	public List<String> getReactionIdKnockoutList() {
		List<String> knockoutList = new ArrayList<String>();
		// Expects a selected project; its model turns knockout indices into reaction ids.
		ISteadyStateModel model = (ISteadyStateModel) projectPanel.getSelectedProject().getModelBox().getModel();
		
		try {
			// Indices map to ids in list order. If a lookup fails, the error is shown and the ids
			// collected so far are returned, so the list may be partial.
			for(int rIndex : reactionKnockoutPanel.getReactionKnockoutList()) {
				String rId = model.getReactionId(rIndex);
				knockoutList.add(rId);
			}
		} catch (NonExistentIdException e) {
			Workbench.getInstance().error(e);
			e.printStackTrace();
		}
		
		return knockoutList;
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
							getFluxRatioConstraints(), getReactionIdKnockoutList());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return systemType;
	}
	
	@Override
	protected void updatePanelData() {
		// Update MFA system
		Project project = getSelectedProject();
		ISteadyStateModel model = (ISteadyStateModel) project.getModelBox().getModel();
		ExpMeasuredFluxes measuredFluxes = getMeasuredFluxes();
		FluxRatioConstraintList ratioConstraints = getFluxRatioConstraints();
		
		// Runs before the knockouts are read, so a newly selected project's reactions are loaded
		// first.
		updateReactionPanel();
		// System type determination takes reaction ids, not indices.
		List<String> knockouts = getReactionIdKnockoutList();
					
		System.out.println("#################################################################################################################################################################### 1");

		try {
			// Get system type
			MFASystemType systemType = 
				MFASystemTypeDetermination.getSystemType(
						model, measuredFluxes, 
						ratioConstraints, knockouts);
			
			// update panel data
			System.out.println("#################################################################################################################################################################### 2");
			
			// The approaches panel is rebuilt only when the system type changes; the info panel is
			// rebuilt on every call.
			if(currentSystemType == null ||
					!currentSystemType.equals(systemType)) {
				updateApproachesPanel(project, systemType);
				currentSystemType = systemType;
			}

			System.out.println("#################################################################################################################################################################### 3");
			
			updateSystemInfo(model, measuredFluxes, ratioConstraints, knockouts);
			
			System.out.println("#################################################################################################################################################################### 4");
						
		}		
		catch(Exception ex) {
			ex.printStackTrace();
		}
		this.updateUI();
		System.out.println("#################################################################################################################################################################### 5");

	}
	
	@Override
	protected void initGUI() {
		super.initGUI();
		
		GridBagLayout layout = (GridBagLayout) getLayout();
		// Five rows; only row 4, holding the approaches panel, grows vertically.
		layout.rowWeights = new double[] { 0, 0, 0,0, 0.1f };
		
		// The approaches panel is moved to row 4 so the knockout panel takes row 3 above it.
		remove(approachesPanel);
		add(reactionKnockoutPanel, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(2, 2, 2, 2), 0, 0));
		add(approachesPanel, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(2, 2, 2, 2), 0, 0));
	}
}
