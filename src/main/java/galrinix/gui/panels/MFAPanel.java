/*
 * Gathers every input of a CBFA simulation and adapts to them. A project change resets the three
 * element pickers and forces the approach list to be rebuilt. Choosing measured fluxes or ratio
 * constraints recomputes the system type, which decides the approaches offered, and rebuilds the
 * system information panel. Choosing an approach or a fitting swaps in just the parameter fields
 * that approach reads, and the getters give null or false for any field not shown. Every component
 * added to the panel or its parameters area makes the enclosing window repack later on the event
 * thread.
 */
package galrinix.gui.panels;

import static metabolic.simulation.mfa2.methods.MFAApproaches.classicAlgebra;
import static metabolic.simulation.mfa2.methods.MFAApproaches.fva;
import static metabolic.simulation.mfa2.methods.MFAApproaches.linearProgramming;
import static metabolic.simulation.mfa2.methods.MFAApproaches.nullSpace;
import static metabolic.simulation.mfa2.methods.MFAApproaches.parsimonious;
import static metabolic.simulation.mfa2.methods.MFAApproaches.quadraticProgramming;
import static metabolic.simulation.mfa2.methods.MFAApproaches.tightBounds;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.simulation.mfa2.ExpMeasuredFluxes;
import metabolic.simulation.mfa2.methods.MFAApproaches;
import metabolic.simulation.mfa2.properties.MFASystemType;
import metabolic.simulation.mfa2.properties.MFASystemTypeDetermination;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;

import galrinix.datatypes.ExpMeasuredFluxesDatatype;
import galrinix.datatypes.FluxRatioConstraintsDatatype;
import galrinix.gui.panels.utils.UseOptFluxClipBoardItemsPanel;

import optflux.core.datatypes.project.Project;
import optflux.core.gui.genericpanel.projectandmodelselection.ProjectAndModelSelectionAibench;
import optflux.simulation.datatypes.EnvironmentalConditionsDataType;

/**
 * Input panel of a CBFA simulation: the project, the measured fluxes, flux ratio constraints and
 * environmental conditions chosen from it, the system information, and the approaches that suit
 * the system type with the parameters of the chosen one.
 */
public class MFAPanel extends JPanel {
	private static final long serialVersionUID = -3181522306424735542L;

	/** GUI components */
	protected ProjectAndModelSelectionAibench projectPanel;
	protected UseOptFluxClipBoardItemsPanel measuredFluxesPanel;
	protected UseOptFluxClipBoardItemsPanel ratioConstraintsPanel;
	protected UseOptFluxClipBoardItemsPanel envConditionsPanel;
	protected MFASystemInfoPanel systemInfoPanel;
	protected JPanel approachesPanel;
	/**
	 * Emptied and refilled by showParameters; a field whose parent is this panel is what isShown
	 * treats as readable.
	 */
	protected JPanel parametersPanel = new JPanel(new GridBagLayout());
	protected JComboBox<MFAApproaches> approachComboBox = new JComboBox<MFAApproaches>();
	protected JComboBox<String> objectiveFluxComboBox = new JComboBox<String>();
	/**
	 * Read through number() only while shown, so bad text here fails OK only for approaches that
	 * use the coefficient.
	 */
	protected JTextField objectiveCoefficientField = new JTextField("1.0");
	protected JCheckBox maximizationCheckBox = new JCheckBox("Maximization", true);
	protected JTextField minimumPercentageField = new JTextField("90");
	protected JComboBox<String> minimumPercentageFluxComboBox = new JComboBox<String>();
	/**
	 * The item text is spliced into getFitting's result: "LSQ" gives "mfaAlgebraLSQfitting", so
	 * renaming an item changes the value the operation receives.
	 */
	protected JComboBox<String> fittingComboBox = new JComboBox<String>(new String[] { "LSQ", "WLSQ" });
	protected JTextField alphaField = new JTextField("0.05");
	protected JCheckBox alternativeSolutionsCheckBox = new JCheckBox("Compute alternative solutions");
	protected JCheckBox sensitivityCheckBox = new JCheckBox("Compute sensitivity");

