/*
 * Flux analysis operation whose extra port turns a list of reaction indices into knockout genetic
 * conditions for the model of the project that was already set.
 */
package galrinix.operations;

import es.uvigo.ei.aibench.core.operation.annotation.Direction;
import es.uvigo.ei.aibench.core.operation.annotation.Operation;
import es.uvigo.ei.aibench.core.operation.annotation.Port;
import es.uvigo.ei.aibench.workbench.Workbench;

import java.util.List;

import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.simulation.components.GeneticConditions;
import metabolic.simulation.components.ReactionChangesList;

@Operation(name = "Reaction Knockout MFA Simulation", description = "Reaction Knockout Flux Analysis", enabled=false)
public class ReactionKnockoutMFAOperation extends MFAOperation
{

	/**
	 * Reads project.getModelBox(), so the project port must have been set first. When building the
	 * GeneticConditions throws, an error is shown and geneticConditions keeps its previous value.
	 */
	@Port(name = "reactionKnockouts", direction = Direction.INPUT, order = 99)
	public void setGeneticConditions(List<Integer> reactionKnockouts)
	{
		ISteadyStateModel model = (ISteadyStateModel) project.getModelBox().getModel();
		ReactionChangesList rList = new ReactionChangesList(reactionKnockouts, model);
		try
		{
			this.geneticConditions = new GeneticConditions(rList,false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Workbench.getInstance().error("An error has occurred while setting genetic conditions");
		}
	}

}
