/*
 * Runs the MFA dialog with a gene knockout panel in place of the plain one; the panel's gene
 * knockout list fills the knockout values, which MFADialog places before the sensitivity flag.
 */
package galrinix.gui.dialogs;

import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;

import galrinix.gui.panels.knockouts.GeneKnockoutMFAPanel;

/**
 * Input dialog of GeneKnockoutMFAOperation
 */
public class GeneKnockoutMFADialog extends MFADialog {
	private static final long serialVersionUID = -4436190857402932412L;

	@Override
	protected JComponent buildPanel() {
		return panel = new GeneKnockoutMFAPanel();
	}

	@Override
	protected List<Object> getKnockouts() {
		return Arrays.<Object>asList(((GeneKnockoutMFAPanel) panel).getGeneKnockoutList());
	}
}