	/** System type the approaches panel was built for */
	protected MFASystemType currentSystemType;
	/**
	 * Never null after construction; approaches listed here stay out of the combo even when the
	 * system type suits them.
	 */
	protected List<MFAApproaches> apchsToIgnore;

	public MFAPanel() {
		this(null);
	}

	/**
	 * @param apchsToIgnore list of {@link MFAApproaches} to ignore in the approach list panel
	 */
	public MFAPanel(List<MFAApproaches> apchsToIgnore) {
		this(apchsToIgnore, null);
	}

	/**
	 * @param apchsToIgnore list of {@link MFAApproaches} to ignore in the approach list panel
	 * @param modelBoxClass only projects whose model box is of this class are offered (all when null)
	 */
	public MFAPanel(List<MFAApproaches> apchsToIgnore, Class<?> modelBoxClass) {
		// An empty list replaces null so updateApproachesPanel can call contains without a check.
		this.apchsToIgnore = apchsToIgnore == null ? new ArrayList<MFAApproaches>() : apchsToIgnore;
		projectPanel = modelBoxClass == null ? new ProjectAndModelSelectionAibench()
				: new ProjectAndModelSelectionAibench(modelBoxClass);
		// Read once for the element pickers; later project changes reach them through the project
		// listener.
		Project project = getSelectedProject();
		measuredFluxesPanel = new UseOptFluxClipBoardItemsPanel(project, "Use", ExpMeasuredFluxesDatatype.class, "Measured Fluxes");
		ratioConstraintsPanel = new UseOptFluxClipBoardItemsPanel(project, "Use", FluxRatioConstraintsDatatype.class, "Flux Ratio Constraints");
		envConditionsPanel = new UseOptFluxClipBoardItemsPanel(project, "Use", EnvironmentalConditionsDataType.class, "Environmental Conditions");
		approachesPanel = new JPanel(new GridBagLayout());
		approachesPanel.setBorder(titledBorder("Approach"));
		approachesPanel.add(approachComboBox, constraints(0, 0, 1, 1));
		approachesPanel.add(parametersPanel, constraints(0, 1, 1, 1));
		// A grid bag layout must be in place before updatePanelData, which may already add the
		// system information panel with grid bag constraints.
		setLayout(new GridBagLayout());
		// Subclasses build their own components in updatePanelData, before initGUI lays them out.
		updatePanelData();
		// initGUI installs a new layout, which drops the constraints of components added before,
		// so it re-adds the system information panel that updatePanelData may have placed.
		initGUI();

		// The pickers are pointed at the new project first, so the system type computed below
		// reads that project's selections.
		projectPanel.addProjectActionListener(e -> {
			Project p = getSelectedProject();
			measuredFluxesPanel.updateProject(p);
			ratioConstraintsPanel.updateProject(p);
			envConditionsPanel.updateProject(p);
			// The approaches panel also lists the new model's fluxes.
			currentSystemType = null;
			updatePanelData();
		});
		// Whatever is put in (system information, knockouts, parameters), the dialog takes the new size.
		ContainerListener repack = new ContainerAdapter() {
			@Override
			public void componentAdded(ContainerEvent e) {
				// Deferred with invokeLater so the pack runs after the current add has finished.
				SwingUtilities.invokeLater(() -> packWindow());
			}
		};
		addContainerListener(repack);
		parametersPanel.addContainerListener(repack);
		// Another measured-fluxes or ratio-constraints element can change the system type and so
		// the approaches offered.
		measuredFluxesPanel.addSelectedItemListener(e -> updatePanelData());
		ratioConstraintsPanel.addSelectedItemListener(e -> updatePanelData());
		approachComboBox.addActionListener(e -> showParameters());
		// The fitting choice decides whether Alpha is shown, so it rebuilds the parameters too.
		fittingComboBox.addActionListener(e -> showParameters());
	}

