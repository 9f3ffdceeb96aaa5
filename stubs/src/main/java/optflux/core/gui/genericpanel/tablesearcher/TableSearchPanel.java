/* Stand-in for the host's searchable table panel (OptFlux): a JTable with a row filter field. */
package optflux.core.gui.genericpanel.tablesearcher;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class TableSearchPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	protected JTable mainTable;
	protected JTextField searchField = new JTextField();
	protected JPanel searchPanel = new JPanel(new BorderLayout(4, 0));

	public TableSearchPanel() {
		this(true);
	}

	public TableSearchPanel(boolean editable) {
		this(new DefaultTableModel(), editable);
	}

	public TableSearchPanel(TableModel model, final boolean editable) {
		super(new BorderLayout());
		mainTable = new JTable() {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column) {
				return editable && super.isCellEditable(row, column);
			}
		};
		mainTable.setPreferredScrollableViewportSize(new Dimension(400, 150));
		setModel(model);
		searchPanel.add(new JLabel("Search:"), BorderLayout.WEST);
		searchPanel.add(searchField);
		searchField.addCaretListener(e -> filter());
		add(searchPanel, BorderLayout.NORTH);
		add(new JScrollPane(mainTable));
	}

	/** Filters only (no sorting), so view rows keep the model's order. */
	public void setModel(TableModel model) {
		mainTable.setModel(model);
		mainTable.setRowSorter(new TableRowSorter<TableModel>(model) {
			@Override
			public void toggleSortOrder(int column) {
			}
		});
		filter();
	}

	@SuppressWarnings("unchecked")
	protected void filter() {
		String text = searchField.getText();
		((TableRowSorter<TableModel>) mainTable.getRowSorter()).setRowFilter(
				text.isEmpty() ? null : RowFilter.<TableModel, Integer>regexFilter("(?i)" + Pattern.quote(text)));
	}

	public TableModel getModel() {
		return mainTable.getModel();
	}

	public JTable getMainTable() {
		return mainTable;
	}

	/** Row and column in model indices. */
	public Object getValueAt(int row, int column) {
		return mainTable.getModel().getValueAt(row, column);
	}

	public void setSearchOptionsVisible(boolean visible) {
		searchPanel.setVisible(visible);
	}
}
