/*
 * Fills a searchable table with one row per reaction of a steady-state model, showing its id, name
 * and measured value. Only drain reactions are listed when isExchangeFluxes is true, and only
 * internal reactions otherwise. Measurements come from an ExpMeasuredFluxes whose entries are
 * value/margin pairs, and each is wrapped in an HtmlTableCell so the table shows "value ± margin"
 * while keeping the exact numbers. setModel(ISteadyStateModel) and setMeasuredFluxes both rebuild
 * the whole table, which discards values set through setCellValue. getFluxesFromTable reads column
 * 2 back into a new ExpMeasuredFluxes, and CreateMeasuredFluxesPanel merges the results of its
 * exchange and internal instances.
 */
package galrinix.gui.panels.experimentalfluxes;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import metabolic.model.components.enums.ReactionType;
import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.simulation.mfa2.ExpMeasuredFluxes;

import galrinix.datatypes.ExpMeasuredFluxesDatatype;

import optflux.core.gui.genericpanel.tablesearcher.TableSearchPanel;

import utilities.datastructures.pair.Pair;
import utilities.math.MathUtils;

/**
 * Substitute the generic table panel to allow set and get measured fluxes data
 * from and to a TableSearchPanel.
 * 
 * @see TableSearchPanel
 */
public class MeasuredFluxesPanel extends TableSearchPanel {

	private static final long serialVersionUID = -530041379436385424L;

	protected ISteadyStateModel model;
	protected ExpMeasuredFluxes loadedMeasuredFluxes;
	protected boolean isExchangeFluxes;

	public MeasuredFluxesPanel(ISteadyStateModel model, boolean isExchangeFluxes) {
		// Without loaded measurements, every row starts with an empty value cell.
		this(model, null, isExchangeFluxes);
	}

	public MeasuredFluxesPanel(ISteadyStateModel model,
			ExpMeasuredFluxes measuredFluxes, boolean isExchangeFluxes) {
		super(true);
		this.model = model;
		this.loadedMeasuredFluxes = measuredFluxes;
		this.isExchangeFluxes = isExchangeFluxes;
		this.updateTable();
	}

	public MeasuredFluxesPanel(ExpMeasuredFluxesDatatype expMeasuredFluxes,
			boolean isExchangeFluxes) {
		super(true);
		this.model = (ISteadyStateModel) expMeasuredFluxes.getOwnerProject()
				.getModelBox().getModel();
		this.isExchangeFluxes = isExchangeFluxes;
		// Unlike updateTable(), this lists only reactions that already have a measurement.
		// loadedMeasuredFluxes stays null, so a later setModel rebuilds every row with an empty
		// value.
		this.updateTable(expMeasuredFluxes);
	}
	
	public void setCellValue(Double fluxValue, Double stdev, int row){
		// Column 2 holds the measured value. JTable.setValueAt takes a view row, so it matches the
		// index returned by getSelectedRow.
		this.mainTable.setValueAt(new HtmlTableCell(fluxValue, stdev), row, 2);
	}

	public void setModel(ISteadyStateModel model) {
		this.model = model;
		this.updateTable();
	}

	public void setMeasuredFluxes(ExpMeasuredFluxes measuredFluxes) {
		this.loadedMeasuredFluxes = measuredFluxes;
		this.updateTable();
	}

	protected void updateTable() {
		List<String> reactions = new ArrayList<>();
		// Reactions of any type other than DRAIN or INTERNAL appear in neither table.
		for (String reactionId : this.model.getReactions().keySet()) {
			if (this.isExchangeFluxes
					&& this.model.getReactions().get(reactionId).getType()
							.equals(ReactionType.DRAIN)) {
				reactions.add(reactionId);
			} else if (!this.isExchangeFluxes
					&& this.model.getReactions().get(reactionId).getType()
							.equals(ReactionType.INTERNAL)) {
				reactions.add(reactionId);
			}
		}

		// Rows follow the key iteration order of the model's reaction map.
		Object[][] data = new Object[reactions.size()][3];
		int row = 0;
		for (String reactionId : reactions) {
			data[row][0] = reactionId;
			data[row][1] = model.getReaction(reactionId).getName();

			// A measurement for a reaction not listed in this table, either of the other kind or
			// unknown to the model, is not shown.
			if (this.loadedMeasuredFluxes != null
					&& this.loadedMeasuredFluxes.containsKey(reactionId)) {
				final Pair<Double, Double> f = this.loadedMeasuredFluxes
						.get(reactionId);
				data[row][2] = new HtmlTableCell(f.getA(), f.getB());
			} else {
				// An empty cell displays as "" and is skipped by getFluxesFromTable.
				data[row][2] = new HtmlTableCell(null, null);
			}

			row++;
		}
		// This calls the inherited table-model setter, not setModel(ISteadyStateModel). It
		// replaces all rows at once.
		this.setModel(new DefaultTableModel(data, new Object[] { "Reaction Id",
				"Reaction Name", "Measured Value" }));
	}

