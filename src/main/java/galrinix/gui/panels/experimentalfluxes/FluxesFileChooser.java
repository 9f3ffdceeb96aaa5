/*
 * Adds a settings strip to the standard Swing file chooser that asks for the column delimiter and
 * whether the file holds plain flux values or values with confidence intervals. The strip is built
 * once in the constructor and attached above the file-browsing area of each dialog the chooser
 * opens. After the dialog closes, callers read the choices through isValueList, isStdev and
 * getColumnsSeparator. FluxesFileSelectionPanel forwards these to CreateMeasuredFluxesPanel, which
 * uses them when it loads the selected file.
 */
package galrinix.gui.panels.experimentalfluxes;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import optflux.core.gui.genericpanel.delimiters.DelimiterSelectionPanel;
import optflux.core.propertiesmanager.PropertiesManager;

import utilities.io.Delimiter;

/**
 * Extends of JFileChooser to allow choosing the format of flux values in file 
 */
public class FluxesFileChooser extends JFileChooser {

	private static final long serialVersionUID = -2417605150102672830L;
	
	
	/** Delimiter selection panel. */
	protected DelimiterSelectionPanel delim;
	/** Panel for selection the format of flux values*/
	protected JPanel fluxesFormatPanel;
	/** Selection of flux values list*/
	protected JRadioButton valueList;
	/** Selection of flux values and respective confidence interval*/
	protected JRadioButton confidenceInterval;
	/** Panel to group columns delimiter, flux values format */
	protected JPanel settingsPanel;

	/**
	 * Constructor.
	 */
	public FluxesFileChooser(){
		super();
		settingsPanel = new JPanel();
		// The initial delimiter is the application's IO.TABLESEP property; that property must hold
		// a Delimiter, or the cast throws ClassCastException.
		this.delim = new DelimiterSelectionPanel("Delimiter:", (Delimiter)PropertiesManager.getPManager().getProperty("IO.TABLESEP"), 7, true);
		this.valueList = new JRadioButton("Flux values list");
		this.confidenceInterval = new JRadioButton("Flux value and confidence interval");
		this.fluxesFormatPanel = new JPanel();
		this.initGUI();
	}
	
	
	protected void initGUI(){
		
		GridBagLayout sLayout = new GridBagLayout();
		// The delimiter row takes the spare height, and the format row keeps its preferred height.
		sLayout.rowWeights = new double[]{1.0, 0};
		sLayout.columnWeights = new double[]{1.0};
		settingsPanel.setLayout(sLayout);
		
		this.delim.setBorder(BorderFactory.createTitledBorder(null,
				"Select Column Delimiter", TitledBorder.LEADING,
				TitledBorder.BELOW_TOP));
		settingsPanel.add(this.delim, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		
		GridBagLayout fLayout = new GridBagLayout();
		fLayout.rowWeights = new double[]{1.0};
		// Two equally weighted columns give the two radio buttons the same width, side by side.
		fLayout.columnWeights = new double[]{1.0, 1.0};
		this.fluxesFormatPanel.setLayout(fLayout);
		
		this.fluxesFormatPanel.add(this.valueList, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		this.fluxesFormatPanel.add(this.confidenceInterval, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		this.fluxesFormatPanel.setBorder(BorderFactory.createTitledBorder(null,
				"Select Flux Values format", TitledBorder.LEADING,
				TitledBorder.BELOW_TOP));
		settingsPanel.add(this.fluxesFormatPanel, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		
		// The group makes the radio buttons mutually exclusive, and the first one is preselected.
		// Because the shown code never clears both, exactly one is selected, so isStdev always
		// returns the opposite of isValueList.
		ButtonGroup bg = new ButtonGroup();
		bg.add(this.valueList);
		bg.add(this.confidenceInterval);
		this.valueList.setSelected(true);
	}
	
	@Override
    protected JDialog createDialog(Component parent) throws HeadlessException {
        // The parent dialog holds the chooser in its content pane. The settings strip is added to
        // the NORTH edge, and pack resizes the dialog to fit it. A component has only one parent,
        // so each new dialog takes the strip away from the previous one.
        JDialog dialog = super.createDialog(parent);

        dialog.add(this.settingsPanel, BorderLayout.NORTH);
        dialog.pack();

        return dialog;
    }
	
	/**
	 * Read live from the radio button rather than cached, so it reflects the state when the dialog
	 * closed.
	 */
	public boolean isValueList(){
		return this.valueList.isSelected();
	}
	
	public boolean isStdev(){
		return this.confidenceInterval.isSelected();
	}
	public Delimiter getColumnsSeparator() {
		return this.delim.getSelected();
	}

}
