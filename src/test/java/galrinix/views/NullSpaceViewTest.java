/*
 * Opens the views of a null-space result box and checks the second one, which holds a combo of
 * solutions, a kernel table whose weighted columns rebuild the result's fluxes, and a Build
 * Solution button. The button is disabled while the first item is selected. Choosing alternative 1
 * enables it, and clicking it adds one solution box to the project; the table, read again, then
 * reproduces that solution's fluxes.
 */
package galrinix.views;

import static galrinix.gui.Swing.all;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

import es.uvigo.ei.aibench.Launcher;
import galrinix.Host;
import galrinix.datatypes.methodresults.MFANullSpaceResultBox;
import galrinix.datatypes.methodresults.MFANullSpaceResultSolutionBox;
import galrinix.gui.Swing;
import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.simulation.components.FluxValueMap;
import metabolic.simulation.mfa2.methods.MFAApproaches;
import metabolic.simulation.mfa2.properties.MFASystemType;
import optflux.core.datatypes.project.Project;

/** The null-space view and Build Solution. */
class NullSpaceViewTest {

	/** The fluxes of the table's solution: each row's base vector entries weighted by the free-flux values of row 0 */
	static void assertTableGives(TableModel k, ISteadyStateModel model, FluxValueMap fluxes) {
		// There is one table row per reaction, in model index order, since row i is matched to
		// getReactionId(i).
		assertEquals(model.getNumberOfReactions(), k.getRowCount());
		for (int i = 0; i < k.getRowCount(); i++) {
			double v = 0;
			// Columns come in pairs: the even column of row 0 holds a weight and the next column
			// holds row i's base vector entry. For example, weights 2 and 3 with entries 1 and 4
			// give 2*1 + 3*4 = 14.
			for (int c = 0; c < k.getColumnCount(); c += 2)
				v += (Double) k.getValueAt(0, c) * (Double) k.getValueAt(i, c + 1);
			assertEquals(fluxes.get(model.getReactionId(i)), v, 1e-6, model.getReactionId(i));
		}
	}

	@Test
	void kernelTablePerSolutionAndBuildSolutionAddsTheChosenOne() throws Exception {
		Project p = Host.project("null space");
		ISteadyStateModel model = (ISteadyStateModel) p.getModelBox().getModel();
		MFANullSpaceResultBox box = Runs.mfa(p, MFANullSpaceResultBox.class, Host.measured(p, "R_EX_glc_e", -10, null), null,
				MFASystemType.underdetermined, MFAApproaches.nullSpace, true);
		List<JComponent> views = Launcher.openViews(box);
		assertEquals(2, views.size());
		MFANullSpaceResultBoxView view = (MFANullSpaceResultBoxView) views.get(1);
		JComboBox<?> solutions = all(view, JComboBox.class).get(0);
		AbstractButton build = Swing.button(view, "Build Solution");
		TableModel k = all(view, JTable.class).get(0).getModel();

		assertEquals(2, solutions.getItemCount());
		assertEquals("Alternative solution 1", solutions.getItemAt(1));
		assertEquals(4, k.getColumnCount());
		assertTableGives(k, model, box.getSimulationResult().getFluxValues());
		assertFalse(build.isEnabled());

		// The selection is changed on the event thread and waited for, so the button state has
		// settled before it is read.
		SwingUtilities.invokeAndWait(() -> solutions.setSelectedIndex(1));
		assertTrue(build.isEnabled());
		build.doClick();
		List<Object> built = p.getList(MFANullSpaceResultSolutionBox.class);
		assertEquals(1, built.size());
		MFANullSpaceResultSolutionBox solution = (MFANullSpaceResultSolutionBox) built.get(0);
		assertEquals(box.getName() + " - solution 1", solution.getName());
		FluxValueMap v = solution.getSimulationResult().getFluxValues();
		// The model is read again after the build, and the table must now reproduce the built
		// solution's fluxes instead of the original's.
		k = all(view, JTable.class).get(0).getModel();
		assertTableGives(k, model, v);
		assertEquals(-10, v.get("R_EX_glc_e"), 1e-6);
		// Glucose stays at its measured -10 while biomass differs from the first result, so the
		// built box is a different flux distribution that meets the same measurement.
		assertNotEquals(box.getSimulationResult().getFluxValues().get("R_BIOMASS"), v.get("R_BIOMASS"), 1e-6);
	}
}
