/*
 * Summarises one MFA result in a scrollable panel showing the approach used, model and measurement
 * details, the flux constraints, and the flux ratio constraints, plus a button that writes a PDF
 * report. The constructor builds each optional sub-panel only when its data is there. initGUI then
 * places only the sub-panels that were built, so a missing part leaves its row empty. Saving goes
 * through a file chooser and MFASimulationReport.createPdf with the same result box.
 */
package galrinix.views;

import com.itextpdf.text.DocumentException;

import es.uvigo.ei.aibench.workbench.Workbench;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import metabolic.model.components.ReactionConstraint;
import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.simulation.components.FluxValueMap;
import metabolic.simulation.components.GeneticConditions;
import metabolic.simulation.mfa2.MFAConstraintSource;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;

import galrinix.datatypes.methodresults.IMFAResultBox;
import galrinix.datatypes.methodresults.MFAClassicAlgebraResultBox;
import galrinix.datatypes.methodresults.MFANullSpaceResultBox;
import galrinix.datatypes.methodresults.MFANullSpaceResultSolutionBox;
import galrinix.datatypes.methodresults.MFAResultBox;
import galrinix.gui.panels.MFAFluxConstraintsPanel;
import galrinix.gui.panels.MFASystemInfoPanel;
import galrinix.gui.panels.fluxratios.FluxRatioConstraintsPanel;
import galrinix.saveload.report.MFASimulationReport;

import optflux.core.datatypes.model.ModelBox;

import utilities.datastructures.pair.Pair;

public class MFASimulationSummaryView extends JPanel {
	
	private static final long serialVersionUID = 666548985502489189L;
	
	protected JScrollPane mainScrollPane;
	protected JPanel mainPanel;
	
	protected JPanel approachPanel;
	protected JLabel approachLabel;
	
	protected MFASystemInfoPanel systemInfoPanel;
  protected JButton saveButton;
	protected MFAFluxConstraintsPanel fluxConstraintsPanel;
	protected FluxRatioConstraintsPanel ratioConstraintsPanel;
	protected IMFAResultBox mfaResult;
	
	
	
