package galrinix.gui.panels.knockouts;

import java.util.ArrayList;
import java.util.List;

import metabolic.simulation.mfa2.methods.MFAApproaches;

import optflux.core.datatypes.model.ModelBox;
import optflux.core.datatypes.model.SteadyStateGeneReactionModelBox;
import optflux.core.datatypes.project.Project;
import optflux.simulation.gui.subcomponents.aibench.GeneKnockoutSelectionPaneAibench;

/**
 * MFA Panel that allows the user to specify the gene knockouts
 */
public class GeneKnockoutMFAPanel extends KnockoutsMFAPanel {
	private static final long serialVersionUID = 7952655811375819584L;

	
	/** Creates a new instance of {@link GeneKnockoutMFAPanel}
	 */
	public GeneKnockoutMFAPanel() {
		this(null);
	}
	
	/** Creates a new instance of {@link GeneKnockoutMFAPanel}
	 * @param apchsToIgnore list of {@link MFAApproaches} to ignore in the approach list panel
	 */
	public GeneKnockoutMFAPanel(List<MFAApproaches> apchsToIgnore) {
		// Passes the gene-reaction model box type to the parent panel.
		super(apchsToIgnore, SteadyStateGeneReactionModelBox.class);
	}

	/**
	 * Gets the gene knockout list
	 * @return the knockout list in String
	 */
	public List<String> getGeneKnockoutList() {
		return ((GeneKnockoutSelectionPaneAibench)knockoutsPanel).getKnockoutgenes();
	}
	
	@Override
	protected void updateKnockoutsPanel() {
		
		// Expects a selected project.
		Project project = projectPanel.getSelectedProject();
		ModelBox<?> modelBox = project.getModelBox();
		// Created on first call and reused; each call reloads the current project's model into it.
		if (knockoutsPanel == null) {
			knockoutsPanel = new GeneKnockoutSelectionPaneAibench(new String[0]);
			knockoutsPanel.setLabel("Gene knockouts");
		}
		((GeneKnockoutSelectionPaneAibench)knockoutsPanel).setModel(modelBox);

	}

	@Override
	protected List<String> getReactionKnockoutIds() {
		// The ids are the inactive reactions the gene panel lists for the chosen genes, in list
		// order.
		List<String> reactions = new ArrayList<String>();
		for (int i=0; i<((GeneKnockoutSelectionPaneAibench)knockoutsPanel).getInactiveReactionsList().getModel().getSize();i++){
			reactions.add(((GeneKnockoutSelectionPaneAibench)knockoutsPanel).getInactiveReactionsList().getModel().getElementAt(i));
		}
		return reactions;
	}
	
}
