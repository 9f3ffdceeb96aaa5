/*
 * Checks that the CBFA and knockout dialogs grow to their panel's preferred size when the panel's
 * content changes, and that the CBFA dialog reads only the parameter fields it shows. choose and
 * knockOut find their component by what its model holds and act on the event thread through
 * invokeAndWait. assertWhole waits for pending events before comparing the panel's size with its
 * preferred size.
 */
package galrinix.gui;

import static galrinix.gui.Swing.all;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import galrinix.Host;
import galrinix.datatypes.methodresults.MFAQPResultBox;
import galrinix.gui.dialogs.OperationDialog;
import galrinix.gui.panels.MFAPanel;
import galrinix.operations.GeneKnockoutMFAOperation;
import galrinix.operations.MFAOperation;
import galrinix.operations.ReactionKnockoutMFAOperation;
import metabolic.simulation.mfa2.methods.MFAApproaches;
import optflux.core.datatypes.project.Project;

/** The CBFA and knockout dialogs as their content changes, and the parameters they read. */
class MFADialogLayoutTest {

	static OperationDialog open(Class<?> operation, Project p) throws Exception {
		OperationDialog d = Swing.open(operation);
		Swing.select(d, p);
		return d;
	}

	/** Chooses the item in the combo that offers it, as the user does */
	static void choose(OperationDialog d, Object item) throws Exception {
		JComboBox<?> combo = all(d, JComboBox.class).stream()
				.filter(c -> ((DefaultComboBoxModel<?>) c.getModel()).getIndexOf(item) >= 0).findFirst().get();
		// Run on the event thread and waited for, so the listeners that rebuild the panel have run
		// before the call returns.
		SwingUtilities.invokeAndWait(() -> combo.setSelectedItem(item));
	}

	/** Moves the items to the knockouts with the >> button */
	static void knockOut(OperationDialog d, String... items) throws Exception {
		JList<?> available = all(d, JList.class).stream()
				.filter(l -> ((DefaultListModel<?>) l.getModel()).contains(items[0])).findFirst().get();
		SwingUtilities.invokeAndWait(() -> {
			// Clearing first means only the given items move; each one is added as a one-row
			// interval, building a multiple selection.
			available.clearSelection();
			for (String item : items)
				available.addSelectionInterval(((DefaultListModel<?>) available.getModel()).indexOf(item),
						((DefaultListModel<?>) available.getModel()).indexOf(item));
			Swing.button(d, ">>").doClick();
		});
	}

	/** Once pending events ran, the panel has at least its preferred size, so no row is squeezed */
	static void assertWhole(OperationDialog d) throws Exception {
		// The first empty task waits for the events queued so far, and the second waits for any
		// events those queued in turn, such as layout work.
		SwingUtilities.invokeAndWait(() -> { });
		SwingUtilities.invokeAndWait(() -> { });
		MFAPanel panel = all(d, MFAPanel.class).get(0);
		Dimension size = panel.getSize(), preferred = panel.getPreferredSize();
		assertTrue(size.width >= preferred.width && size.height >= preferred.height, size + " < " + preferred);
	}

	@Test
	void theDialogsTakeTheirPanelsNewSize() throws Exception {
		Project p = Host.project("layout");
		// One measured flux of -10 with a null margin, and one ratio constraint, give the dialog
		// content to show for every approach.
		Host.measured(p, "R_EX_glc_e", -10, null);
		Host.ratios(p, "R_SKMS / R_GLYC = 0.6");
		OperationDialog d = open(MFAOperation.class, p);
		try {
			// Each approach shows a different set of rows, so the size is checked after each
			// change.
			for (MFAApproaches a : new MFAApproaches[] { MFAApproaches.fva, MFAApproaches.nullSpace, MFAApproaches.linearProgramming }) {
				choose(d, a);
				assertWhole(d);
			}
		} finally {
			d.dispose();
		}
		for (Class<?> operation : new Class<?>[] { ReactionKnockoutMFAOperation.class, GeneKnockoutMFAOperation.class }) {
			d = open(operation, Host.project("knockout layout"));
			try {
				// The gene dialog lists gene ids and the reaction dialog lists reaction ids, so
				// each gets an id from its own list.
				knockOut(d, operation == GeneKnockoutMFAOperation.class ? "b0001" : "R_PYRt2");
				assertWhole(d);
			} finally {
				d.dispose();
			}
		}
	}

	@Test
	void onlyTheParametersShownAreRead() throws Exception {
		Project p = Host.project("shown parameters");
		// Three measured fluxes with margins, as id, value and margin triples.
		Host.measured(p, "R_EX_glc_e", -10, 1, "R_EX_pyr_e", 10, 1, "R_BIOMASS", 2.5, 0.5);
		OperationDialog d = open(MFAOperation.class, p);
		try {
			choose(d, "WLSQ");
			assertWhole(d);
			// The alpha field is found by its default text, 0.05.
			JTextField alpha = Swing.find(d, JTextField.class, f -> f.getText().equals("0.05"));
			Swing.type(alpha, "abc");
			String err = Host.stderr(() -> Swing.button(d, "OK").doClick());
			assertTrue(err.contains("Warning: Alpha must be a number: abc"), err);
			// The invalid alpha stops the run, so no result is added.
			assertTrue(p.getList(MFAQPResultBox.class).isEmpty());

			choose(d, MFAApproaches.quadraticProgramming);
			err = Host.stderr(() -> Swing.button(d, "OK").doClick());
			// The alpha field still holds "abc" but is no longer shown, and the run gives no
			// warning and one result, so hidden fields are not read.
			assertFalse(err.contains("Warning"), err);
			assertEquals(1, p.getList(MFAQPResultBox.class).size());
		} finally {
			d.dispose();
		}
	}
}