	protected void initGUI() {
		GridBagLayout layout = new GridBagLayout();
		// Three rows that keep their preferred height and a last row, the approaches, that takes
		// the extra height; two equal columns, inputs on the left and system information on the
		// right.
		layout.rowWeights = new double[] { 0, 0, 0, 0.1 };
		layout.columnWeights = new double[] { 0.5, 0.5 };
		// wide enough for the input panels' titles, which their preferred widths leave out
		layout.columnWidths = new int[] { 210 };
		setLayout(layout);
		projectPanel.setBorder(titledBorder("Project"));
		add(projectPanel, constraints(0, 0, 1, 1));
		add(measuredFluxesPanel, constraints(0, 1, 1, 1));
		JPanel conditionsPanel = new JPanel(new GridLayout(2, 1));
		conditionsPanel.add(ratioConstraintsPanel);
		conditionsPanel.add(envConditionsPanel);
		add(conditionsPanel, constraints(0, 2, 1, 1));
		// Spans rows 0 to 2 of the right column; absent when no project was selected during
		// construction or building it failed.
		if (systemInfoPanel != null)
			add(systemInfoPanel, constraints(1, 0, 1, 3));
		add(approachesPanel, constraints(0, 3, 2, 1));
	}

	/** Recomputes the system type and information after a change of the inputs */
	protected void updatePanelData() {
		Project project = getSelectedProject();
		// With no project nothing is recomputed and the approach list keeps its items.
		if (project == null)
			return;
		MFASystemType systemType = getSystemType();
		// Rebuilds when the type differs from the recorded one or none is recorded yet, as after a
		// project change; a new fluxes element that keeps the type, say determined, leaves the
		// approach list alone.
		if (currentSystemType == null || !currentSystemType.equals(systemType))
			updateApproachesPanel(project, systemType);
		// The information panel, unlike the approach list, is rebuilt on every call.
		updateSystemInfo(getSelectedModel(), getMeasuredFluxes(), getFluxRatioConstraints(), getKnockouts());
		revalidate();
		repaint();
	}

