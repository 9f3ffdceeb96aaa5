/* Stand-in for the host's delimiter selection panel (OptFlux): a label and a combo of delimiters. */
package optflux.core.gui.genericpanel.delimiters;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import utilities.io.Delimiter;

public class DelimiterSelectionPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	protected JComboBox<Delimiter> combo = new JComboBox<Delimiter>(Delimiter.values());

	/** The int and boolean of the host's panel (layout options) are not used here. */
	public DelimiterSelectionPanel(String label, Delimiter initial, int columns, boolean editable) {
		super(new FlowLayout(FlowLayout.LEFT));
		// Shows the names, as toString() is the separator itself.
		combo.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected,
					boolean focus) {
				return super.getListCellRendererComponent(list, ((Delimiter) value).name().toLowerCase(), index, selected,
						focus);
			}
		});
		if (initial != null)
			combo.setSelectedItem(initial);
		add(new JLabel(label));
		add(combo);
	}

	public Delimiter getSelected() {
		return (Delimiter) combo.getSelectedItem();
	}
}
