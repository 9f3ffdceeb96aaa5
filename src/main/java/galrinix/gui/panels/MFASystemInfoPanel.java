package galrinix.gui.panels;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.simulation.mfa2.ExpMeasuredFluxes;
import metabolic.simulation.mfa2.properties.MFASystemType;
import metabolic.simulation.mfa2.properties.MFASystemTypeDetermination;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;
import metabolic.simulation.mfa2.utils.ThreeTuple;

/**
 * A panel with the information about the MFA system.
 */
public class MFASystemInfoPanel extends JPanel{
	
	/**
	 * The version UID
	 */
	private static final long serialVersionUID = 786551374948125258L;
	
	/**
	 * Label with the number of reactions
	 */
	protected JLabel nReactionsLabel;
	
	/**
	 * Label with the number of balance equations
	 */
	protected JLabel nBalanceEquationsLabel;
	
	/**
	 * Label with the number of ratio constraints
	 */
	protected JLabel nRatioConstraintsLabel;
	
	/**
	 * Label with the number of measured fluxes
	 */
	protected JLabel nMeasuredFluxesLabel;
	
	/**
	 * Label with the number of degrees of freedom label
	 */
	protected JLabel nDegreesOfFreedomLabel;
	
	/**
	 * Label with the system type label
	 */
	protected JLabel systemTypeLabel;
	
	/**
	 * Label with the value of the number of reactions
	 */
	protected JLabel nReactionsValueLabel;
	
	/**
	 * Label with the value of the number of balance equations
	 */
	protected JLabel nBalanceEquationsValueLabel;
	
	/**
	 * Label with the value of the number of ratio constraints
	 */
	protected JLabel nRatioConstraintsValueLabel;
	
	/**
	 * Label with the value of the number of measured fluxes
	 */
	protected JLabel nMeasuredFluxesValueLabel;
	
	/**
	 * Label with the value of the number of degrees of freedom
	 */
	protected JLabel nDegreesOfFreedomValueLabel;
	
	/**
	 * Label with the system type
	 */
	protected JLabel systemTypeValueLabel;

