package galrinix.gui.panels.utils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;

/**
 * Titled list with a filter field. Keeps the items in the order of the given set; getModel gives
 * all of them, whatever the filter shows.
 */
public class SearchableList<T> extends JPanel {

	private static final long serialVersionUID = -2246317411390359545L;

	protected DefaultListModel<T> allItems;
	protected DefaultListModel<T> shownItems;
	protected JList<T> list;
	protected JTextField filterField;

	public SearchableList(Set<T> items, String title) {
		allItems = new DefaultListModel<T>();
		shownItems = new DefaultListModel<T>();
		list = new JList<T>(shownItems);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		filterField = new JTextField(12);
		filterField.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) { filter(); }
			public void removeUpdate(DocumentEvent e) { filter(); }
			public void changedUpdate(DocumentEvent e) { }
		});
		initGUI();
		setBorder(BorderFactory.createTitledBorder(null, title, TitledBorder.LEADING, TitledBorder.BELOW_TOP));
		setItems(items);
	}

	/** Replaces the items; the filter stays */
	public void setItems(Set<T> items) {
		allItems.clear();
		allItems.addAll(items);
		filter();
	}

	protected void initGUI() {
		GridBagLayout thisLayout = new GridBagLayout();
		thisLayout.rowWeights = new double[] {0.0, 1.0};
		thisLayout.columnWeights = new double[] {1.0};
		setLayout(thisLayout);
		add(filterField, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		add(new JScrollPane(list), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
	}

	protected void filter() {
		String text = filterField.getText().toLowerCase();
		shownItems.clear();
		for (int i = 0; i < allItems.size(); i++)
			if (String.valueOf(allItems.get(i)).toLowerCase().contains(text))
				shownItems.addElement(allItems.get(i));
	}

	/**
	 * The listener hears one event per choice: none while the selection is adjusting or empty. The
	 * selection is then cleared, so the same item can be chosen again.
	 */
	public void addListSelectionListener(final ListSelectionListener listener) {
		list.addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting() && list.getSelectedValue() != null) {
				listener.valueChanged(e);
				list.clearSelection();
			}
		});
	}

	public T getSelectedValue() {
		return list.getSelectedValue();
	}

	public ListModel<T> getModel() {
		return allItems;
	}
}
