/*
 * Builds a flux ratio expression from button clicks and turns valid ones into constraints held by
 * an embedded ConstraintsListPanel. Every button reports to actionPerformed. The five fixed
 * commands there go to undo, clear, toggling the digits panel, adding a constraint and appending
 * "_rev"; any other command text is appended to the expression through addToExp. addToExp pushes
 * the previous expression onto history before appending, so undo can step back one click at a
 * time. Adding validates the text with ValidateFluxRatios: success stores the constraint and
 * clears both the expression and the history, while failure leaves them for editing.
 */
package galrinix.gui.panels.fluxratios;

import es.uvigo.ei.aibench.workbench.Workbench;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;
import java.util.Stack;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.TitledBorder;

import metabolic.simulation.mfa2.exceptions.InvalidExpressionException;
import metabolic.simulation.mfa2.fluxratios.grammar.ValidateFluxRatios;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;

public class ConstraintPanel extends JPanel implements ActionListener{
	
	private static final long serialVersionUID = -6547503191354205763L;
	
	
	/**
	 * Action command strings that actionPerformed dispatches on. Any other command is appended as
	 * literal text, so a symbol button whose text equalled one of these would trigger that action
	 * instead of being appended.
	 */
	public static final String ADD_ACTION = "AddAction";
	public static final String UNDO_ACTION = "UndoAction";
	public static final String DIGITS_ACTION = "DigitsAction";
	public static final String CLEAR_ACTION = "ClearAction";
	public static final String REVERSE_ACTION = "ReverseAction";
	
	private JPanel correctPanel;
	private JButton clearButton;
	private JButton undoButton;
	private JButton reverseButton;
	private JToggleButton digitsButton;
	private RatioExpressionPanel ratioExpressionPanel;
	
	private JPanel expressionButtonsPanel;
	private SymbolsPanel symbolsPanel;
	private ConstraintsListPanel constraintsListPanel = new ConstraintsListPanel();
	private DigitsSequencePanel digitsPanel;
	/**
	 * Expressions as they were before each append, newest on top. Undo pops one entry per click
	 * and clearExp empties it.
	 */
	private Stack<String> history;
	
	public ConstraintPanel(){
		expressionButtonsPanel = new JPanel();
		symbolsPanel = new SymbolsPanel();
		// Created with a reference to this panel. It stays out of the layout until the digits
		// toggle swaps it in for the symbols panel.
		digitsPanel=new DigitsSequencePanel(this);
		correctPanel = new JPanel();
		digitsButton = new JToggleButton();
		clearButton = new JButton();
		undoButton = new JButton();		
		ratioExpressionPanel = new RatioExpressionPanel();
		reverseButton = new JButton("Negative Flux");
		this.initGUI();
		this.setButtonActions();
		history = new Stack<String>();
	}
	
