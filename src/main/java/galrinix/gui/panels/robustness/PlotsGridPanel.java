/*
 * Keeps each flux's individual plot and its interactive panel in two insertion-ordered maps keyed
 * by flux id. addPlot replaces any plot with the same id, colours it and rebuilds the grid.
 * layoutPlots re-adds every panel in map order, so a replaced plot moves to the last cell.
 */
package galrinix.gui.panels.robustness;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import de.erichseifert.gral.data.DataTable;
import de.erichseifert.gral.graphics.Insets2D;
import de.erichseifert.gral.plots.XYPlot;
import de.erichseifert.gral.plots.lines.DefaultLineRenderer2D;
import de.erichseifert.gral.plots.lines.LineRenderer;
import de.erichseifert.gral.plots.points.PointRenderer;
import de.erichseifert.gral.ui.InteractivePanel;

/**
 * Individual plots, one per flux id, in rows of COLUMNS. Cells are placed with
 * GridBagConstraints, so a GridBagLayout set from outside keeps working.
 */
public class PlotsGridPanel extends JPanel {

	private static final long serialVersionUID = -1750796325216800624L;

	protected static final int COLUMNS = 2;

	protected Map<String, XYPlot> plots = new LinkedHashMap<String, XYPlot>();
	protected Map<String, InteractivePanel> plotPanels = new LinkedHashMap<String, InteractivePanel>();

	public PlotsGridPanel() {
		setLayout(new GridBagLayout());
	}

	public void addPlot(String fluxId, DataTable data, Color color) {
		// Dropping the old entry first makes the put below append the id at the end of both maps,
		// not keep its old position.
		removePlot(fluxId);
		XYPlot plot = new XYPlot(data);
		plot.setInsets(new Insets2D.Double(10, 60, 30, 15));
		LineRenderer line = new DefaultLineRenderer2D();
		plot.setLineRenderers(data, line);
		plots.put(fluxId, plot);
		setPlotColor(fluxId, color);
		InteractivePanel panel = new InteractivePanel(plot);
		panel.setBorder(new TitledBorder(fluxId));
		panel.setPreferredSize(new Dimension(320, 220));
		plotPanels.put(fluxId, panel);
		layoutPlots();
	}

	public void removePlot(String fluxId) {
		plots.remove(fluxId);
		if (plotPanels.remove(fluxId) != null)
			layoutPlots();
	}

	/** Ignored for a flux without an individual plot. */
	public void setPlotColor(String fluxId, Color color) {
		XYPlot plot = plots.get(fluxId);
		if (plot == null || color == null)
			return;
		// Only the first data series is recoloured, which is the single table addPlot gives the
		// plot.
		for (LineRenderer r : plot.getLineRenderers(plot.getData().get(0)))
			r.setColor(color);
		for (PointRenderer r : plot.getPointRenderers(plot.getData().get(0)))
			r.setColor(color);
		if (plotPanels.containsKey(fluxId))
			plotPanels.get(fluxId).repaint();
	}

	protected void layoutPlots() {
		removeAll();
		int i = 0;
		for (InteractivePanel panel : plotPanels.values()) {
			// Cell i goes to column i % COLUMNS and row i / COLUMNS, so with 2 columns the fourth
			// panel (i = 3) lands at column 1, row 1.
			add(panel, new GridBagConstraints(i % COLUMNS, i / COLUMNS, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
			i++;
		}
		// The children were just replaced, so the layout has to be redone before the repaint.
		revalidate();
		repaint();
	}
}
