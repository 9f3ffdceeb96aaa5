/* Stand-in for the host's gene knockout chooser (OptFlux): genes to knock out and the reactions they turn off. */
package optflux.simulation.gui.subcomponents.aibench;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import metabolic.model.steadystatemodel.gpr.ISteadyStateGeneReactionModel;
import optflux.core.datatypes.model.ModelBox;
import optflux.core.gui.selectionpanels.TwoListSelection;

public class GeneKnockoutSelectionPaneAibench extends TwoListSelection {

	private static final long serialVersionUID = 1L;

	protected ISteadyStateGeneReactionModel model;
	protected DefaultListModel<String> inactiveModel = new DefaultListModel<String>();
	protected JList<String> inactiveList = new JList<String>(inactiveModel);

	public GeneKnockoutSelectionPaneAibench(String[] initialGenes) {
		((GridBagLayout) getLayout()).rowWeights = new double[] { 1.0, 1.0, 1.0 };
		JScrollPane inactivePane = new JScrollPane(inactiveList);
		inactivePane.setBorder(BorderFactory.createTitledBorder(null, "Inactive reactions", TitledBorder.LEADING, TitledBorder.BELOW_TOP));
		add(inactivePane, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		setAvailableItems(Arrays.asList(initialGenes));
	}

	/** The model box must hold an ISteadyStateGeneReactionModel; its genes become the available items. */
	public void setModel(ModelBox<?> modelBox) {
		model = (ISteadyStateGeneReactionModel) modelBox.getModel();
		setAvailableItems(model.getGenes().keySet());
	}

	public List<String> getKnockoutgenes() {
		return getSelectedItems();
	}

	/** The reactions whose rules are false for the selected genes. */
	public JList<String> getInactiveReactionsList() {
		return inactiveList;
	}

	@Override
	protected void selectionChanging(List<String> genes) {
		inactiveModel.clear();
		if (model != null)
			inactiveModel.addAll(model.getReactionsKnockedOut(genes));
	}
}
