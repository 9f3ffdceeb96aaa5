/*
 * Runs the MFA dialog with a reaction knockout panel; its reaction knockout list fills the
 * knockout values, and a null list stops OK with the message "Invalid reaction knockouts".
 */
package galrinix.gui.dialogs;

import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;

import galrinix.gui.panels.knockouts.CopyOfReactionKnockoutMFAPanel;

/**
 * Input dialog of ReactionKnockoutMFAOperation
 */
public class ReactionKnockoutMFADialog extends MFADialog {
	private static final long serialVersionUID = 6051180916563213877L;

	@Override
	protected JComponent buildPanel() {
		return panel = new CopyOfReactionKnockoutMFAPanel();
	}

	@Override
	protected List<Object> getKnockouts() {
		return Arrays.<Object>asList(required(((CopyOfReactionKnockoutMFAPanel) panel).getReactionKnockoutList(), "Invalid reaction knockouts"));
	}
}
