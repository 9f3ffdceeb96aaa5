package galrinix.gui.panels.utils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import optflux.core.datatypes.project.Project;

/**
 * Combo of a project's elements of the given class, with an optional label before it.
 */
public class OptFluxClipBoardItemsPanel extends JPanel {

	private static final long serialVersionUID = 8143626744591505866L;

	protected Class<?> itemClass;
	protected JLabel label;
	protected JComboBox<Object> comboBox;

	public OptFluxClipBoardItemsPanel(Project project, String label, Class<?> itemClass) {
		this.itemClass = itemClass;
		comboBox = new JComboBox<Object>();
		buildComboBox(project);

		GridBagLayout thisLayout = new GridBagLayout();
		thisLayout.rowWeights = new double[] {1.0};
		thisLayout.columnWeights = new double[] {0.0, 1.0};
		setLayout(thisLayout);
		if (label != null) {
			this.label = new JLabel(label);
			add(this.label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		}
		add(comboBox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
	}

	/**
	 * Loads the elements of another project (none for null). A new combo model is set, so the
	 * combo's listeners hear nothing.
	 */
	public void buildComboBox(Project project) {
		DefaultComboBoxModel<Object> model = new DefaultComboBoxModel<Object>();
		if (project != null)
			model.addAll(project.getList(itemClass));
		if (model.getSize() > 0)
			model.setSelectedItem(model.getElementAt(0));
		comboBox.setModel(model);
	}

	/** The selected project element, or null. */
	public Object getSelectedItem() {
		return comboBox.getSelectedItem();
	}

	public JComboBox<Object> getComboBox() {
		return comboBox;
	}

	public void setComboBoxListener(ActionListener listener) {
		comboBox.addActionListener(listener);
	}

	public void setComboBoxListener(ActionListener listener, String actionCommand) {
		comboBox.setActionCommand(actionCommand);
		comboBox.addActionListener(listener);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		comboBox.setEnabled(enabled);
	}
}
