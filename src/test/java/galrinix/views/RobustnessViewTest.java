/*
 * Runs a robustness analysis, opens the resulting view and drives its plot controls through the
 * view's fields. The first test checks one data series per flux, with percentages on x and
 * objective values on y. It then hides and restores a series, adds and removes an individual plot,
 * and recolours a flux through the colour dialog. The new colour must reach the line and the
 * points in both plots. The second test checks the palette given to eleven fluxes.
 */
package galrinix.views;

import static galrinix.gui.Swing.all;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;

import org.junit.jupiter.api.Test;

import de.erichseifert.gral.data.DataTable;
import de.erichseifert.gral.plots.XYPlot;
import de.erichseifert.gral.plots.colors.SingleColor;
import de.erichseifert.gral.ui.InteractivePanel;
import es.uvigo.ei.aibench.Launcher;
import galrinix.Host;
import galrinix.datatypes.methodresults.multipledistributions.MFARobustnessResultBox;
import galrinix.gui.Swing;
import galrinix.operations.MFARobustnessAnalysisOperation;
import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.simulation.mfa2.methods.MFAApproaches;
import optflux.core.datatypes.project.Project;

/** The robustness view. */
class RobustnessViewTest {

	/**
	 * Uses a 25 percent step, a biomass objective and no measured fluxes; the robustness view is
	 * the second of the two views opened.
	 */
	static MFARobustnessView view(Project p, List<String> fluxes) throws Exception {
		Host.run(MFARobustnessAnalysisOperation.class, p, null, null, MFAApproaches.linearProgramming, null,
				Collections.singletonMap("R_BIOMASS", 1.0), true, fluxes, 25);
		List<JComponent> views = Launcher.openViews(Host.last(p, MFARobustnessResultBox.class));
		assertEquals(2, views.size());
		return (MFARobustnessView) views.get(1);
	}

	/** The selection panel's button of that kind ("showP", "addP", "Colour") in the flux's row */
	static AbstractButton control(MFARobustnessView v, String flux, String kind) {
		// Rows of the selection panel are taken to follow the sorted flux ids, so the flux's index
		// among the sorted keys is the number of matching buttons to skip; for example, with
		// R_EX_glc_e and R_PYK, R_PYK is row 1.
		int row = new ArrayList<String>(new TreeSet<String>(v.fluxPlotColors.keySet())).indexOf(flux);
		return all(v.fluxSelectionPanel, AbstractButton.class).stream()
				.filter(b -> kind.equals(b.getActionCommand()) || kind.equals(b.getToolTipText())).skip(row).findFirst().get();
	}

	static Object lineColor(MFARobustnessView v, String flux) {
		// The first line renderer of the flux's series carries the colour being compared.
		return v.mainPlot.getLineRenderers(v.fluxPlotData.get(flux)).get(0).getColor();
	}

	static Object pointColor(XYPlot plot, DataTable data) {
		// Point colours are wrapped in a SingleColor, and its inner colour is what gets compared.
		return ((SingleColor) plot.getPointRenderers(data).get(0).getColor()).getColor();
	}

	@Test
	void oneSeriesPerFluxShownHiddenPlottedAloneAndRecoloured() throws Exception {
		Project p = Host.project("robustness view");
		MFARobustnessView v = view(p, List.of("R_EX_glc_e", "R_PYK"));
		MFARobustnessResultBox box = v.mfaResult;
		assertEquals(2, v.mainPlot.getData().size());
		DataTable pyk = v.fluxPlotData.get("R_PYK");
		int[] x = { 100, 75, 50, 25, 0 };
		for (int i = 0; i < x.length; i++) {
			// Column 0 holds the percentages from 100 down to 0 and column 1 the objective values
			// in the same order, which must equal the box's values exactly.
			assertEquals(x[i], pyk.get(0, i));
			assertEquals(box.getFluxObjectiveValues().get("R_PYK")[i], (Double) pyk.get(1, i), 0);
		}
		assertEquals(v.fluxPlotColors.get("R_PYK"), lineColor(v, "R_PYK"));

		// The showP button toggles: the first click removes the series from the main plot, and the
		// second puts it back without duplicating it.
		control(v, "R_PYK", "showP").doClick();
		assertFalse(v.mainPlot.getData().contains(pyk));
		control(v, "R_PYK", "showP").doClick();
		assertTrue(v.mainPlot.getData().contains(pyk));
		assertEquals(2, v.mainPlot.getData().size());

		// The addP button also toggles: this click adds one individual panel, and the click at the
		// end removes it.
		control(v, "R_PYK", "addP").doClick();
		assertEquals(1, all(v.indivPlotsPanel, InteractivePanel.class).size());
		XYPlot alone = (XYPlot) all(v.indivPlotsPanel, InteractivePanel.class).get(0).getDrawable();
		// room for the axis titles and tick numbers inside the panels
		assertTrue(v.mainPlot.getInsets().getLeft() > 100 && v.mainPlot.getInsets().getBottom() > 40);
		// The individual plot's insets are checked against smaller limits (over 40 left and 20
		// bottom) than the main plot's (over 100 and 40).
		assertTrue(alone.getInsets().getLeft() > 40 && alone.getInsets().getBottom() > 20);

		Swing.modal(() -> control(v, "R_PYK", "Colour").doClick(), d -> {
			all(d, JColorChooser.class).get(0).setColor(Color.orange);
			Swing.button(d, "OK").doClick();
		});
		assertEquals(Color.orange, v.fluxPlotColors.get("R_PYK"));
		assertEquals(Color.orange, lineColor(v, "R_PYK"));
		// The new colour must reach the stored colour, the line, and the points of both the main
		// and the individual plot, which share the same data table.
		assertEquals(Color.orange, pointColor(v.mainPlot, pyk));
		assertEquals(Color.orange, pointColor(alone, pyk));

		control(v, "R_PYK", "addP").doClick();
		assertTrue(all(v.indivPlotsPanel, InteractivePanel.class).isEmpty());
	}

	@Test
	void eachFluxGetsItsOwnColourDarkerAfterSix() throws Exception {
		Project p = Host.project("robustness colours");
		List<String> all = new ArrayList<String>(((ISteadyStateModel) p.getModelBox().getModel()).getReactions().keySet());
		MFARobustnessView v = view(p, all);
		// The demo model has eleven reactions, and each gets one colour.
		assertEquals(11, v.fluxPlotColors.size());
		Set<Color> expected = new HashSet<Color>();
		// The expected palette uses six on/off channel patterns at 255 for the first six fluxes,
		// then the same patterns at 127. For example, i = 6 takes pattern 0 and gives (127, 127,
		// 0). Only the set of colours is compared, not which flux gets which.
		int[][] patterns = { { 1, 1, 0 }, { 1, 0, 1 }, { 1, 0, 0 }, { 0, 1, 1 }, { 0, 1, 0 }, { 0, 0, 1 } };
		for (int i = 0; i < 11; i++) {
			int c = i < 6 ? 255 : 127;
			int[] b = patterns[i % 6];
			expected.add(new Color(c * b[0], c * b[1], c * b[2]));
		}
		assertEquals(expected, new HashSet<Color>(v.fluxPlotColors.values()));
		for (String flux : all)
			assertSame(v.fluxPlotColors.get(flux), lineColor(v, flux));
	}
}
