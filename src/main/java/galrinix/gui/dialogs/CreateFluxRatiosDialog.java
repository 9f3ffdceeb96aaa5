/*
 * Collects the inputs for creating flux ratio constraints. A project picker sits on top, a
 * constraint editor sits beside a searchable list of the selected model's reactions, and a bottom
 * panel picks an existing constraints element to override. Picking a reaction appends it to the
 * editor's expression and enables the reverse button only for a negative lower limit. A project
 * change refreshes both the existing-items panel and the reaction list. OK yields, in port order,
 * the project, the chosen existing element, the override flag and the constraints.
 */
package galrinix.gui.dialogs;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPanel;

import galrinix.datatypes.FluxRatioConstraintsDatatype;
import galrinix.gui.panels.fluxratios.ConstraintPanel;
import galrinix.gui.panels.utils.SearchableList;
import galrinix.gui.panels.utils.UseOverrideOptFluxClipBoardItemsPanel;

import metabolic.model.steadystatemodel.ISteadyStateModel;
import optflux.core.datatypes.project.Project;
import optflux.core.gui.genericpanel.projectandmodelselection.ProjectAndModelSelectionAibench;

/**
 * Input dialog of CreateFluxRatiosOperation: the project, the constraints built beside the
 * project model's reactions, and an existing constraints element of the project to override.
 */
public class CreateFluxRatiosDialog extends OperationDialog {
	private static final long serialVersionUID = 3470297126359440716L;

	protected ProjectAndModelSelectionAibench projectPanel;
	protected UseOverrideOptFluxClipBoardItemsPanel existingPanel;
	protected ConstraintPanel constraintPanel;
	protected SearchableList<String> reactionsList;

	/** Puts the project panel in row 0 and the existing constraints panel in the last row */
	protected JPanel buildPanel(JComponent middle) {
		projectPanel = titled(new ProjectAndModelSelectionAibench(), "Project");
		// Starts from the project selected at this moment; the listener on the next line keeps it
		// on whatever project is chosen later.
		existingPanel = new UseOverrideOptFluxClipBoardItemsPanel(projectPanel.getSelectedProject(),
				"Use existing", FluxRatioConstraintsDatatype.class, "Existing Flux Ratio Constraints");
		projectPanel.addProjectActionListener(e -> existingPanel.updateProject(projectPanel.getSelectedProject()));
		JPanel panel = new JPanel(new GridBagLayout());
		panel.add(projectPanel, constraints(0, 0));
		// Only the middle row has weight 1, so it takes all extra height when the dialog grows
		// while the project and existing rows keep their size.
		panel.add(middle, constraints(1, 1));
		panel.add(existingPanel, constraints(2, 0));
		return panel;
	}

	@Override
	protected JComponent buildPanel() {
		reactionsList = new SearchableList<String>(new HashSet<String>(), "Model Reactions");
		reactionsList.addListSelectionListener(e -> addReaction(reactionsList.getSelectedValue()));
		JPanel middle = new JPanel(new BorderLayout());
		middle.add(constraintPanel = new ConstraintPanel(), BorderLayout.CENTER);
		middle.add(reactionsList, BorderLayout.EAST);
		JPanel panel = buildPanel(middle);
		// Registered here because projectPanel exists only once buildPanel(middle) has run.
		projectPanel.addProjectActionListener(e -> reactionsList.setItems(getModelReactions()));
		reactionsList.setItems(getModelReactions());
		return panel;
	}

	protected Set<String> getModelReactions() {
		Project project = projectPanel.getSelectedProject();
		// Gives an empty set when no project is chosen, so the reaction list is simply emptied.
		return project == null ? new HashSet<String>()
				: ((ISteadyStateModel) project.getModelBox().getModel()).getReactions().keySet();
	}

	/** Appends the chosen reaction; Negative Flux only for one that can run backwards */
	protected void addReaction(String id) {
		ISteadyStateModel model = (ISteadyStateModel) projectPanel.getSelectedProject().getModelBox().getModel();
		constraintPanel.addToExp(id);
		// A lower limit below 0 means the reaction can carry negative flux: a limit of -1000
		// enables the reverse button, a limit of 0 disables it.
		constraintPanel.setReverseButtonEnabled(model.getReactionConstraint(model.getReactionIndex(id)).getLowerLimit() < 0);
	}

	/** Override only with an existing element chosen */
	protected Object[] getValues(Object constraints) {
		Object existing = existingPanel.getSelectedItem();
		// The override flag is false whenever no existing element is chosen, even with the
		// override option selected.
		return new Object[] { required(projectPanel.getSelectedProject(), "Select a project"), existing,
				existing != null && existingPanel.isOverrideItemSelected(), constraints };
	}

	@Override
	protected Object[] getValues() {
		return getValues(constraintPanel.getConstraints());
	}
}
