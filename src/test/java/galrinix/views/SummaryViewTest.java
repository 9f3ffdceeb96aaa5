/*
 * Opens the single summary view of an LP result box and of a classic-algebra result box, and reads
 * its panels by type: the system information labels, the used-constraints table and the flux-ratio
 * table. The LP run, with one measured flux and two ratios, is checked for counts, degrees of
 * freedom, system type, the measured constraint row and the ratio values. The algebra run shows
 * only one ratio row.
 */
package galrinix.views;

import static galrinix.gui.Swing.all;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

import es.uvigo.ei.aibench.Launcher;
import galrinix.Host;
import galrinix.datatypes.ExpMeasuredFluxesDatatype;
import galrinix.datatypes.FluxRatioConstraintsDatatype;
import galrinix.datatypes.methodresults.MFAClassicAlgebraResultBox;
import galrinix.datatypes.methodresults.MFALPResultBox;
import galrinix.gui.panels.MFAFluxConstraintsPanel;
import galrinix.gui.panels.MFASystemInfoPanel;
import galrinix.gui.panels.fluxratios.FluxRatioConstraintsPanel;
import metabolic.simulation.components.FluxValueMap;
import metabolic.simulation.mfa2.MFAConstraintSource;
import metabolic.simulation.mfa2.methods.MFAApproaches;
import metabolic.simulation.mfa2.properties.MFASystemType;
import optflux.core.datatypes.project.Project;

/** The simulation summary view the host opens for a result box. */
class SummaryViewTest {

	static MFASimulationSummaryView summary(Object box) throws Exception {
		List<JComponent> views = Launcher.openViews(box);
		assertEquals(1, views.size());
		return (MFASimulationSummaryView) views.get(0);
	}

	static TableModel table(JComponent view, Class<? extends JComponent> panel) {
		// Takes the first table inside the first panel of the given class, so the checks rely on
		// each panel's own table coming first.
		return all(all(view, panel).get(0), javax.swing.JTable.class).get(0).getModel();
	}

	static String shown(JComponent view, String caption) {
		List<JLabel> labels = all(all(view, MFASystemInfoPanel.class).get(0), JLabel.class);
		// Captions and values are labels in sequence, so the value is the label right after its
		// caption; a missing caption fails with that caption as the message.
		for (int i = 0; i < labels.size(); i++)
			if (labels.get(i).getText().equals(caption))
				return labels.get(i + 1).getText();
		throw new AssertionError(caption);
	}

	@Test
	void summaryShowsSystemInformationUsedConstraintsAndRatioValues() throws Exception {
		Project p = Host.project("summary");
		ExpMeasuredFluxesDatatype m = Host.measured(p, "R_EX_glc_e", -10, null);
		FluxRatioConstraintsDatatype r = Host.ratios(p, "R_SKMS / R_GLYC = 0.6", "R_PYK / R_GLYC >= 0.1");
		MFALPResultBox lp = Runs.mfa(p, MFALPResultBox.class, m, r, MFASystemType.determined, MFAApproaches.linearProgramming, false);
		MFASimulationSummaryView view = summary(lp);

		assertTrue(all(view, JLabel.class).stream().anyMatch(l -> l.getText().equals(MFAApproaches.linearProgramming.toString())));
		assertEquals("1", shown(view, "Number of measured fluxes:"));
		assertEquals("2", shown(view, "Number of flux ratio constraints:"));
		assertEquals("0", shown(view, "Degrees of freedom:"));
		assertEquals(MFASystemType.determined.toString(), shown(view, "System Type:"));

		TableModel used = table(view, MFAFluxConstraintsPanel.class);
		assertEquals(1, used.getRowCount());
		// Measured glucose appears with both lower and upper bound at -10 and the measured-flux
		// source.
		Object[] row = { "R_EX_glc_e", "D-Glucose exchange", -10.0, -10.0, MFAConstraintSource.MeasuredFlux };
		for (int c = 0; c < row.length; c++)
			assertEquals(row[c], used.getValueAt(0, c));

		FluxValueMap v = lp.getSimulationResult().getFluxValues();
		TableModel ratios = table(view, FluxRatioConstraintsPanel.class);
		assertEquals(2, ratios.getRowCount());
		// The equality is shown in linear form as R_SKMS - 0.6 R_GLYC = 0, with 0.6 as its value.
		// The inequality's value is the actual ratio R_PYK / R_GLYC taken from the fluxes, within
		// 5e-4.
		assertEquals("R_SKMS - 0.6 R_GLYC = 0", ratios.getValueAt(0, 2));
		assertEquals(0.6, ratios.getValueAt(0, 3));
		assertEquals(v.get("R_PYK") / v.get("R_GLYC"), (Double) ratios.getValueAt(1, 3), 5e-4);

		MFAClassicAlgebraResultBox algebra = Runs.mfa(p, MFAClassicAlgebraResultBox.class, m, r, MFASystemType.determined,
				MFAApproaches.classicAlgebra, false);
		ratios = table(summary(algebra), FluxRatioConstraintsPanel.class);
		// Classic algebra shows only the equality, written back in ratio form; the R_PYK / R_GLYC
		// >= 0.1 row is absent.
		assertEquals(1, ratios.getRowCount());
		assertEquals("R_SKMS / R_GLYC = 0.6", ratios.getValueAt(0, 0));
		assertEquals(0.6, ratios.getValueAt(0, 3));
	}
}
