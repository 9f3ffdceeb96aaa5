/*
 * Turns an MFA panel's selections into the MFA operation's port values. The project and the
 * approach are required, the other panel settings follow, then the knockout values a subclass
 * supplies, and last the sensitivity flag.
 */
package galrinix.gui.dialogs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;

import galrinix.gui.panels.MFAPanel;

/**
 * Input dialog of MFAOperation
 */
public class MFADialog extends OperationDialog {
	private static final long serialVersionUID = -1838446150574718806L;

	protected MFAPanel panel;

	@Override
	protected JComponent buildPanel() {
		return panel = new MFAPanel();
	}

	/** MFAOperation's port values, the knockouts (port of order 99) before computeSensitivity */
	@Override
	protected Object[] getValues() {
		List<Object> values = new ArrayList<Object>(Arrays.asList(
				required(panel.getSelectedProject(), "Select a project"), panel.getMeasuredFluxesDatatype(),
				panel.getFluxRatioConstraintsDatatype(), panel.getSystemType(),
				required(panel.getSelectedApproach(), "Select an approach"), panel.getEnvironmentalConditions(),
				panel.getObjectiveFunction(), panel.isMaximization(), panel.getMinimumPercentage(),
				panel.getMinimumPercentageFlux(), panel.getFitting(), panel.getAlpha(),
				panel.isAlternativeFluxesSolution()));
		// Knockouts go before the sensitivity flag, so that flag stays the last value whatever
		// number of knockout values a subclass adds.
		values.addAll(getKnockouts());
		values.add(panel.isComputeSensitivity());
		return values.toArray();
	}

	/** The values of the knockout ports; none here */
	protected List<Object> getKnockouts() {
		// A fresh empty list, so the sensitivity flag directly follows the alternative-solutions
		// flag.
		return new ArrayList<Object>();
	}
}
