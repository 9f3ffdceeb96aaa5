package galrinix.gui.dialogs;

import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

import galrinix.datatypes.FluxRatioConstraintsDatatype;
import galrinix.gui.panels.fluxratios.ConstraintPanel;
import galrinix.gui.panels.utils.UseOverrideOptFluxClipBoardItemsPanel;

import optflux.core.gui.genericpanel.projectandmodelselection.ProjectAndModelSelectionAibench;

/**
 * Input dialog of CreateFluxRatiosOperation: the project, the constraints, and an existing
 * constraints element of the project to override.
 */
public class CreateFluxRatiosDialog extends OperationDialog {
	private static final long serialVersionUID = 3470297126359440716L;

	protected ProjectAndModelSelectionAibench projectPanel;
	protected UseOverrideOptFluxClipBoardItemsPanel existingPanel;
	protected ConstraintPanel constraintPanel;

	/** Puts the project panel in row 0 and the existing constraints panel in the last row */
	protected JPanel buildPanel(JComponent middle) {
		projectPanel = titled(new ProjectAndModelSelectionAibench(), "Project");
		existingPanel = new UseOverrideOptFluxClipBoardItemsPanel(projectPanel.getSelectedProject(),
				"Use existing", FluxRatioConstraintsDatatype.class, "Existing Flux Ratio Constraints");
		projectPanel.addProjectActionListener(e -> existingPanel.updateProject(projectPanel.getSelectedProject()));
		JPanel panel = new JPanel(new GridBagLayout());
		panel.add(projectPanel, constraints(0, 0));
		panel.add(middle, constraints(1, 1));
		panel.add(existingPanel, constraints(2, 0));
		return panel;
	}

	@Override
	protected JComponent buildPanel() {
		return buildPanel(constraintPanel = new ConstraintPanel());
	}

	/** Override only with an existing element chosen */
	protected Object[] getValues(Object constraints) {
		Object existing = existingPanel.getSelectedItem();
		return new Object[] { required(projectPanel.getSelectedProject(), "Select a project"), existing,
				existing != null && existingPanel.isOverrideItemSelected(), constraints };
	}

	@Override
	protected Object[] getValues() {
		return getValues(constraintPanel.getConstraints());
	}
}