	protected void initGUI() {
		GridBagLayout thisLayout = new GridBagLayout();
		// Components occupy rows 1 to 4. The constraints list row, weighted 4.0, takes the largest
		// share of extra height, and column 3, weighted 0.0, keeps the undo and clear column at
		// its preferred width.
		thisLayout.rowWeights = new double[] {1.0, 1.0, 1.0, 2.0, 4.0};
		thisLayout.columnWeights = new double[] {1.0, 1.0, 1.0, 0.0};
		setLayout(thisLayout);

		this.buildExpressionButtonsPanel();
        
		this.add(expressionButtonsPanel, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 2, 0, 0), 0, 0));

		this.buildCorrectPanel();
        
		this.add(correctPanel, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 2, 0, 2), 0, 0));
        
		// Stays disabled until a caller turns it on through setReverseButtonEnabled; once enabled,
		// a click appends "_rev" to the expression.
		reverseButton.setEnabled(false);
		this.add(reverseButton, new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
        
		ratioExpressionPanel.setBorder(BorderFactory.createTitledBorder(null, "Flux Ratio Expression", TitledBorder.LEADING, TitledBorder.BELOW_TOP));
		this.add(ratioExpressionPanel, new GridBagConstraints(0, 3, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
        
		constraintsListPanel.setBorder(BorderFactory.createTitledBorder(null, "Flux Ratio Constraints", TitledBorder.LEADING, TitledBorder.BELOW_TOP));
        
        this.add(constraintsListPanel, new GridBagConstraints(0, 4, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		
        // Starts with undo, clear and add disabled, matching the empty expression and empty
        // history.
        this.enableClearbuttons(false);
	}
	
	
	protected void buildExpressionButtonsPanel() {
		GridBagLayout symbolsPanelLayout = new GridBagLayout();
		symbolsPanelLayout.rowWeights = new double[] {0.0, 1.0};
		symbolsPanelLayout.columnWeights = new double[] {1.0, 0.0};
		expressionButtonsPanel.setLayout(symbolsPanelLayout);
		expressionButtonsPanel.setPreferredSize(new Dimension(456, 135));
        
		digitsButton.setIcon(new ImageIcon(getClass().getClassLoader().getResource("icons/digits.png")));
		digitsButton.setToolTipText("digits");
        
		expressionButtonsPanel.add(digitsButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// The symbols panel spans two rows at column 0, and the toggle sits at column 1.
		// showDigitsPanel swaps the digits panel into this same cell.
		expressionButtonsPanel.add(symbolsPanel, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}
	
	protected void buildCorrectPanel() {
		GridBagLayout correctPanelLayout = new GridBagLayout();
		correctPanelLayout.rowWeights = new double[] {0.0, 0.0, 1.0, 1.0};
		
		correctPanelLayout.columnWeights = new double[] {1.0};
		correctPanel.setLayout(correctPanelLayout);
        
		undoButton.setIcon(new ImageIcon(getClass().getClassLoader().getResource("icons/undo.png")));
		undoButton.setToolTipText("undo");
		correctPanel.add(undoButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		clearButton.setIcon(new ImageIcon(getClass().getClassLoader().getResource("icons/del.png")));
		clearButton.setToolTipText("clear");
        correctPanel.add(clearButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}
	
	/**
	 * Appends t and records the previous text. For example, "v1" with t " + " pushes "v1" and
	 * shows "v1 + ", and an undo then restores "v1". The undo button's enabled state doubles as
	 * the flag that the buttons are already on.
	 */
	public void addToExp(String t){
		String reg_exp=ratioExpressionPanel.getExpression();
		
		history.push(reg_exp);
		ratioExpressionPanel.setExpression(reg_exp + t);
		if (!undoButton.isEnabled())
			enableClearbuttons(true);
	}
	
	/**
	 * Takes the same path as a button click, so the appended sequence joins the undo history.
	 */
	public void addSequence(String sequence)
	{
		addToExp(sequence);
	}
	
	/**
	 * Reads the toggle's new state: selected shows the digits panel, otherwise the symbols panel,
	 * each in the same grid cell. updateUI redraws the swapped content.
	 */
	public void showDigitsPanel()
	{
		if(digitsButton.isSelected())
		{
			this.expressionButtonsPanel.remove(symbolsPanel);
			this.expressionButtonsPanel.add(digitsPanel, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		}
		else
		{
			this.expressionButtonsPanel.remove(digitsPanel);
			this.expressionButtonsPanel.add(symbolsPanel, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		}
		this.expressionButtonsPanel.updateUI();
	}
	
	/**
	 * An empty expression is ignored. Validation returns the coefficient per flux id that the
	 * constraint is stored with. On InvalidExpressionException a format warning is shown and the
	 * method returns, leaving the text and history untouched for correction.
	 */
	private void addConstraint() {
		String ratioExpression = this.ratioExpressionPanel.getExpression();
		String ratioDescription = this.ratioExpressionPanel.getDescription();
		if(!ratioExpression.equals("")){
		    Map<String, Double> fluxesCoeffs = null;
		    
			 try {
			    fluxesCoeffs = ValidateFluxRatios.validate(ratioExpression);
			} catch (InvalidExpressionException e) {
				String message = "<html>Invalid flux ratio! The ratio must have the following format:<br>" +
				"<FONT color=BLUE>&#60;numerator terms&#62;</FONT> " +
				"<FONT color=RED><b>/</b></FONT> " +
				"<FONT color=BLUE>&#60;denominator terms&#62;</FONT> " +
				"<FONT color=GREEN>&#60;comparator&#62;</FONT> " +
				"&#60;ratio value&#62;<br><br>e.g. " +
				"<FONT color=BLUE>0.5 v1 + 2 v2 </FONT> " +
				"<FONT color=RED><b>/</b></FONT> " +
				"<FONT color=BLUE>v3 - 3 v5 </FONT> " +
				"<FONT color=GREEN>&#60;= </FONT> 0.5 </html>";
				Workbench.getInstance().warn(message);
				e.printStackTrace();
				return;
			}
			
			// The expression is cleared only after a successful add, which also empties the
			// history and disables the buttons.
			this.constraintsListPanel.addConstraint(ratioExpression, fluxesCoeffs, ratioDescription);
			this.clearExp();
		}
	}

	/**
	 * Resets the expression and the history together, so undo never steps back past a clear or an
	 * added constraint.
	 */
	public void clearExp() {
		this.ratioExpressionPanel.clear();
		history.clear();
    	this.enableClearbuttons(false);
	}
	
	/**
	 * Undo, clear and the expression panel's add button share one enabled state. addToExp turns it
	 * on, and it is turned off when the expression is cleared or undo empties the history.
	 */
	public void enableClearbuttons(boolean flag) {
		undoButton.setEnabled(flag);
		clearButton.setEnabled(flag);
		ratioExpressionPanel.getAddButton().setEnabled(flag);
	}
	
	protected void setButtonActions(){
		undoButton.addActionListener(this);
		undoButton.setActionCommand(UNDO_ACTION);
		clearButton.addActionListener(this);
		clearButton.setActionCommand(CLEAR_ACTION);
		digitsButton.addActionListener(this);
		digitsButton.setActionCommand(DIGITS_ACTION);
		ratioExpressionPanel.getAddButton().setActionCommand(ADD_ACTION);
		ratioExpressionPanel.getAddButton().addActionListener(this);
		reverseButton.setActionCommand(REVERSE_ACTION);
		reverseButton.addActionListener(this);
		// The symbols panel's buttons also report to actionPerformed, and their commands fall
		// through to the final append branch.
		symbolsPanel.setButtonActions(this);
	}
	
	public void setReverseButtonEnabled(boolean enabled){
		reverseButton.setEnabled(enabled);
	}
	
	public ConstraintsListPanel getConstraintsListPanel(){
		return constraintsListPanel;
	}

	public String getRatioExpression(){
		return this.ratioExpressionPanel.getExpression();
	}

	public FluxRatioConstraintList getConstraints(){
		return this.constraintsListPanel.getConstraints();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
        String actionCommand = e.getActionCommand();

        if(actionCommand.equals(UNDO_ACTION)){
        	// pop relies on undo being disabled whenever history is empty, a state that addToExp,
        	// clearExp and the check below keep in step.
        	ratioExpressionPanel.setExpression(history.pop());
        	if (history.isEmpty())
        		this.enableClearbuttons(false);
        }
        else if(actionCommand.equals(CLEAR_ACTION)){
        	clearExp();
        }else if(actionCommand.equals(DIGITS_ACTION)){
        	showDigitsPanel();
        }else if(actionCommand.equals(ADD_ACTION)){
        	addConstraint();
        }
        else if(actionCommand.equals(REVERSE_ACTION)){
        	addToExp("_rev");
        }
    	// the remaining buttons have as actionCommand their value!
        else
        	addToExp(actionCommand);
        
	}

}
