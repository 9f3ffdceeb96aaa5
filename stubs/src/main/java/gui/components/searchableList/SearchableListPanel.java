/* Stand-in for the host library's searchable list panel: a titled JList with a filter field. */
package gui.components.searchableList;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SearchableListPanel<T> extends JPanel {

	private static final long serialVersionUID = 1L;

	protected List<T> items;
	protected DefaultListModel<T> listModel = new DefaultListModel<T>();
	protected JList<T> searchableList = new JList<T>(listModel);
	protected JTextField filterField = new JTextField();

	/** Keeps the iteration order of the given items. */
	public SearchableListPanel(Set<T> items, String title) {
		super(new BorderLayout(0, 2));
		setBorder(BorderFactory.createTitledBorder(null, title, TitledBorder.LEADING, TitledBorder.BELOW_TOP));
		filterField.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) { filter(); }
			public void removeUpdate(DocumentEvent e) { filter(); }
			public void changedUpdate(DocumentEvent e) { }
		});
		add(filterField, BorderLayout.NORTH);
		add(new JScrollPane(searchableList));
		setItems(items);
	}

	/** The shown (filtered) list; the list model stays the same object. */
	public JList<T> getSearchableList() {
		return searchableList;
	}

	/** All the items, whatever the filter shows. */
	public List<T> getItems() {
		return new ArrayList<T>(items);
	}

	public void setItems(Collection<T> items) {
		this.items = new ArrayList<T>(items);
		filter();
	}

	public void addItem(T item) {
		items.add(item);
		if (matches(item))
			listModel.addElement(item);
	}

	public void removeItem(T item) {
		items.remove(item);
		listModel.removeElement(item);
	}

	protected boolean matches(T item) {
		return String.valueOf(item).toLowerCase().contains(filterField.getText().toLowerCase());
	}

	protected void filter() {
		listModel.clear();
		for (T item : items)
			if (matches(item))
				listModel.addElement(item);
	}
}