	protected void updateTable(ExpMeasuredFluxesDatatype expMeasuredFluxes) {

		ExpMeasuredFluxes fluxMeasures = expMeasuredFluxes.getMeasuredFluxes();
		ExpMeasuredFluxes vms = new ExpMeasuredFluxes();
		for (String reactionId : fluxMeasures.keySet()) {
			if (this.isExchangeFluxes
					&& this.model.getReactions().get(reactionId).getType()
							.equals(ReactionType.DRAIN)) {
				vms.put(reactionId, fluxMeasures.get(reactionId));
			} else if (!this.isExchangeFluxes
					&& this.model.getReactions().get(reactionId).getType()
							.equals(ReactionType.INTERNAL)) {
				vms.put(reactionId, fluxMeasures.get(reactionId));
			}
		}

		// Sized from the filtered map, so only reactions of this table's kind get rows.
		Object[][] data = new Object[vms.size()][3];
		int row = 0;
		for (String reactionId : vms.keySet()) {
			data[row][0] = reactionId;
			String reactionName;
			if (model == null) {
				reactionName = ((ISteadyStateModel) expMeasuredFluxes
						.getOwnerProject().getModelBox().getModel()).getReaction(
						reactionId).getName();
			} else {
				reactionName = model.getReaction(reactionId).getName();
			}

			data[row][1] = reactionName;
			final Pair<Double, Double> f = vms.get(reactionId);
			// The post-increment moves to the next row only after the value cell is filled.
			data[row++][2] = new HtmlTableCell(f.getA(), f.getB());

		}
		this.setModel(new DefaultTableModel(data, new Object[] { "Reaction",
				"Reaction Name", "Measured Value" }));

	}

	/**
	 * A row is read as an HtmlTableCell, or as a String when typed straight into the table. A
	 * String row is stored with no margin; one that is not a number throws.
	 */
	public ExpMeasuredFluxes getFluxesFromTable() {

		ExpMeasuredFluxes fluxes = new ExpMeasuredFluxes();

		// The reaction id is read from column 0 and the value from column 2, so the column order
		// must stay as built by updateTable.
		for (int i = 0; i < this.getModel().getRowCount(); i++) {
			try {
				final Object cell = this.getModel().getValueAt(i, 2);
				final String reaction = (String) this.getModel().getValueAt(i, 0);
				if (cell instanceof HtmlTableCell) {
					final HtmlTableCell fluxCell = (HtmlTableCell) cell;
					if (fluxCell != null && fluxCell.getValue() != null)
						fluxes.put(reaction, fluxCell.getValue(),
								fluxCell.getConfInterval());
				} else {
					final String fluxCell = (String) cell;
					if (fluxCell != null && !fluxCell.equals("")) {
						// A typed string such as "2.5" is stored as value 2.5 with a null margin.
						fluxes.put(reaction, Double.parseDouble(fluxCell), null);
					}
				}

			} catch (NumberFormatException e) {
				// A non-numeric cell stops the whole read, and the message names the offending
				// text.
				throw new IllegalArgumentException("Measured value must be a number: " + this.getModel().getValueAt(i, 2), e);
			} catch (Exception e) {
				// Any other exception is only printed, and that row is left out of the result.
				e.printStackTrace();
			}

		}
		return fluxes;
	}
	
	/**
	 * JTable shows cells through toString. The "<html>" prefix makes the label render markup, so
	 * &plusmn; shows as ±.
	 */
	class HtmlTableCell  {
		
		Double value;
		Double confInterval;
		public HtmlTableCell(Double value, Double stdev) {
			super();
			this.value = value;
			this.confInterval = stdev;
		}
		
		public Double getValue(){
			return this.value;
		}
		public Double getConfInterval(){
			return this.confInterval;
		}
		
		@Override
		public String toString() {
			// No measurement shows as an empty cell.
			if(value == null){
				return "";
			}
			// Only the display is rounded, e.g. 1.23456 shows as 1.235; getValue keeps 1.23456.
			double shown = MathUtils.round(this.value, 3);
			if(this.confInterval == null){
				// Without a margin, the cell shows the plain rounded number with no HTML.
				return shown + "";
			}
			// For example, value 2.0 with margin 0.5 displays as 2.0 ± 0.5.
			return "<html>" + shown + " &plusmn; "  + MathUtils.round(this.confInterval, 3)
					+ "</htnml>";
		}
		
	}

}
