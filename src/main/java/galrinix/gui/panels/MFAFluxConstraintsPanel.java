/*
 * Builds, once in the constructor, a searchable table with one row per entry of the
 * used-constraints map, looking each flux up in the given model for its reaction name. The map's
 * iteration order sets the row order, and nothing refreshes the table afterwards.
 */
package galrinix.gui.panels;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

import metabolic.model.components.Reaction;
import metabolic.model.components.ReactionConstraint;
import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.simulation.mfa2.MFAConstraintSource;

import optflux.core.gui.genericpanel.tablesearcher.TableSearchPanel;

import utilities.datastructures.pair.Pair;

/**
 * Read-only table of the flux bounds a simulation used: flux id, reaction name, lower and upper
 * bound, and where the bound came from.
 */
public class MFAFluxConstraintsPanel extends JPanel {

	private static final long serialVersionUID = -7000742911338212436L;

	protected TableSearchPanel tablePanel;

	public MFAFluxConstraintsPanel(Map<String, Pair<ReactionConstraint, MFAConstraintSource>> constraints, ISteadyStateModel model) {
		Object[][] data = new Object[constraints.size()][5];
		int row = 0;
		for (Map.Entry<String, Pair<ReactionConstraint, MFAConstraintSource>> e : constraints.entrySet()) {
			String fluxId = e.getKey();
			// A "_rev" id is the reverse of a model reaction.
			Reaction reaction = model.getReaction(fluxId.endsWith("_rev") ? fluxId.substring(0, fluxId.length() - 4) : fluxId);
			data[row][0] = fluxId;
			// A null reaction, as for a flux id with no model reaction, shows as an empty name
			// instead of failing.
			data[row][1] = reaction == null ? "" : reaction.getName();
			data[row][2] = e.getValue().getA().getLowerLimit();
			data[row][3] = e.getValue().getA().getUpperLimit();
			// row advances only here, after the row's last column is filled.
			data[row++][4] = e.getValue().getB();
		}
		tablePanel = new TableSearchPanel(new DefaultTableModel(data,
				new String[] {"Flux", "Reaction Name", "Lower Bound", "Upper Bound", "Source"}), false);

		GridBagLayout thisLayout = new GridBagLayout();
		// The layout's weights of 1 let the single cell, and with fill BOTH the table, take all
		// extra space although the constraints carry weight 0.
		thisLayout.rowWeights = new double[] {1.0};
		thisLayout.columnWeights = new double[] {1.0};
		setLayout(thisLayout);
		add(tablePanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
	}
}