	public MFASimulationSummaryView(IMFAResultBox mfaResult){
		
		this.mfaResult = mfaResult;
		
		mainScrollPane = new JScrollPane();
		mainPanel = new JPanel();
		approachPanel = new JPanel();
	
		approachLabel = new JLabel(mfaResult.getApproach().toString());
		
		ModelBox<?> modelBox = mfaResult.getOwnerProject().getModelBox();
		// If building the system info panel throws, the trace is printed and systemInfoPanel stays
		// null, so initGUI leaves that row out.
		try {
			GeneticConditions geneticConditions = mfaResult.getGeneticConditions();
			// With no genetic conditions, a null knockout list is passed.
			List<String> knockouts = geneticConditions == null ? null : geneticConditions.getReactionList().getReactionKnockoutList();
			systemInfoPanel = new MFASystemInfoPanel((ISteadyStateModel)modelBox.getModel(), 
					 mfaResult.getMeasuredFluxes(), mfaResult.getFluxRatioConstraints(), knockouts);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		//constraints
		Map<String, Pair<ReactionConstraint, MFAConstraintSource>> constraints = mfaResult.getUsedConstraints();
		if(constraints != null)
			fluxConstraintsPanel = new MFAFluxConstraintsPanel(constraints, (ISteadyStateModel)mfaResult.getOwnerProject().getModelBox().getModel());
		
		FluxRatioConstraintList ratioConstraints = mfaResult.getFluxRatioConstraints();
		if(ratioConstraints != null){
			// Only MFAResultBox results supply computed flux values; for every other result type
			// the ratio panel gets null.
			FluxValueMap resultFluxValues = null;
			if(mfaResult instanceof MFAResultBox){
				resultFluxValues = ((MFAResultBox)mfaResult).getSimulationResult().getFluxValues();
			}
			boolean onlyEqualityRatios = false;
			// Null-space, null-space solution and classic algebra results tell the ratio panel to
			// treat ratios as equalities only.
			if(mfaResult instanceof MFANullSpaceResultBox || mfaResult instanceof MFANullSpaceResultSolutionBox || mfaResult instanceof MFAClassicAlgebraResultBox){
				onlyEqualityRatios = true;
			}
			ratioConstraintsPanel = new FluxRatioConstraintsPanel(ratioConstraints, resultFluxValues, onlyEqualityRatios);
		}
			

		
		initGUI();
		
	}
	
	protected void initGUI(){
			
		GridBagLayout thisLay = new GridBagLayout();
		thisLay.rowWeights = new double[] {1};
		thisLay.columnWeights = new double[] {1};
		this.setLayout(thisLay);
		this.add(mainScrollPane,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		mainScrollPane.setViewportView(mainPanel);	
		
		GridBagLayout mLayout = new GridBagLayout();
		// Row 0 holds the approach and the save button side by side, row 1 the system info, row 2
		// the flux constraints (the only row given extra height) and row 3 the ratio constraints.
		// Rows 1 to 3 span both columns.
		mLayout.rowWeights = new double[] {0.0,0.0,1.0,0.0};
		mLayout.columnWeights = new double[] {1.0,0};
		mainPanel.setLayout(mLayout);
		
		approachPanel.add(approachLabel);
		approachPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, 
				"Used Approach", javax.swing.border.TitledBorder.LEADING, javax.swing.border.TitledBorder.BELOW_TOP));
		mainPanel.add(approachPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		
    buildSaveButton();
    mainPanel.add(saveButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));

		// Each optional panel is added only if the constructor built it.
		if(systemInfoPanel != null)
			mainPanel.add(systemInfoPanel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		
		if(fluxConstraintsPanel != null){
			fluxConstraintsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, 
					"Flux Constraints", javax.swing.border.TitledBorder.LEADING, javax.swing.border.TitledBorder.BELOW_TOP));
			mainPanel.add(fluxConstraintsPanel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		}
		
		if(ratioConstraintsPanel != null){
			
			ratioConstraintsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, 
					"Flux Ratio Constraints", javax.swing.border.TitledBorder.LEADING, javax.swing.border.TitledBorder.BELOW_TOP));
			
			mainPanel.add(ratioConstraintsPanel, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		}
			
	}

  protected void buildSaveButton() {
    saveButton = new JButton("Save report");
    saveButton.setToolTipText("Save simulation report");
    saveButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        saveReport();
      }
    });
  }

  public void saveReport() {
    JFileChooser fileChooser = new JFileChooser();
	fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
     
    //Create a file filter
    FileFilter filter = new FileNameExtensionFilter("pdf", "pdf");
     
    //Add the filter to the file chooser
    fileChooser.setFileFilter(filter);    
   
    //Show save dialog; this method does not return until the dialog is closed
    int returnVal = fileChooser.showSaveDialog(Workbench.getInstance().getMainFrame());
 
    // Cancelling or closing the dialog writes nothing.
    if (returnVal == JFileChooser.APPROVE_OPTION) {
    	File file = new File(fileChooser.getSelectedFile().getAbsolutePath());
      
      // A name the pdf filter rejects first gets ".val" appended, and the lines below then replace
      // the last extension with ".pdf". So "report" becomes "report.val" and then "report.pdf",
      // and "data.txt" becomes "data.txt.pdf".
      if(!fileChooser.accept(file)){
    	  file = new File(fileChooser.getSelectedFile().getAbsolutePath() + ".val");
      }
      try {
    	  String f;
  		  // A name the filter accepted but with upper-case letters, such as "Report.PDF", falls to
  		  // the else branch and becomes "Report.pdf".
  		  if(file.getName().endsWith(".pdf")) f = file.getAbsolutePath();
  		  else f = file.getAbsolutePath().replaceFirst("\\.[^\\.]+$", "") + ".pdf";  
        MFASimulationReport.createPdf(mfaResult, null, f);
      }
      catch (DocumentException e) {
        // Errors from writing the report are shown through the workbench and also printed.
        Workbench.getInstance().error(e);
        e.printStackTrace();
      }
      catch (IOException e) {
        Workbench.getInstance().error(e);
        e.printStackTrace();
      }
    }
  }
	
}