	/**
	 * Constructor.
	 * 
	 * @param model the steady state model
	 * @param measuredFluxes the measured fluxes
	 * @param fluxRatioConstraints the flux ratio constraints
	 */
	public MFASystemInfoPanel(ISteadyStateModel model, ExpMeasuredFluxes measuredFluxes,
			FluxRatioConstraintList fluxRatioConstraints){
		// Passes no knockouts, so the measured count below is just the measured fluxes.
		this(model, measuredFluxes, fluxRatioConstraints, null);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param model the steady state model
	 * @param measuredFluxes the measured fluxes
	 * @param fluxRatioConstraints the flux ratio constraints
	 * @param knockouts the knockouts
	 */
	public MFASystemInfoPanel(ISteadyStateModel model, ExpMeasuredFluxes measuredFluxes,
			FluxRatioConstraintList fluxRatioConstraints, List<String> knockouts){
		int nReactions;
		int nbalanceEquations;
		int nMeasuredFluxes;
		int nRatioConstraints;
		int nDegreesOfFreedom;
		MFASystemType systemType;
		boolean isRealDegrees;
		
		nReactions = model.getNumberOfReactions();
		nbalanceEquations = MFASystemTypeDetermination.getNumberOfBalanceEquations(model);
		// A null measured-flux list counts as zero. Each knockout then adds one to the measured
		// count. For example, 5 measured fluxes and 2 knockouts are shown as 7.
		nMeasuredFluxes = measuredFluxes==null?0:measuredFluxes.size();
		if(knockouts!=null)
			nMeasuredFluxes += knockouts.size();
		nRatioConstraints = fluxRatioConstraints==null?0:fluxRatioConstraints.size();
		
		// Integer.MAX_VALUE marks the degrees of freedom as unknown, and initiateFields shows it
		// as "NaN", and a null system type is shown as "NaN" too. Any exception from the
		// determination below leaves these three defaults unchanged.
		nDegreesOfFreedom = Integer.MAX_VALUE;
		systemType = null;
		isRealDegrees = false;
		try {
			// The tuple carries the system type, the degrees of freedom, and whether that degree
			// count is exact.
			ThreeTuple<MFASystemType, Integer, Boolean> typeDegrees = MFASystemTypeDetermination.getSystemTypeAndDegrees(
						model, measuredFluxes, fluxRatioConstraints, knockouts);
			systemType = typeDegrees.getA();
			nDegreesOfFreedom = typeDegrees.getB();
			isRealDegrees = typeDegrees.getC();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The labels must exist before initGUI, because initGUI adds every label field to the
		// layout.
		initiateFields(nReactions, nbalanceEquations, nMeasuredFluxes, nRatioConstraints,
				nDegreesOfFreedom, isRealDegrees, systemType);
		initGUI();
	}
	
	/**
	 * initiate the GUI components
	 */
	protected void initGUI(){
		GridBagLayout layout = new GridBagLayout();
		// One equal weight per row (rows 0 to 5) and per column. The per-component weights are all
		// 0, so these arrays alone share out the extra space.
		layout.rowWeights = new double[]{1,1,1,1,1,1};
		layout.columnWeights = new double[]{1.0,1.0};
		
		this.setLayout(layout);
		// Captions go in column 0 with a 20 pixel left indent, and values go in column 1 on the
		// same row.
		this.add(nReactionsLabel, new GridBagConstraints(0, 0, 1, 1, 0,0
				,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(3, 20, 3, 2), 0, 0));
		this.add(nReactionsValueLabel, new GridBagConstraints(1, 0, 1, 1, 0,0
				,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(3, 2, 3, 2), 0, 0));
		
		this.add(nBalanceEquationsLabel, new GridBagConstraints(0, 1, 1, 1, 0,0
				,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(3, 20, 3, 2), 0, 0));
		this.add(nBalanceEquationsValueLabel, new GridBagConstraints(1, 1, 1, 1, 0,0
				,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(3, 2, 3, 2), 0, 0));
		
		this.add(nRatioConstraintsLabel, new GridBagConstraints(0, 2, 1, 1, 0,0
				,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(3, 20, 3, 2), 0, 0));
		this.add(nRatioConstraintsValueLabel, new GridBagConstraints(1, 2, 1, 1, 0,0
				,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(3, 2, 3, 2), 0, 0));
		
		this.add(nMeasuredFluxesLabel, new GridBagConstraints(0, 3, 1, 1, 0,0
				,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(3, 20, 3, 2), 0, 0));
		this.add(nMeasuredFluxesValueLabel, new GridBagConstraints(1, 3, 1, 1, 0,0
				,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(3, 2, 3, 2), 0, 0));
		
		this.add(nDegreesOfFreedomLabel, new GridBagConstraints(0, 4, 1, 1, 0,0
				,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(3, 20, 3, 2), 0, 0));
		this.add(nDegreesOfFreedomValueLabel, new GridBagConstraints(1, 4, 1, 1, 0,0
				,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(3, 2, 3, 2), 0, 0));
		
		this.add(systemTypeLabel, new GridBagConstraints(0, 5, 1, 1, 0,0
				,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(3, 20, 3, 2), 0, 0));
		this.add(systemTypeValueLabel, new GridBagConstraints(1, 5, 1, 1, 0,0
				,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(3, 2, 3, 2), 0, 0));
		
		Border panelBorder= BorderFactory.createTitledBorder( null,"System Information", TitledBorder.LEADING,TitledBorder.BELOW_TOP);
		this.setBorder(panelBorder);
	}
	
	/**
	 * Initialize the fields
	 * 
	 * @param nReactions the number of reactions
	 * @param nbalanceEquations the number of balance equations
	 * @param nMeasuredFluxes the number of measured fluxes
	 * @param nRatioConstraints the number of flux ratio constraints
	 * @param nDegreesOfFreedom the number of degrees of freedom
	 * @param realDegreesOfFreedon if the number of degrees of freedom is real
	 * @param systemType the system type
	 */
	private void initiateFields(int nReactions, int nbalanceEquations, int nMeasuredFluxes,
				int nRatioConstraints, int nDegreesOfFreedom, boolean realDegreesOfFreedon,
					MFASystemType systemType){
		
		nReactionsLabel = new JLabel("Number of reactions:");
		nBalanceEquationsLabel = new JLabel("Number of balance equations:");
		nRatioConstraintsLabel = new JLabel("Number of flux ratio constraints:");
		nMeasuredFluxesLabel = new JLabel("Number of measured fluxes:");
		nDegreesOfFreedomLabel = new JLabel("Degrees of freedom:");
		systemTypeLabel = new JLabel("System Type:");
		
		
		nReactionsValueLabel = new JLabel(String.valueOf(
				nReactions));
		nBalanceEquationsValueLabel = new JLabel(String.valueOf(
				nbalanceEquations));
		nRatioConstraintsValueLabel = new JLabel(String.valueOf(
				nRatioConstraints));
		nMeasuredFluxesValueLabel = new JLabel(String.valueOf(
				nMeasuredFluxes));
		// The Integer.MAX_VALUE sentinel is shown as the text "NaN" rather than as a number.
		String degrees = nDegreesOfFreedom==Integer.MAX_VALUE?"NaN":String.valueOf(
				nDegreesOfFreedom);
		
		// When the count is not exact it is shown as a lower bound. For example, 12 becomes "≥12"
		// followed by the red note, all rendered as HTML.
		if(!realDegreesOfFreedon)
			degrees = "<html>&ge;"+
				degrees+
				" <font color=red>(without G<sub>c</sub> rank consideration)</font></html>";
		
		nDegreesOfFreedomValueLabel = new JLabel(degrees);
		
		// This tooltip is set whether or not the degree count is exact.
		nDegreesOfFreedomValueLabel.setToolTipText("<html>The system has too many degrees of freedom.<br>"
				+ "In order to save computation time, the real<br>"
				+ "number of degrees of freedom has not been<br>"
				+ "calculated. It will be done, olny when the<br>"
				+ "number of constraints and measurements<br>"
				+ "enables the system to be close to determined.</html>");
		
		// An unknown system type (the determination failed) is shown as "NaN", like the degrees.
		systemTypeValueLabel = new JLabel(systemType==null?"NaN":systemType.toString());		
	}

}
