/*
 * Checks the panel that maps unknown ids to model reactions. Updating the ids a second time merges
 * them with the ids already listed, without duplicates. A click on an id row and then on a
 * reaction row records the mapping. Loading a model that lacks the mapped reaction drops the
 * mapping.
 */
package galrinix.gui;

import static galrinix.gui.Swing.all;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import galrinix.gui.panels.fluxratios.CopyOfReactionsAssociationPanel;
import metabolic.model.demo.DemoNetwork;
import metabolic.model.steadystatemodel.ISteadyStateModel;

/** The table that maps constraint ids to model reactions, picked from the model's reactions table. */
class CopyOfReactionsAssociationPanelTest {

	@Test
	void idsAreListedOnceAndMappedOnlyToReactionsTheModelHas() {
		CopyOfReactionsAssociationPanel panel = new CopyOfReactionsAssociationPanel();
		panel.updateModelReactions(DemoNetwork.build());
		panel.updateUnknownIds(Arrays.asList("v_a", "v_b"), false);
		// v_a and v_b are already listed, so this update adds only v_c and the table holds three
		// rows, not five.
		panel.updateUnknownIds(Arrays.asList("v_a", "v_b", "v_c"), false);
		JTable ids = all(panel, JTable.class).get(0);
		assertEquals(3, ids.getRowCount());

		Swing.click(ids, Swing.row(ids, "v_a"));
		// The second table holds the model's reactions; the row clicked in it is mapped to the id
		// selected in the first table.
		JTable reactions = all(panel, JTable.class).get(1);
		Swing.click(reactions, Swing.row(reactions, "R_SKMS"));
		assertEquals(Collections.singletonMap("v_a", "R_SKMS"), panel.getAssociations());

		ISteadyStateModel other = DemoNetwork.build();
		other.getReactions().remove("R_SKMS");
		panel.updateModelReactions(other);
		panel.updateUnknownIds(Arrays.asList("v_a"), true);
		// R_SKMS is no longer in the model, so v_a falls back to NONE and getAssociations leaves
		// it out.
		assertEquals(CopyOfReactionsAssociationPanel.NONE, ids.getValueAt(0, 1));
		assertTrue(panel.getAssociations().isEmpty());
	}
}
