package galrinix.gui.panels.fluxratios;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Symbols panel elements -> helpful to the user
 */
public class SymbolsPanel extends JPanel {
	private static final long serialVersionUID = 6138890690831226298L;
	
	/** Symbol strings */
	public static final String BAR = " / ";
	public static final String PLUS = " + ";
	public static final String MINUS = " - ";
	public static final String MINOR = "<";
	public static final String MAJOR = ">";
	public static final String EQUAL = "=";
	private JButton plusButton;
	private JButton minusButton;
	private JButton barButton;
	private JButton equalButton;
	private JButton majorButton;
	private JButton minorButton;
	private List<JButton> qt_buttons;

	/**
	 * Creates a new instance of SymbolsPanel
	 */
	public SymbolsPanel() {
		// Init buttons and quote button list
		plusButton = new JButton();
		minusButton = new JButton();
		barButton = new JButton();
		equalButton = new JButton();
		majorButton = new JButton();
		minorButton = new JButton();
		qt_buttons = new ArrayList<JButton>();
				
		// Layout	
		initGUI();
	}
	
	/**
	 * Init GUI
	 */
	protected void initGUI() {

		// Layout of this subpanel
		GridBagLayout symbolsPanelLayout = new GridBagLayout();
		symbolsPanelLayout.rowWeights = new double[]{1.0,1.0};
		// Four column weights, but buttons use only columns 0-2. Row 0 holds plus, minus and bar;
		// row 1 holds minor, major and equal.
		symbolsPanelLayout.columnWeights = new double[]{1.0,1.0,1.0,1.0};
		this.setLayout(symbolsPanelLayout);
		
		// Bar button
		configureButton(barButton, "icons/bar.png", "divide");
		this.add(barButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						0, 0, 0, 0), 0, 0));

		// Plus button
		configureButton(plusButton, "icons/plus.png", "plus");
		this.add(plusButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						0, 0, 0, 0), 0, 0));

		// Minus button
		configureButton(minusButton, "icons/minus.png", "minus");
		this.add(minusButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						0, 0, 0, 0), 0, 0));
		
		// Minor button
		configureButton(minorButton, "icons/minor.png", "minor");
		this.add(minorButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						0, 0, 0, 0), 0, 0));
		
		// Major button
		configureButton(majorButton, "icons/major.png", "major");
		this.add(majorButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						0, 0, 0, 0), 0, 0));
	
		// Equal button
		configureButton(equalButton, "icons/equal.png", "equal");
		this.add(equalButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						0, 0, 0, 0), 0, 0));
	
	}
	
	/**
	 * Configurates a button
	 * @param button the button object
	 * @param icon the icon to associate to the button
	 * @param toolTip the tool tip to present when the button is hovered
	 */
	private void configureButton(JButton button, String icon, String toolTip) {
		// The icon path is resolved from the classpath root through the class loader. A missing
		// resource makes getResource return null, and building the icon then fails.
		button.setIcon(new ImageIcon(getClass().getClassLoader().getResource(icon)));
		button.setToolTipText(toolTip);
		// Every configured button is also recorded in qt_buttons.
		qt_buttons.add(button);
	}
	
	/**
	 * Sets button action to a given action listener
	 * @param button the button object 
	 * @param listener the listed listening for events triggered by the button
	 * @param actionCommand the command issued upon button triggering
	 */
	private void setButtonActionListener(JButton button, ActionListener listener, String actionCommand) {
		button.addActionListener(listener);
		button.setActionCommand(actionCommand);
	}
	
	/**
	 * Configure all button actions
	 * @param listener the listener of the button events
	 */
	public void setButtonActions(ActionListener listener) {
		// One listener serves all six buttons and tells them apart by action command. Each call
		// adds the listener again, so calling twice delivers every click twice.
		setButtonActionListener(plusButton, listener, PLUS);
		setButtonActionListener(minusButton, listener, MINUS);
		setButtonActionListener(barButton, listener, BAR);
		setButtonActionListener(minorButton, listener, MINOR);
		setButtonActionListener(majorButton, listener, MAJOR);
		setButtonActionListener(equalButton, listener, EQUAL);
	}
	
}
