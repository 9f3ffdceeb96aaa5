package galrinix.gui.panels.utils;

import javax.swing.DefaultComboBoxModel;

import optflux.core.datatypes.project.Project;

/**
 * Combo of a project's elements of the given class, with an optional label before it.
 */
public class OptFluxClipBoardItemsPanel extends ClipBoardItemsComboBoxPanel {

	private static final long serialVersionUID = 8143626744591505866L;

	protected Class<?> itemClass;

	public OptFluxClipBoardItemsPanel(Project project, String label, Class<?> itemClass) {
		super(label);
		this.itemClass = itemClass;
		buildComboBox(project);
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
	@Override
	public Object getSelectedItem() {
		return comboBox.getSelectedItem();
	}
}
