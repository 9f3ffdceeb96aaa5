/*
 * Adds a gene knockout port to the MFA operation. It turns a list of gene names into genetic
 * conditions stored in the inherited geneticConditions field. Its order of 99 places it just
 * before the inherited computeSensitivity port (order 100), which starts the run, so the knockouts
 * are in place when runMFA reads them.
 */
package galrinix.operations;

import es.uvigo.ei.aibench.core.operation.annotation.Direction;
import es.uvigo.ei.aibench.core.operation.annotation.Operation;
import es.uvigo.ei.aibench.core.operation.annotation.Port;
import es.uvigo.ei.aibench.workbench.Workbench;

import java.util.List;

import metabolic.model.steadystatemodel.gpr.ISteadyStateGeneReactionModel;
import metabolic.simulation.components.GeneChangesList;
import metabolic.simulation.components.GeneticConditions;

/**
 * Performs MFA with knockouts
 *
 */
@Operation(name = "Gene Knockout MFA Simulation", description = "Gene Knockout Metabolic Flux Analysis", enabled =false)
public class GeneKnockoutMFAOperation extends MFAOperation{
	
	
	
	@Port(name = "geneKnockouts", direction = Direction.INPUT, order=99)
	public void setGeneticConditions(List<String> genesKnockout)
	{
		
		GeneChangesList gList = new GeneChangesList(genesKnockout);


		// The model is read from the project set by the order 1 port. It is cast to a
		// gene-reaction model because GeneticConditions is built from gene changes against that
		// model.
		ISteadyStateGeneReactionModel model = (ISteadyStateGeneReactionModel) (project.getModelBox().getModel());

		try {
			this.geneticConditions = new GeneticConditions(gList, model, false);

		} catch (Exception e) {

			// On failure, geneticConditions keeps whatever it held before (null if never set), and
			// the later run uses that value. The user sees only the error message.
			e.printStackTrace();
			Workbench.getInstance().error("An error has occurred while setting genetic conditions");
		} 
	}
	
	
	

	
	

}
