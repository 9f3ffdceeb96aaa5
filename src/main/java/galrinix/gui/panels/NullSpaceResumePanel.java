package galrinix.gui.panels;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import metabolic.simulation.mfa2.methods.nullspace.NullSpaceMethod;

/**
 * A panel with the information about performed nullspace analysis.
 */
public class NullSpaceResumePanel extends JPanel{

	/**
	 * Version UID
	 */
	private static final long serialVersionUID = 531748359012015702L;
	
	/**
	 * Label with the information if the transposed matrix K<sub>m</sub> has nullspace
	 */
	protected JLabel hasNullSpaceLabel;
	
	/**
	 * Label with the information of the rank defficiency
	 */
	protected JLabel rankDefficientLabel;
	
	/**
	 * Label with the information of the rank defficiency
	 */
	protected JLabel rankDefficiencyLabel;
	
	/**
	 * Label with the value of the rank defficiency
	 */
	protected JLabel rankDefficiencyValueLabel;
	
	/**
	 * Label with the information on the number of solutions
	 */
	protected JLabel nSolutionsLabel;
	
	/**
	 * Label with the value of the number of solutions
	 */
	protected JLabel nSolutionsValueLabel;
	
	/**
	 * Label with the information on the alternative solutions computation
	 */
	protected JLabel alternativeSolutionsLabel;
	
	/**
	 * Label with the value of alternative solutions computation
	 */
	protected JLabel alternativeSolutionsValueLabel;
	
	/**
	 * Label with the sensitivity analysis
	 */
	protected JLabel sensitivityLabel;
	
	/**
	 * Label with the value of sensitivity analysis
	 */
	protected JLabel sensitivityValueLabel;
	
	/**
	 * Constructor
	 * 
	 * @param nullSpaceMethod the nullspace solution
	 */
	public NullSpaceResumePanel(NullSpaceMethod nullSpaceMethod){
		// All values are read once, here. The panel does not change if nullSpaceMethod changes
		// later.
		String hasText = nullSpaceMethod.hasNullSpace()?"has":"has not";
		hasNullSpaceLabel = new JLabel("<HTML>"
				+"<b>"+"K<sub>m</sub><sup>T</sup>"+"</b> "+hasText+" nullspace<HTML>");
		
		// The rank-deficiency caption and value are created only in this branch. Otherwise they
		// stay null, and initGUI uses that null to skip row 2.
		if(nullSpaceMethod.isRankDefficient()){
			rankDefficientLabel = new JLabel("<HTML>"
					+"<b>"+"K<sub>m</sub><sup>T</sup>"+"</b>"
					+" is rank defficient<HTML>");
			rankDefficiencyLabel = new JLabel("Rank deficiency:");
			rankDefficiencyValueLabel = new JLabel(""+nullSpaceMethod.rankDeficiency());
		}else{
			rankDefficientLabel = new JLabel("<HTML>"
					+"<b>"+"K<sub>m</sub><sup>T</sup>"+"</b>"
					+" is not rank defficient<HTML>");
		}
		
		nSolutionsLabel = new JLabel("Number of linearly independent solutions:");
		nSolutionsValueLabel = new JLabel(""+nullSpaceMethod.numberOfSolutions());
		
		alternativeSolutionsLabel = new JLabel("Have alternative solutions been computed:");
		alternativeSolutionsValueLabel = new JLabel(""+nullSpaceMethod.isAlternativeSolutionsComputed());
		
		sensitivityLabel = new JLabel("Has sensitivity matrix been computed:");
		sensitivityValueLabel = new JLabel(""+nullSpaceMethod.isComputeSensitivity());
		
		initGUI();
	}
	
	/**
	 * initiate the GUI
	 */
	protected void initGUI(){
		GridBagLayout layout = new GridBagLayout();
		layout.rowWeights = new double[]{1,1,1,1,1,1};
		// Column 0 gets no extra width, so captions keep their preferred size and column 1 takes
		// any surplus.
		layout.columnWeights = new double[]{0.0,1.0};
		
		this.setLayout(layout);
		
		// The first two rows span both columns (gridwidth 2) because they are single sentences
		// with no value cell.
		this.add(hasNullSpaceLabel, new GridBagConstraints(0, 0, 2, 1, 0,0
				,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(2, 2, 2, 2), 0, 0));
		this.add(rankDefficientLabel, new GridBagConstraints(0, 1, 2, 1, 0,0
				,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(2, 2, 2, 2), 0, 0));
		// Row 2 stays empty when the matrix is not rank deficient, so the rows below keep fixed
		// indices 3 to 5.
		if(rankDefficiencyLabel!=null){
			this.add(rankDefficiencyLabel, new GridBagConstraints(0, 2, 1, 1, 0,0
					,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(2, 2, 2, 2), 0, 0));
			// Value cells get a 12 pixel left inset to separate them from their captions.
			this.add(rankDefficiencyValueLabel, new GridBagConstraints(1, 2, 1, 1, 0,0
					,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(2, 12, 2, 2), 0, 0));
		}
		this.add(nSolutionsLabel, new GridBagConstraints(0, 3, 1, 1, 0,0
				,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(2, 2, 2, 2), 0, 0));
		this.add(nSolutionsValueLabel, new GridBagConstraints(1, 3, 1, 1, 0,0
				,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(2, 12, 2, 2), 0, 0));
		
		this.add(alternativeSolutionsLabel, new GridBagConstraints(0, 4, 1, 1, 0,0
				,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(2, 2, 2, 2), 0, 0));
		this.add(alternativeSolutionsValueLabel, new GridBagConstraints(1, 4, 1, 1, 0,0
				,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(2, 12, 2, 2), 0, 0));
		
		this.add(sensitivityLabel, new GridBagConstraints(0, 5, 1, 1, 0,0
				,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(2, 2, 2, 2), 0, 0));
		this.add(sensitivityValueLabel, new GridBagConstraints(1, 5, 1, 1, 0,0
				,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(2, 12, 2, 2), 0, 0));
	}

}
