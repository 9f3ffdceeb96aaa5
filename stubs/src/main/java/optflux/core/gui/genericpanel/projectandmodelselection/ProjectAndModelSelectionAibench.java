/* Stand-in for the host's project and model selector (OptFlux): combos over the projects on the clipboard. */
package optflux.core.gui.genericpanel.projectandmodelselection;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import es.uvigo.ei.aibench.core.Core;
import es.uvigo.ei.aibench.core.clipboard.ClipboardItem;
import optflux.core.datatypes.model.ModelBox;
import optflux.core.datatypes.project.Project;

public class ProjectAndModelSelectionAibench extends JPanel {

	private static final long serialVersionUID = 1L;

	protected JComboBox<Project> projectCombo = new JComboBox<Project>();
	protected JComboBox<ModelBox<?>> modelCombo = new JComboBox<ModelBox<?>>();
	protected List<ActionListener> listeners = new ArrayList<ActionListener>();

	public ProjectAndModelSelectionAibench() {
		this(null);
	}

	/** Lists only the projects whose model box is an instance of modelBoxClass (all when null). */
	public ProjectAndModelSelectionAibench(Class<?> modelBoxClass) {
		super(new GridLayout(2, 2, 4, 2));
		for (ClipboardItem item : Core.getInstance().getClipboard().getItemsByClass(Project.class)) {
			Project p = (Project) item.getUserData();
			if (modelBoxClass == null || modelBoxClass.isInstance(p.getModelBox()))
				projectCombo.addItem(p);
		}
		updateModels();
		// A new project reloads the model combo, whose selection fires the event.
		projectCombo.addActionListener(e -> updateModels());
		modelCombo.addActionListener(e -> fire());
		add(new JLabel("Project:"));
		add(projectCombo);
		add(new JLabel("Model:"));
		add(modelCombo);
	}

	protected void updateModels() {
		modelCombo.removeAllItems();
		if (getSelectedProject() != null)
			modelCombo.addItem(getSelectedProject().getModelBox());
	}

	protected void fire() {
		if (modelCombo.getItemCount() == 0)
			return;
		ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "projectActionCommand");
		for (ActionListener l : listeners)
			l.actionPerformed(e);
	}

	public Project getSelectedProject() {
		return (Project) projectCombo.getSelectedItem();
	}

	public ModelBox<?> getModelBox() {
		return (ModelBox<?>) modelCombo.getSelectedItem();
	}

	public void addProjectActionListener(ActionListener listener) {
		listeners.add(listener);
	}
}
