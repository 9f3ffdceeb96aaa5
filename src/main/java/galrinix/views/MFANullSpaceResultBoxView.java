/*
 * Shows a null-space flux result as a summary panel of the method, a selector over the principal
 * and alternative solutions, and a read-only table that pairs the kernel basis with the chosen
 * solution's free-flux values. Each choice in the combo box rebuilds the table through
 * updateKtable with that entry's index. For any entry other than the principal one, it also
 * enables the button that passes the index to the result box's addSolution.
 */
package galrinix.views;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import metabolic.simulation.mfa2.methods.nullspace.MFANullSpaceSolution;

import galrinix.datatypes.methodresults.MFANullSpaceResultBox;
import galrinix.gui.panels.NullSpaceResumePanel;

import optflux.core.gui.genericpanel.tablesearcher.TableSearchPanel;

public class MFANullSpaceResultBoxView extends JPanel{
	
	private static final long serialVersionUID = -8254935852769335045L;
	private NullSpaceResumePanel kmResume;
	private TableSearchPanel kTable;
	private JScrollPane kScrollPane;
	private JLabel solutionLabel;
	private JComboBox solutionComboBox;
	private JButton addSolutionButton;
	
	/**
	 * Every value shown is read from here, and combo box positions are used directly as solution
	 * indices.
	 */
	private MFANullSpaceResultBox nullSpaceResult;
	
	
	public MFANullSpaceResultBoxView(MFANullSpaceResultBox nullSpaceResult){
		
		this.nullSpaceResult = nullSpaceResult;
		
		kmResume = new NullSpaceResumePanel(nullSpaceResult.getNullSpaceSolution().getNullSpaceMethod());
		kTable = new TableSearchPanel();
		kScrollPane = new JScrollPane();
		solutionLabel = new JLabel("Select solution:");
		solutionComboBox = new JComboBox();
		addSolutionButton = new JButton("Build Solution");
		
		// initGUI must run first, because it puts the table in the scroll pane and builds the
		// combo box and button. Index 0 then fills the table with the principal solution, which is
		// the combo box's first entry.
		initGUI();
		
		updateKtable(0);
	}
	
	private void initGUI(){
		
		GridBagLayout thisLayout = new GridBagLayout();
		// Only the third row, the kernel table, takes extra height, and only column 0 takes extra
		// width.
		thisLayout.rowWeights = new double[] {0.0, 0.0, 1.0,0.0};
		thisLayout.columnWeights = new double[] {1.0, 0.0};
		this.setLayout(thisLayout);
		
		
		kScrollPane.setViewportView(kTable);
		kScrollPane.setBorder(new TitledBorder("Kernel base vectors"));
		kmResume.setBorder(new TitledBorder("Measured fluxes influence"));
		
		this.add(kmResume, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		this.add(solutionLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		
		buildSolutionComBoxModel();
		this.add(solutionComboBox, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		this.add(kScrollPane, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		buildAddButton();
		this.add(addSolutionButton, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		
	}
	
	private void buildAddButton(){
		addSolutionButton.setToolTipText("Add solution to clipboard");
		addSolutionButton.setIcon(new ImageIcon(getClass().getClassLoader().getResource("icons/add24.png")));
		addSolutionButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				addSolutionToClipboard(solutionComboBox.getSelectedIndex());
			}
		});
		// Starts disabled because the principal solution is shown first; the combo box listener
		// enables it only for alternatives.
		addSolutionButton.setEnabled(false);
	}

	private void buildSolutionComBoxModel(){
		MFANullSpaceSolution solutions = nullSpaceResult.getNullSpaceSolution();
	
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		model.addElement("Principal solution");
		// Entry i stands for solution i. With three solutions the list is "Principal solution",
		// "Alternative solution 1", "Alternative solution 2". With one or zero solutions, only the
		// principal entry appears.
		for(int i=1; i<solutions.getNumberOfSolutions(); i++){
			model.addElement("Alternative solution "+i);
		}
		solutionComboBox.setModel(model);
		solutionComboBox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				int solutionIndex = solutionComboBox.getSelectedIndex();
				updateKtable(solutionComboBox.getSelectedIndex());
				addSolutionButton.setEnabled(solutionIndex==0?false:true);
			}
		});
	}
	
	/**
	 * Each kernel column j gets two table columns: an even one holding beta value j in the first
	 * row only, and an odd one holding kernel column j for every row. For a 4x2 kernel this gives
	 * 4 rows and 4 columns, with beta0 at (0,0), K[.][0] in column 1, beta1 at (0,2) and K[.][1]
	 * in column 3. The kernel needs at least one row, and the beta vector needs at least as many
	 * entries as kernel columns.
	 */
	private void updateKtable(int solutionIndex){
		MFANullSpaceSolution solutions = nullSpaceResult.getNullSpaceSolution();
		
		double[] betaVector = solutions.getFluxSet(solutionIndex).getBetaVector();
		double[][] k = solutions.getNullSpaceMethod().getK();
		
		Object[][] data = new Object[k.length][k[0].length*2];
		Object[] columnNames = new Object[k[0].length*2];
		
		for(int j=0; j<k[0].length; j++){
			int c = j*2;
			data[0][c] = betaVector[j];
			columnNames[c] = "<HTML><b>v<sub>free, "+j+"</sub></b></HTML>";
			columnNames[c+1] = "<HTML><b>base "+j+"</b></HTML>";
		}
		
		for(int i=0; i<k.length; i++){
			for(int j=0; j<k[i].length; j++){
				data[i][(j*2)+1] = k[i][j];
			}
		}
		
		DefaultTableModel model = new DefaultTableModel(data,columnNames){
			public boolean isCellEditable(int rowIndex, int vColIndex) {
			return false;
			}
      };
      
      kTable.setModel(model);
	}
	
	/**
	 * The index is handed on unchanged; the disabled button keeps index 0 from reaching this path
	 * through the GUI.
	 */
	public void addSolutionToClipboard(int solutionIndex){
		nullSpaceResult.addSolution(solutionIndex);
	}
	
}
