/*
 * Reads flux ratio constraints from a chosen text file instead of an editor, reusing the parent's
 * project and existing-element rows around a file picker and an association panel. Each file
 * change reparses every line, and one bad line discards the whole file and warns with its line
 * number. The flux ids the model lacks are listed for association with model reactions. On OK each
 * constraint's coefficients and expression are rewritten through those associations, and any flux
 * still unknown stops the operation.
 */
package galrinix.gui.dialogs;

import es.uvigo.ei.aibench.workbench.Workbench;

import java.awt.GridBagLayout;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import metabolic.simulation.mfa2.fluxratios.grammar.ValidateFluxRatios;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraint;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;

import galrinix.gui.panels.fluxratios.ReactionsAssociationPanel;
import galrinix.gui.panels.utils.FileSelectionPanel;

/**
 * Input dialog of ImportFluxRatiosOperation. The file holds one constraint a line: the expression,
 * then an optional tab and description. Flux ids the model lacks are associated with model
 * reactions and renamed before the operation runs.
 */
public class ImportFluxRatiosDialog extends CreateFluxRatiosDialog implements CaretListener {
	private static final long serialVersionUID = -2284930824155232512L;

	/** An id, also right after its coefficient ("2v_skm"), but not a number's exponent ("2e5") */
	protected static final Pattern FLUX_ID = Pattern.compile("(?<![\\w.])[A-Za-z_]\\w*|(?<=\\d)(?![eE][+-]?\\d)[A-Za-z_]\\w*");

	protected FileSelectionPanel filePanel;
	protected ReactionsAssociationPanel associationPanel;
	/** The file's constraints; null while no valid file is chosen */
	protected FluxRatioConstraintList fileConstraints;

	@Override
	protected JComponent buildPanel() {
		filePanel = titled(new FileSelectionPanel("File:", null, Workbench.getInstance().getMainFrame(),
				JFileChooser.FILES_ONLY), "Flux Ratio Constraints File");
		filePanel.setListener(this);
		associationPanel = titled(new ReactionsAssociationPanel(new HashSet<String>()), "Flux Ids Unknown to the Model");
		JPanel middle = new JPanel(new GridBagLayout());
		middle.add(filePanel, constraints(0, 0));
		middle.add(associationPanel, constraints(1, 1));
		JPanel panel = buildPanel(middle);
		projectPanel.addProjectActionListener(e -> updateModel());
		updateModel();
		return panel;
	}

	protected void updateModel() {
		associationPanel.updateModelReactions(getModelReactions());
		updateUnknownIds();
	}

	/** Lists the flux ids of the file's constraints that the model lacks */
	protected void updateUnknownIds() {
		// Ordered and free of duplicates, in the order ids first appear in the file; with no valid
		// file the panel receives an empty list.
		Set<String> unknown = new LinkedHashSet<String>();
		if (fileConstraints != null)
			for (FluxRatioConstraint c : fileConstraints)
				unknown.addAll(c.getFluxesCoeffs().keySet());
		unknown.removeAll(getModelReactions());
		associationPanel.updateUnknownIds(new ArrayList<String>(unknown));
	}

	@Override
	public void caretUpdate(CaretEvent event) {
		if (!filePanel.isFileChanged())
			return;
		fileConstraints = new FluxRatioConstraintList();
		// n counts every line read, blank ones too, so the warning gives the line's real position
		// in the file.
		int n = 0;
		try {
			for (String line : Files.readAllLines(filePanel.getFile().toPath())) {
				n++;
				if (line.trim().isEmpty())
					continue;
				// Split at the first tab only: "v1/v2 >= 0.5\tratio\tA" yields expression "v1/v2
				// >= 0.5" and description "ratio\tA", and a line without a tab gets a null
				// description.
				String[] parts = line.split("\t", 2);
				fileConstraints.add(new FluxRatioConstraint(parts.length > 1 ? parts[1].trim() : null, parts[0].trim(),
						ValidateFluxRatios.validate(parts[0].trim())));
			}
		} catch (Exception e) {
			// One bad line, or an unreadable file, drops every constraint, so getValues refuses
			// until a valid file is picked.
			fileConstraints = null;
			Workbench.getInstance().warn("<html>Line " + n + " of " + filePanel.getFile().getName() + ":<br>" + e.getMessage() + "</html>");
		}
		updateUnknownIds();
	}

	/** The file's constraints with the associated ids renamed; every flux must be in the model */
	@Override
	protected Object[] getValues() {
		required(fileConstraints, "Choose a valid flux ratio constraints file");
		Map<String, String> assocs = associationPanel.getAssociations();
		Set<String> modelReactions = getModelReactions();
		Set<String> unknown = new LinkedHashSet<String>();
		FluxRatioConstraintList constraints = new FluxRatioConstraintList();
		for (FluxRatioConstraint c : fileConstraints) {
			Map<String, Double> coeffs = new LinkedHashMap<String, Double>();
			// Coefficients of ids mapped onto the same reaction are summed: with a associated to
			// r1, {a: 1, r1: 2} becomes {r1: 3}.
			for (Map.Entry<String, Double> e : c.getFluxesCoeffs().entrySet())
				coeffs.merge(assocs.getOrDefault(e.getKey(), e.getKey()), e.getValue(), Double::sum);
			// Checked after renaming and gathered over all constraints, so every id still missing
			// from the model is named in one message.
			for (String id : coeffs.keySet())
				if (!modelReactions.contains(id))
					unknown.add(id);
			// The expression text is rewritten too: in "2v_a + 3e5*v_b" the ids v_a and v_b are
			// found and replaced when associated, while the e of 3e5 is left alone as an exponent.
			Matcher m = FLUX_ID.matcher(c.getExpression());
			StringBuffer expression = new StringBuffer();
			while (m.find()) {
				// A "_rev" suffix is taken off for the lookup and put back afterwards: with v1
				// associated to r1, "v1_rev" becomes "r1_rev".
				String rev = m.group().endsWith("_rev") ? "_rev" : "";
				String id = m.group().substring(0, m.group().length() - rev.length());
				m.appendReplacement(expression, Matcher.quoteReplacement(assocs.containsKey(id) ? assocs.get(id) + rev : m.group()));
			}
			constraints.add(new FluxRatioConstraint(c.getDescription(), m.appendTail(expression).toString(), coeffs));
		}
		if (!unknown.isEmpty())
			throw new IllegalArgumentException("Associate these fluxes with model reactions: " + unknown);
		return getValues(constraints);
	}
}
