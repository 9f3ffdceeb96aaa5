/*
 * Collects one measured flux value and an optional margin of error from two text fields, and
 * passes the user's choice to whichever ActionListener is wired to its Add and Cancel buttons. The
 * listener tells the two buttons apart by the action commands that setButtonsListeners puts on
 * them, so that method has to be called before the buttons are used. CreateMeasuredFluxesPanel
 * clears this panel with clearValues each time a table row is released and shows it beside the
 * tables. When Add is pressed it reads getFluxValue and getConfInterval, which warn the user and
 * return null on bad input instead of throwing.
 */
package galrinix.gui.panels.experimentalfluxes;

import es.uvigo.ei.aibench.workbench.Workbench;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import galrinix.gui.panels.utils.OkCancelButtonsPanel;

/**
 * Panel to present to users after selecting a flux value in the table and allowing user to insert a measured value and a confidende interval/stdev.
 * 
 * @see CreateMeasuredFluxesPanel
 */

public class FluxValueConfidencePanel extends JPanel {

	private static final long serialVersionUID = -4863362165823422974L;
	
	
	protected JLabel valueLabel; // flux value label
	protected JTextField valueTextField; //to insert flux value
	protected JLabel confLabel; // flux confidence interval label
	protected JTextField confTextField; //to insert flux confidence interval
	protected OkCancelButtonsPanel okCancelPanel; // buttons
	/**
	 * The listener compares the event's command against these exact strings to decide between
	 * storing the typed values and only hiding the panel.
	 */
	public static final String OK_VALUE_STD_ACTION = "okValueStdAction";
	public static final String CANCEL_VALUE_STD_ACTION = "cancelValueStdAction";
	
	
	public FluxValueConfidencePanel(){
		this.valueLabel = new JLabel("Flux Value:");
		this.valueTextField = new JTextField();
		this.confLabel = new JLabel("Margin of Error:");
		this.confTextField = new JTextField();
		this.okCancelPanel = new OkCancelButtonsPanel("Add", "Cancel");
		this.initGUI();
	}
	
	
	protected void initGUI() {
		
		GridBagLayout thisLayout = new GridBagLayout();
		// Five rows, none of which stretches: label, field, label, field, buttons.
		thisLayout.rowWeights = new double[] { 0, 0, 0, 0, 0 };
		thisLayout.columnWeights = new double[] { 1 };
		this.setLayout(thisLayout);
		
		this.add(this.valueLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		// The 16-pixel left inset indents each text field under its label.
		this.add(this.valueTextField, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(2, 16, 2, 2), 0, 0));
		this.add(this.confLabel, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		this.add(this.confTextField, new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(2, 16, 2, 2), 0, 0));
		this.add(this.okCancelPanel, new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
	}
	
	/**
	 * clear text fields
	 */
	public void clearValues(){
		// Run before each display so that values typed for one reaction do not carry over to the
		// next selected row.
		this.valueTextField.setText("");
		this.confTextField.setText("");
	}
	
    /**
     * 
     * @return : flux value, if valid. Otherwise, return null
     */
	
	public Double getFluxValue(){
		Double value = null;
		// An empty value is an error here, unlike an empty margin. The user is warned and null
		// comes back, which CreateMeasuredFluxesPanel takes as a reason to store nothing and leave
		// the editor open.
		if(this.valueTextField.getText() == null || this.valueTextField.getText().equals("")){
			Workbench.getInstance().warn("Please insert a value for the selected flux");
			return null;
		}
		try{
			// Double.parseDouble trims surrounding whitespace and accepts exponent forms, so " 2.5
			// " and "1e-3" both parse.
			value = Double.parseDouble(this.valueTextField.getText());
		}catch(NumberFormatException e){
			Workbench.getInstance().warn("The flux value must be a valid decimal number");
			e.printStackTrace();
			return null;
		}
		return value;
	}
	
	
	 /**
     * 
     * @return : flux confidence interval, if valid. Otherwise, return null
     */
	public Double getConfInterval(){
		Double stdev = null;
		// An empty margin is valid and means no margin: null is returned without a warning, and
		// the cell later shows only the value.
		if(this.confTextField.getText() == null || this.confTextField.getText().equals("")){
			return stdev;
		}
		try{
			stdev = Double.parseDouble(this.confTextField.getText());
		}catch(NumberFormatException e){
			// A non-numeric margin also yields null, after a warning. The caller sees the same
			// null as for an empty field, so the value is still stored, with no margin.
			Workbench.getInstance().warn("The confidence interval must be a valid decimal number");
			e.printStackTrace();
			return null;
		}
				
		return stdev;
	}

	/**
	 * set buttons listeners
	 * @param listener
	 */
	public void setButtonsListeners(ActionListener listener) {
		this.okCancelPanel.setOkActionListener(listener);
		// The command is set on the button itself, so every ActionEvent that reaches the listener
		// from this button carries OK_VALUE_STD_ACTION.
		this.okCancelPanel.getOkButton().setActionCommand(FluxValueConfidencePanel.OK_VALUE_STD_ACTION);
		this.okCancelPanel.setCancelActionListener(listener);
		this.okCancelPanel.getCancelButton().setActionCommand(FluxValueConfidencePanel.CANCEL_VALUE_STD_ACTION);
	}

}
