package galrinix.gui.panels.knockouts;

import java.awt.GridBagLayout;
import java.util.List;

import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import metabolic.simulation.mfa2.methods.MFAApproaches;

import galrinix.gui.panels.MFAPanel;

import optflux.core.datatypes.project.Project;
import optflux.core.gui.selectionpanels.TwoListSelection;

/**
 * MFA panel with a knockouts pane between the inputs and the approaches. Subclasses create and
 * load the pane (updateKnockoutsPanel) and give the knocked out reactions (getReactionKnockoutIds).
 * Fields have no initializers: the parent constructor already sets them through updatePanelData.
 */
public abstract class KnockoutsMFAPanel extends MFAPanel {
	private static final long serialVersionUID = -6349022713350424385L;

	/** The knockouts pane, created by updateKnockoutsPanel */
	protected TwoListSelection knockoutsPanel;

	/** Project whose model the knockouts pane holds */
	protected Project previousSelectedProject;

	/** The knockout list model listened to */
	protected ListModel<String> listenedModel;

	public KnockoutsMFAPanel(List<MFAApproaches> apchsToIgnore, Class<?> modelBoxClass) {
		super(apchsToIgnore, modelBoxClass);
	}

	/** Creates the knockouts pane when missing and loads the selected project's model into it */
	protected abstract void updateKnockoutsPanel();

	/** The ids of the reactions the chosen knockouts remove */
	protected abstract List<String> getReactionKnockoutIds();

	/** Reloads the knockouts pane only when another project is selected (a reload clears the choice) */
	protected void refreshKnockoutsPanel() {
		Project project = getSelectedProject();
		if (project == null || project == previousSelectedProject)
			return;
		boolean isNew = knockoutsPanel == null;
		updateKnockoutsPanel();
		previousSelectedProject = project;
		ListModel<String> model = knockoutsPanel.getSelectedPanel().getSearchableList().getModel();
		if (model != listenedModel) {
			listenedModel = model;
			model.addListDataListener(new ListDataListener() {
				@Override
				public void contentsChanged(ListDataEvent e) {
				}

				@Override
				public void intervalAdded(ListDataEvent e) {
					// later, so that the pane has updated the lists it derives from this one
					SwingUtilities.invokeLater(() -> updatePanelData());
				}

				@Override
				public void intervalRemoved(ListDataEvent e) {
					SwingUtilities.invokeLater(() -> updatePanelData());
				}
			});
		}
		// created after initGUI laid the panel out
		if (isNew && approachesPanel.getParent() == this)
			addKnockoutsPanel();
	}

	@Override
	protected List<String> getKnockouts() {
		return knockoutsPanel == null ? null : getReactionKnockoutIds();
	}

	@Override
	protected void updatePanelData() {
		refreshKnockoutsPanel();
		super.updatePanelData();
	}

	@Override
	protected void initGUI() {
		super.initGUI();
		((GridBagLayout) getLayout()).rowWeights = new double[] { 0, 0, 0, 0, 0.1 };
		if (knockoutsPanel != null)
			addKnockoutsPanel();
	}

	/** Puts the knockouts pane in row 3 and the approaches panel below it */
	protected void addKnockoutsPanel() {
		remove(approachesPanel);
		add(knockoutsPanel, constraints(0, 3, 2, 1));
		add(approachesPanel, constraints(0, 4, 2, 1));
	}
}
