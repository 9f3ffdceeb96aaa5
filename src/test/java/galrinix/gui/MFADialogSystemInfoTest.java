/*
 * Checks the CBFA dialog's system information as different measured flux sets are chosen, and
 * checks a panel given a flux id that the model lacks. shown finds a caption label and returns the
 * text of the label that comes next in component order. It therefore relies on the panel adding
 * each value right after its caption.
 */
package galrinix.gui;

import static galrinix.gui.Swing.all;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import galrinix.Host;
import galrinix.datatypes.ExpMeasuredFluxesDatatype;
import galrinix.gui.dialogs.OperationDialog;
import galrinix.gui.panels.MFASystemInfoPanel;
import galrinix.operations.CreateExpMeasuredFluxes;
import galrinix.operations.MFAOperation;
import metabolic.model.demo.DemoNetwork;
import metabolic.simulation.mfa2.ExpMeasuredFluxes;
import metabolic.simulation.mfa2.properties.MFASystemType;
import optflux.core.datatypes.project.Project;

/** The CBFA dialog's system information as measured fluxes are chosen. */
class MFADialogSystemInfoTest {

	/** The value shown beside the caption */
	static String shown(Component d, String caption) {
		// Labels come in the order they were added to the panel.
		List<JLabel> labels = all(all(d, MFASystemInfoPanel.class).get(0), JLabel.class);
		for (int i = 0; i < labels.size(); i++)
			if (labels.get(i).getText().equals(caption))
				return labels.get(i + 1).getText();
		// A missing caption fails the test with that caption as the message.
		throw new AssertionError(caption);
	}

	@Test
	void degreesOfFreedomAndSystemTypeFollowTheMeasuredFluxes() throws Exception {
		Project p = Host.project("system info");
		String[] ids = { "R_EX_glc_e", "R_EX_pyr_e", "R_BIOMASS" };
		double[] values = { -10, 10, 2.5 };
		// Three runs create measured sets with 1, 2 and 3 fluxes, each added to the project as its
		// own element.
		for (int n = 1; n <= 3; n++) {
			ExpMeasuredFluxes f = new ExpMeasuredFluxes();
			for (int i = 0; i < n; i++)
				f.put(ids[i], values[i], null);
			Host.run(CreateExpMeasuredFluxes.class, p, f);
		}
		OperationDialog d = Swing.open(MFAOperation.class);
		try {
			Swing.select(d, p);
			// The measured fluxes combo is the one with exactly three entries whose first entry is
			// a measured fluxes element.
			JComboBox<?> measured = all(d, JComboBox.class).stream()
					.filter(c -> c.getItemCount() == 3 && c.getItemAt(0) instanceof ExpMeasuredFluxesDatatype).findFirst().get();
			// One measured flux leaves one degree of freedom, so the system is underdetermined.
			// Two leave zero, so it is determined. A third still gives zero degrees of freedom,
			// but the system becomes overdetermined.
			String[][] expected = { { "1", "1" }, { "2", "0" }, { "3", "0" } };
			MFASystemType[] types = { MFASystemType.underdetermined, MFASystemType.determined, MFASystemType.overdetermined };
			for (int n = 0; n < 3; n++) {
				int i = n;
				// Selecting on the event thread, and waiting, lets the panel update before its
				// labels are read.
				SwingUtilities.invokeAndWait(() -> measured.setSelectedIndex(i));
				assertEquals(expected[n][0], shown(d, "Number of measured fluxes:"));
				assertEquals(expected[n][1], shown(d, "Degrees of freedom:"));
				assertEquals(types[n].toString(), shown(d, "System Type:"));
			}
		} finally {
			d.dispose();
		}
	}

	@Test
	void aSystemTypeThatCannotBeDeterminedShowsNaN() {
		ExpMeasuredFluxes f = new ExpMeasuredFluxes();
		f.put("R_NONE", 1.0, null);
		MFASystemInfoPanel panel = new MFASystemInfoPanel(DemoNetwork.build(), f, null);
		// R_NONE is not a reaction of the demo model, so no system type can be worked out and NaN
		// is shown, while the count still includes it.
		assertEquals("NaN", shown(panel, "System Type:"));
		assertEquals("1", shown(panel, "Number of measured fluxes:"));
	}
}
