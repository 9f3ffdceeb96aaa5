package galrinix.gui.panels.fluxratios;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

import metabolic.simulation.components.FluxValueMap;
import metabolic.simulation.mfa2.exceptions.InvalidExpressionException;
import metabolic.simulation.mfa2.fluxratios.RatioSolver;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraint;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;

import optflux.core.gui.genericpanel.tablesearcher.TableSearchPanel;
import utilities.math.MathUtils;

/**
 * Read-only table of flux ratio constraints: expression, description, linear form and, when the
 * result's flux values are given, the ratio they reach, rounded to 3 decimals.
 */
public class FluxRatioConstraintsPanel extends JPanel {

	private static final long serialVersionUID = 3120951236427716815L;

	protected TableSearchPanel tablePanel;

	/**
	 * @param resultFluxValues may be null, then no value column is shown
	 * @param onlyEqualityRatios shows only the "=" ratios (the ones the algebraic methods use)
	 */
	public FluxRatioConstraintsPanel(FluxRatioConstraintList ratios, FluxValueMap resultFluxValues, boolean onlyEqualityRatios) {
		List<FluxRatioConstraint> shown = onlyEqualityRatios ? ratios.getEqualityRatios() : ratios;
		String[] columns = resultFluxValues == null
				? new String[] {"Expression", "Description", "Linear Form"}
				: new String[] {"Expression", "Description", "Linear Form", "Ratio Value"};
		Object[][] data = new Object[shown.size()][columns.length];
		int row = 0;
		for (FluxRatioConstraint c : shown) {
			data[row][0] = c.getExpression();
			data[row][1] = c.getDescription();
			data[row][2] = c.getLinearConstraintForm();
			if (resultFluxValues != null) {
				try {
					data[row][3] = MathUtils.round(RatioSolver.solve(c, resultFluxValues), 3);
				} catch (InvalidExpressionException e) {
					data[row][3] = "n/a";
				}
			}
			row++;
		}
		tablePanel = new TableSearchPanel(new DefaultTableModel(data, columns), false);
		tablePanel.setSearchOptionsVisible(false);

		GridBagLayout thisLayout = new GridBagLayout();
		thisLayout.rowWeights = new double[] {1.0};
		thisLayout.columnWeights = new double[] {1.0};
		setLayout(thisLayout);
		add(tablePanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
	}
}
