/* Stand-in for the host's reaction knockout chooser (OptFlux): the model's reactions to knock out. */
package optflux.simulation.gui.subcomponents.aibench;

import java.util.ArrayList;
import java.util.List;

import metabolic.model.exceptions.NonExistentIdException;
import metabolic.model.steadystatemodel.ISteadyStateModel;
import optflux.core.datatypes.model.ModelBox;
import optflux.core.gui.selectionpanels.TwoListSelection;

public class ReactionKnockoutAibench extends TwoListSelection {

	private static final long serialVersionUID = 1L;

	protected ISteadyStateModel model;

	public void setReactionList(ModelBox<?> modelBox) {
		model = (ISteadyStateModel) modelBox.getModel();
		setAvailableItems(model.getReactions().keySet());
	}

	/** The indices of the selected reactions in the model. */
	public List<Integer> getReactionKnockoutList() throws NonExistentIdException {
		List<Integer> res = new ArrayList<Integer>();
		for (String id : getSelectedItems()) {
			int index = model.getReactionIndex(id);
			if (index < 0)
				throw new NonExistentIdException(id);
			res.add(index);
		}
		return res;
	}
}
