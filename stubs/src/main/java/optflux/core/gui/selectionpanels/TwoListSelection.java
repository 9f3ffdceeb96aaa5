/* Stand-in for the host's two-list chooser (OptFlux): available and selected items with add/remove buttons. */
package optflux.core.gui.selectionpanels;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import gui.components.searchableList.SearchableListPanel;

public class TwoListSelection extends JPanel {

	private static final long serialVersionUID = 1L;

	protected List<String> allItems = new ArrayList<String>();
	protected SearchableListPanel<String> availablePanel = new SearchableListPanel<String>(new LinkedHashSet<String>(), "Available");
	protected SearchableListPanel<String> selectedPanel = new SearchableListPanel<String>(new LinkedHashSet<String>(), "Selected");
	protected JButton addButton = new JButton(">>");
	protected JButton removeButton = new JButton("<<");

	public TwoListSelection() {
		GridBagLayout layout = new GridBagLayout();
		layout.rowWeights = new double[] { 1.0, 1.0 };
		layout.columnWeights = new double[] { 1.0, 0.0, 1.0 };
		setLayout(layout);
		add(availablePanel, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		add(addButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		add(removeButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		add(selectedPanel, new GridBagConstraints(2, 0, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		addButton.addActionListener(e -> move(availablePanel.getSearchableList().getSelectedValuesList(), true));
		removeButton.addActionListener(e -> move(selectedPanel.getSearchableList().getSelectedValuesList(), false));
	}

	public void setLabel(String label) {
		setBorder(BorderFactory.createTitledBorder(null, label, TitledBorder.LEADING, TitledBorder.BELOW_TOP));
	}

	public SearchableListPanel<String> getSelectedPanel() {
		return selectedPanel;
	}

	/** Makes these the available items and empties the selection. */
	protected void setAvailableItems(Collection<String> items) {
		allItems = new ArrayList<String>(items);
		selectionChanging(new ArrayList<String>());
		selectedPanel.setItems(new ArrayList<String>());
		availablePanel.setItems(allItems);
	}

	/** All the selected items, in the order they were chosen. */
	protected List<String> getSelectedItems() {
		return selectedPanel.getItems();
	}

	protected void move(List<String> values, boolean select) {
		List<String> selected = getSelectedItems();
		if (select)
			selected.addAll(values);
		else
			selected.removeAll(values);
		selectionChanging(selected);
		for (String v : values)
			if (select)
				selectedPanel.addItem(v);
			else
				selectedPanel.removeItem(v);
		List<String> available = new ArrayList<String>(allItems);
		available.removeAll(selected);
		availablePanel.setItems(available);
	}

	/** Runs before the selected list changes (and tells its listeners), with the selection it will hold. */
	protected void selectionChanging(List<String> selected) {
	}
}
