/*
 * Shows a measured-fluxes creation panel and, on OK, hands on the chosen project, refused with a
 * message when none is chosen, followed by the fluxes the panel built.
 */
package galrinix.gui.dialogs;

import javax.swing.JComponent;

import galrinix.gui.panels.experimentalfluxes.CreateMeasuredFluxesPanel;

/**
 * Input dialog of CreateExpMeasuredFluxes
 */
public class CreateMeasuredFluxesDialog extends OperationDialog {
	private static final long serialVersionUID = -7016458745213371046L;

	protected CreateMeasuredFluxesPanel panel;

	@Override
	protected JComponent buildPanel() {
		return panel = new CreateMeasuredFluxesPanel();
	}

	@Override
	protected Object[] getValues() {
		return new Object[] { required(panel.getSelectedProject(), "Select a project"), panel.getMeasuredFluxes() };
	}
}