	/**
	 * Creates and updates the system information panel
	 */
	public void updateSystemInfo(ISteadyStateModel model, ExpMeasuredFluxes measuredFluxes,
			FluxRatioConstraintList ratioConstraints, List<String> knockouts) {
		try {
			// Built before the old panel is removed, so an exception leaves the previous panel
			// shown.
			MFASystemInfoPanel infoPanel = new MFASystemInfoPanel(model, measuredFluxes, ratioConstraints, knockouts);
			if (systemInfoPanel != null)
				remove(systemInfoPanel);
			systemInfoPanel = infoPanel;
			add(systemInfoPanel, constraints(1, 0, 1, 3));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Offers the approaches that suit the system type (less those to ignore) and the fluxes of
	 * the project's model; the selections still offered are kept.
	 */
	public void updateApproachesPanel(Project project, MFASystemType systemType) {
		// Recorded first so updatePanelData can skip the next rebuild while the type stays the
		// same.
		currentSystemType = systemType;
		// removeAllItems clears the selection, so it is read first and restored below when the new
		// list still holds it; otherwise the first item added stays selected.
		Object approach = approachComboBox.getSelectedItem();
		approachComboBox.removeAllItems();
		// A null type, from a failed determination, leaves the combo empty and no approach
		// selected.
		if (systemType != null)
			for (MFAApproaches a : getApproaches(systemType))
				if (!apchsToIgnore.contains(a))
					approachComboBox.addItem(a);
		if (approach != null)
			approachComboBox.setSelectedItem(approach);
		ISteadyStateModel model = project == null ? null : (ISteadyStateModel) project.getModelBox().getModel();
		setFluxes(objectiveFluxComboBox, model);
		setFluxes(minimumPercentageFluxComboBox, model);
		// Needed even when the approach is unchanged, because the Fitting field depends on the
		// system type just recorded.
		showParameters();
	}

	protected static MFAApproaches[] getApproaches(MFASystemType systemType) {
		// The order listed is the order offered, and the first approach is the one selected by
		// default.
		switch (systemType) {
		case underdetermined:
			return new MFAApproaches[] { linearProgramming, parsimonious, tightBounds, fva, quadraticProgramming, nullSpace };
		case determined:
			return new MFAApproaches[] { classicAlgebra, nullSpace, quadraticProgramming, linearProgramming, parsimonious, tightBounds, fva };
		// Overdetermined and any other type fall here; for overdetermined, showParameters adds the
		// Fitting field to classic algebra.
		default:
			// solver methods with inconsistent measured bounds are infeasible
			return new MFAApproaches[] { classicAlgebra, quadraticProgramming };
		}
	}

	/** Fills the combo with the model's reaction ids; keeps its selection, else selects the biomass flux */
	protected void setFluxes(JComboBox<String> comboBox, ISteadyStateModel model) {
		Object selected = comboBox.getSelectedItem();
		comboBox.removeAllItems();
		// Without a model the combo stays empty, so getObjectiveFunction returns null.
		if (model == null)
			return;
		for (String id : model.getReactions().keySet())
			comboBox.addItem(id);
		// Selection order: the first id on adding, then the biomass flux if listed, then the
		// previous choice if the new model still has it; each later step wins only when its id is
		// found.
		comboBox.setSelectedItem(model.getBiomassFlux());
		if (selected != null)
			comboBox.setSelectedItem(selected);
	}

	/** Shows the parameters the chosen approach reads */
	protected void showParameters() {
		// Starts empty every time, so fields of the previous approach stop being shown and their
		// getters return null or false.
		parametersPanel.removeAll();
		MFAApproaches approach = getSelectedApproach();
		int row = 0;
		// LP, pFBA and FVA all read an objective; FVA adds its two minimum-percentage rows below
		// those.
		if (approach == linearProgramming || approach == parsimonious || approach == fva) {
			row = addParameter("Objective flux:", objectiveFluxComboBox, row);
			row = addParameter("Coefficient:", objectiveCoefficientField, row);
			row = addParameter(null, maximizationCheckBox, row);
		}
		if (approach == fva) {
			row = addParameter("Minimum percentage (%):", minimumPercentageField, row);
			row = addParameter("Minimum percentage flux:", minimumPercentageFluxComboBox, row);
		}
		// Fitting only for classic algebra on an overdetermined system, and Alpha only while WLSQ
		// is chosen; a determined system gets no fitting rows at all.
		if (approach == classicAlgebra && currentSystemType == MFASystemType.overdetermined) {
			row = addParameter("Fitting:", fittingComboBox, row);
			if ("WLSQ".equals(fittingComboBox.getSelectedItem()))
				row = addParameter("Alpha:", alphaField, row);
		}
		if (approach == nullSpace) {
			row = addParameter(null, alternativeSolutionsCheckBox, row);
			row = addParameter(null, sensitivityCheckBox, row);
		}
		parametersPanel.revalidate();
		parametersPanel.repaint();
	}

	/** The window holding the panel, while shown, takes the panel's preferred size */
	protected void packWindow() {
		Window window = SwingUtilities.getWindowAncestor(this);
		// Skipped while the panel has no window or the window is not displayable;
		// OperationDialog.init packs the dialog itself when showing it.
		if (window != null && window.isDisplayable())
			window.pack();
	}

	/** Whether the chosen approach shows the parameter; only those shown are read */
	protected boolean isShown(Component parameter) {
		// Parameters are removed rather than hidden, so the parent test matches exactly what
		// showParameters put in.
		return parameter.getParent() == parametersPanel;
	}

	private int addParameter(String label, Component component, int row) {
		// A labelled row puts the label in column 0 and the component in column 1; without a label
		// the component spans both columns.
		if (label != null)
			parametersPanel.add(new JLabel(label), constraints(0, row, 1, 1));
		parametersPanel.add(component, constraints(label == null ? 0 : 1, row, label == null ? 2 : 1, 1));
		return row + 1;
	}

	protected static GridBagConstraints constraints(int x, int y, int width, int height) {
		return new GridBagConstraints(x, y, width, height, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0);
	}

	protected static TitledBorder titledBorder(String title) {
		return BorderFactory.createTitledBorder(null, title, TitledBorder.LEADING, TitledBorder.BELOW_TOP);
	}

	/** The reaction knockouts (ids) the system type counts as measured; none here */
	protected List<String> getKnockouts() {
		// Null, passed on as is to the system type determination and the information panel.
		return null;
	}

	public MFASystemType getSystemType() {
		try {
			// Any exception is printed and turns into null, which leaves the approach list empty
			// when it is rebuilt.
			return MFASystemTypeDetermination.getSystemType(getSelectedModel(), getMeasuredFluxes(),
					getFluxRatioConstraints(), getKnockouts());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public Project getSelectedProject() {
		return projectPanel.getSelectedProject();
	}

	public ISteadyStateModel getSelectedModel() {
		Project project = getSelectedProject();
		return project == null ? null : (ISteadyStateModel) project.getModelBox().getModel();
	}

	public ExpMeasuredFluxesDatatype getMeasuredFluxesDatatype() {
		// Null when no element is chosen; the cast relies on the picker offering only the datatype
		// it was built with.
		return (ExpMeasuredFluxesDatatype) measuredFluxesPanel.getSelectedItem();
	}

	public ExpMeasuredFluxes getMeasuredFluxes() {
		ExpMeasuredFluxesDatatype measuredFluxes = getMeasuredFluxesDatatype();
		return measuredFluxes == null ? null : measuredFluxes.getMeasuredFluxes();
	}

	public FluxRatioConstraintsDatatype getFluxRatioConstraintsDatatype() {
		return (FluxRatioConstraintsDatatype) ratioConstraintsPanel.getSelectedItem();
	}

	public FluxRatioConstraintList getFluxRatioConstraints() {
		FluxRatioConstraintsDatatype ratios = getFluxRatioConstraintsDatatype();
		return ratios == null ? null : ratios.getFluxRatioConstraints();
	}

	public EnvironmentalConditionsDataType getEnvironmentalConditions() {
		return (EnvironmentalConditionsDataType) envConditionsPanel.getSelectedItem();
	}

	public MFAApproaches getSelectedApproach() {
		return (MFAApproaches) approachComboBox.getSelectedItem();
	}

	/** The objective flux and its coefficient; null when not shown or the model has no fluxes */
	public Map<String, Double> getObjectiveFunction() {
		// Null when the objective row is hidden or empty; otherwise one entry, e.g. biomass with
		// coefficient text " 2 " gives {biomass: 2.0}.
		if (!isShown(objectiveFluxComboBox) || objectiveFluxComboBox.getSelectedItem() == null)
			return null;
		Map<String, Double> objective = new HashMap<String, Double>();
		objective.put((String) objectiveFluxComboBox.getSelectedItem(), number(objectiveCoefficientField, "Coefficient"));
		return objective;
	}

	public boolean isMaximization() {
		// False, not the box's state, while hidden, so a box ticked under another approach is
		// ignored.
		return isShown(maximizationCheckBox) && maximizationCheckBox.isSelected();
	}

	public Double getMinimumPercentage() {
		return isShown(minimumPercentageField) ? number(minimumPercentageField, "Minimum percentage") : null;
	}

	public String getMinimumPercentageFlux() {
		return isShown(minimumPercentageFluxComboBox) ? (String) minimumPercentageFluxComboBox.getSelectedItem() : null;
	}

	/** "mfaAlgebraLSQfitting" or "mfaAlgebraWLSQfitting"; null when not shown */
	public String getFitting() {
		return isShown(fittingComboBox) ? "mfaAlgebra" + fittingComboBox.getSelectedItem() + "fitting" : null;
	}

	public Double getAlpha() {
		return isShown(alphaField) ? number(alphaField, "Alpha") : null;
	}

	public boolean isAlternativeFluxesSolution() {
		return isShown(alternativeSolutionsCheckBox) && alternativeSolutionsCheckBox.isSelected();
	}

	public boolean isComputeSensitivity() {
		return isShown(sensitivityCheckBox) && sensitivityCheckBox.isSelected();
	}

	private static Double number(JTextField field, String name) {
		try {
			// Surrounding spaces are dropped; Double.valueOf also accepts forms such as "1e3" and
			// "NaN".
			return Double.valueOf(field.getText().trim());
		} catch (NumberFormatException e) {
			// The message reaches the user through OperationDialog.ok, which warns with it and
			// runs nothing.
			throw new IllegalArgumentException(name + " must be a number: " + field.getText());
		}
	}
}
