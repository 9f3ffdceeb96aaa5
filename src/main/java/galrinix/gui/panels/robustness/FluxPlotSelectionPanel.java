/*
 * Builds one row per flux id from the colour map and routes each row's events through fire, which
 * records the flux id before calling the listener, so a listener can read getLastFluxUnderAction
 * while handling the event. Show and plot events pass on the check box's or toggle button's own
 * event. A colour choice goes through a dialog, repaints the row's swatch, stores the colour for
 * getLastSelectedColor and then fires a made-up "colorP" event. The colour map itself is not
 * written here.
 */
package galrinix.gui.panels.robustness;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.TitledBorder;

/**
 * One row per flux: a check box to show it in the main plot ("showP"), a toggle button for its
 * individual plot ("addP") and a colour button ("colorP"). The listeners get the check box's and
 * the toggle button's own events; getLastFluxUnderAction tells which flux fired.
 */
public class FluxPlotSelectionPanel extends JPanel {

	private static final long serialVersionUID = 6306934405573520112L;

	/** The view's map, kept by reference; it may add colours later. */
	protected Map<String, Color> fluxColors;
	/**
	 * Null until the first event of any row.
	 */
	protected String lastFluxUnderAction;
	/**
	 * Null until a colour is picked in the dialog.
	 */
	protected Color lastSelectedColor;
	protected ActionListener addIndividualListener;
	protected ActionListener showFluxPlotListener;
	protected ActionListener colorFluxPlotListener;

	public FluxPlotSelectionPanel(Map<String, Color> fluxColors) {
		this.fluxColors = fluxColors;
		initGUI();
	}

	protected void initGUI() {
		GridBagLayout thisLayout = new GridBagLayout();
		thisLayout.columnWeights = new double[] {1.0, 0.0, 0.0};
		setLayout(thisLayout);
		int row = 0;
		// A TreeSet orders the rows alphabetically by flux id. Rows are built once, so ids added
		// to the map after construction get no row.
		for (final String fluxId : new TreeSet<String>(fluxColors.keySet())) {
			// Every flux starts in the main plot.
			JCheckBox showBox = new JCheckBox(fluxId, true);
			showBox.setActionCommand("showP");
			// The listener fields are read when the event fires, not when the row is built, so the
			// setters can be called after construction.
			showBox.addActionListener(e -> fire(fluxId, showFluxPlotListener, e));
			JToggleButton addButton = new JToggleButton("Plot");
			addButton.setToolTipText("Individual plot");
			addButton.setActionCommand("addP");
			addButton.addActionListener(e -> fire(fluxId, addIndividualListener, e));
			// A flux with no colour in the map gets a black swatch from colorIcon.
			final JButton colorButton = new JButton(colorIcon(fluxColors.get(fluxId)));
			colorButton.setToolTipText("Colour");
			colorButton.addActionListener(e -> chooseColor(fluxId, colorButton));
			add(showBox, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 2), 0, 0));
			add(addButton, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 2, 0, 2), 0, 0));
			// The post-increment leaves row equal to the number of fluxes after the loop, which is
			// the row index the filler panel takes.
			add(colorButton, new GridBagConstraints(2, row++, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 2, 0, 2), 0, 0));
		}
		// An empty last row takes the spare height, keeping the rows at the top.
		add(new JPanel(), new GridBagConstraints(0, row, 3, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		setBorder(BorderFactory.createTitledBorder(null, "Fluxes", TitledBorder.LEADING, TitledBorder.BELOW_TOP));
	}

	protected void fire(String fluxId, ActionListener listener, ActionEvent e) {
		// Set even when no listener is registered.
		lastFluxUnderAction = fluxId;
		if (listener != null)
			listener.actionPerformed(e);
	}

	protected void chooseColor(String fluxId, JButton colorButton) {
		// The dialog starts at the flux's current map colour and returns null on cancel, which
		// leaves everything unchanged.
		Color color = JColorChooser.showDialog(this, "Colour of " + fluxId, fluxColors.get(fluxId));
		if (color == null)
			return;
		lastSelectedColor = color;
		colorButton.setIcon(colorIcon(color));
		// The event's source is the colour button and its command is "colorP", matching the
		// "showP" and "addP" commands of the other two buttons.
		fire(fluxId, colorFluxPlotListener, new ActionEvent(colorButton, ActionEvent.ACTION_PERFORMED, "colorP"));
	}

	protected static ImageIcon colorIcon(Color color) {
		BufferedImage image = new BufferedImage(14, 14, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(color == null ? Color.black : color);
		g.fillRect(0, 0, 14, 14);
		g.dispose();
		return new ImageIcon(image);
	}

	public void setAddIndividualListener(ActionListener listener) {
		addIndividualListener = listener;
	}

	public void setShowFluxPlotListener(ActionListener listener) {
		showFluxPlotListener = listener;
	}

	public void setColorFluxPlotListener(ActionListener listener) {
		colorFluxPlotListener = listener;
	}

	public String getLastFluxUnderAction() {
		return lastFluxUnderAction;
	}

	public Color getLastSelectedColor() {
		return lastSelectedColor;
	}
}
