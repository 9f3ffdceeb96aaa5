/*
 * Drives the Create and Import Flux Ratio Constraints dialogs as a user does, then checks what the
 * project holds. open shows the dialog for an operation and selects the project in it. When the
 * dialog has an expression panel, open also keeps that panel's expression and description fields.
 * pick selects a reaction in the dialog's reaction list, buttons are pressed by their labels, and
 * warnings are read from stderr through Host.stderr. Each test disposes its dialog afterwards.
 */
package galrinix.gui;

import static galrinix.gui.Swing.all;
import static galrinix.gui.Swing.button;
import static galrinix.gui.Swing.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import galrinix.Host;
import galrinix.datatypes.FluxRatioConstraintsDatatype;
import galrinix.gui.dialogs.OperationDialog;
import galrinix.gui.panels.fluxratios.ConstraintPanel;
import galrinix.gui.panels.fluxratios.RatioExpressionPanel;
import galrinix.gui.panels.fluxratios.ReactionsAssociationPanel;
import galrinix.gui.panels.utils.FileSelectionPanel;
import galrinix.gui.panels.utils.SearchableList;
import galrinix.operations.CreateFluxRatiosOperation;
import galrinix.operations.ImportFluxRatiosOperation;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraint;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;
import optflux.core.datatypes.project.Project;

/** Create and Import Flux Ratio Constraints through their dialogs. */
class FluxRatiosDialogTest {

	/**
	 * Shared by open and close; every test must call open at least once, or close fails on null.
	 */
	OperationDialog dialog;
	JTextField expression, description;

	void open(Class<?> operation, Project project) throws Exception {
		dialog = Swing.open(operation);
		Swing.select(dialog, project);
		// The Import dialog has no expression panel, so expression and description stay unset
		// there.
		if (!all(dialog, RatioExpressionPanel.class).isEmpty()) {
			// The first text field of the panel is the expression and the second is the
			// description.
			List<JTextField> fields = all(all(dialog, RatioExpressionPanel.class).get(0), JTextField.class);
			expression = fields.get(0);
			description = fields.get(1);
		}
	}

	@AfterEach
	void close() {
		dialog.dispose();
	}

	/** Chooses the reaction in the dialog's list of the model's reactions. */
	void pick(String reaction) {
		// Selecting the value fires the list's selection listener; as the first test's expected
		// text shows, the dialog adds the reaction to the expression. Passing false means the list
		// does not scroll.
		all(all(dialog, SearchableList.class).get(0), JList.class).get(0).setSelectedValue(reaction, false);
	}

	/**
	 * Fails unless the project holds exactly one constraints element, so a second element created
	 * by mistake is caught.
	 */
	static FluxRatioConstraintsDatatype only(Project p) {
		assertEquals(1, p.getList(FluxRatioConstraintsDatatype.class).size());
		return (FluxRatioConstraintsDatatype) p.getList(FluxRatioConstraintsDatatype.class).get(0);
	}

	/**
	 * Pairs each id with the value after it; values must be Double literals such as 1.0, since an
	 * Integer fails the cast. For example, coeffs("R_PYK", 1.0, "R_GLYC", -0.5) gives {R_PYK=1.0,
	 * R_GLYC=-0.5}.
	 */
	static Map<String, Double> coeffs(Object... idValue) {
		Map<String, Double> m = new LinkedHashMap<String, Double>();
		for (int i = 0; i < idValue.length; i += 2)
			m.put((String) idValue[i], (Double) idValue[i + 1]);
		return m;
	}

	static void assertConstraint(String expression, String description, Map<String, Double> coeffs, FluxRatioConstraint c) {
		assertEquals(expression, c.getExpression());
		assertEquals(description, c.getDescription());
		assertEquals(coeffs, c.getFluxesCoeffs());
	}

	@Test
	void builtConstraintsBecomeFluxRatioConstraints1OrOverrideTheChosenOne() throws Exception {
		Project p = Host.project("ratios");
		open(CreateFluxRatiosOperation.class, p);
		pick("R_PYK");
		button(dialog, " / ").doClick();
		pick("R_GLYC");
		button(dialog, "=").doClick();
		// After "=" (added without spaces), the keys "0", "." and "5" produce "0.5", giving "R_PYK
		// / R_GLYC=0.5".
		button(dialog, "digits").doClick();
		for (String key : new String[] { "0", ".", "5" })
			button(dialog, key).doClick();
		type(description, "pyk share");
		button(dialog, "Add").doClick();
		button(dialog, "OK").doClick();
		// The dialog closes only after the operation has run.
		assertFalse(dialog.isDisplayable());
		FluxRatioConstraintsDatatype ratios = only(p);
		assertEquals("Flux Ratio Constraints 1", ratios.getName());
		assertEquals(1, ratios.getFluxRatioConstraints().size());
		// R_PYK / R_GLYC = 0.5 is stored as R_PYK - 0.5 R_GLYC, hence the coefficients 1.0 and
		// -0.5.
		assertConstraint("R_PYK / R_GLYC=0.5", "pyk share", coeffs("R_PYK", 1.0, "R_GLYC", -0.5), ratios.getFluxRatioConstraints().get(0));

		open(CreateFluxRatiosOperation.class, p);
		// The project now has a constraints element, so the reopened dialog starts with "Use
		// existing" selected.
		assertTrue(button(dialog, "Use existing").isSelected());
		button(dialog, "Override").doClick();
		type(expression, "R_SKMS / R_GLYC <= 0.6");
		button(dialog, "Add").doClick();
		button(dialog, "OK").doClick();
		// Override replaces the constraints of the chosen element rather than adding a new
		// element; the empty description field gives "", unlike an imported line without a
		// description.
		assertSame(ratios, only(p));
		assertEquals(1, ratios.getFluxRatioConstraints().size());
		assertConstraint("R_SKMS / R_GLYC <= 0.6", "", coeffs("R_SKMS", 1.0, "R_GLYC", -0.6), ratios.getFluxRatioConstraints().get(0));
	}

	@Test
	void constraintPanelRejectsInvalidRatiosAndUndoesAndClears() throws Exception {
		open(CreateFluxRatiosOperation.class, Host.project("ratio rules"));
		ConstraintPanel panel = all(dialog, ConstraintPanel.class).get(0);
		type(expression, "R_A + / R_C");
		// The host writes warnings to stderr, so capturing stderr is how the rejection is seen;
		// the invalid text stays in the field.
		String err = Host.stderr(() -> button(dialog, "Add").doClick());
		assertTrue(err.contains("Warning: <html>Invalid flux ratio! The ratio must have the following format"), err);
		assertTrue(panel.getConstraints().isEmpty());
		assertEquals("R_A + / R_C", expression.getText());

		type(expression, "R_PYK");
		button(dialog, " + ").doClick();
		button(dialog, " - ").doClick();
		// Each operator button adds its text with its spaces, so " + " followed by " - " leaves
		// two spaces between them.
		assertEquals("R_PYK +  - ", expression.getText());
		button(dialog, "undo").doClick();
		assertEquals("R_PYK + ", expression.getText());
		button(dialog, "undo").doClick();
		assertEquals("R_PYK", expression.getText());
		// Typed text is not an undo step, so undo turns off once only "R_PYK" is left.
		assertFalse(button(dialog, "undo").isEnabled());

		button(dialog, " + ").doClick();
		button(dialog, "clear").doClick();
		assertEquals("", expression.getText());
		assertFalse(button(dialog, "undo").isEnabled());
		button(dialog, " / ").doClick();
		button(dialog, "undo").doClick();
		// Clear empties the expression and leaves nothing to undo; pressing " / " and then undo
		// brings it back to empty, with undo off again.
		assertEquals("", expression.getText());
		assertFalse(button(dialog, "undo").isEnabled());

		AbstractButton negative = button(dialog, "Negative Flux");
		// Negative Flux is off until a reaction is picked; it turns on for R_PSCVT but off again
		// for R_GLYC.
		assertFalse(negative.isEnabled());
		pick("R_PSCVT");
		assertTrue(negative.isEnabled());
		negative.doClick();
		assertEquals("R_PSCVT_rev", expression.getText());
		pick("R_GLYC");
		assertFalse(negative.isEnabled());
		button(dialog, "undo").doClick();
		// Undo after picking R_GLYC gives back "R_PSCVT_rev", the text left by the Negative Flux
		// press.
		assertEquals("R_PSCVT_rev", expression.getText());
	}

	File file(String name, String... lines) throws Exception {
		// Each call writes into a new temporary folder, so two files with the same name do not
		// clash.
		File f = new File(Files.createTempDirectory("ratios").toFile(), name);
		Files.write(f.toPath(), Arrays.asList(lines));
		return f;
	}

	void choose(File f) throws Exception {
		// Typing the path into the file panel's field triggers its listener, as choosing a file
		// does, without opening the file chooser.
		type(all(all(dialog, FileSelectionPanel.class).get(0), JTextField.class).get(0), f.getPath());
	}

	@Test
	void importedIdsUnknownToTheModelAreAssociatedAndRenamed() throws Exception {
		Project p = Host.project("import");
		open(ImportFluxRatiosOperation.class, p);
		// A tab separates a description from its expression, and the blank line yields no
		// constraint.
		choose(file("ratios.txt", "R_PYK / R_GLYC = 0.5\tpyk share", "", "v_skm_rev / R_GLYC <= 0.6", "R_PYK + 2v_skm / R_GLYC <= 0.5"));
		ReactionsAssociationPanel association = all(dialog, ReactionsAssociationPanel.class).get(0);
		JTable unknown = all(association, JTable.class).get(0);
		// v_skm_rev and 2v_skm both give the single unknown id v_skm, since the _rev suffix and
		// the leading coefficient are not part of the id.
		assertEquals(1, unknown.getRowCount());
		assertEquals("v_skm", unknown.getValueAt(0, 0));
		Swing.click(unknown, 0);
		JList<?> reactions = all(all(association, SearchableList.class).get(0), JList.class).get(0);
		reactions.setSelectedValue("R_SKMS", false);
		assertEquals("R_SKMS", unknown.getValueAt(0, 1));
		button(dialog, "OK").doClick();
		assertFalse(dialog.isDisplayable());
		FluxRatioConstraintList l = only(p).getFluxRatioConstraints();
		// Three constraints come from the four lines, because the blank line is skipped.
		assertEquals(3, l.size());
		assertConstraint("R_PYK / R_GLYC = 0.5", "pyk share", coeffs("R_PYK", 1.0, "R_GLYC", -0.5), l.get(0));
		// Lines without a description give null; after renaming, R_SKMS_rev contributes a
		// coefficient of -1.0 for R_SKMS.
		assertConstraint("R_SKMS_rev / R_GLYC <= 0.6", null, coeffs("R_SKMS", -1.0, "R_GLYC", -0.6), l.get(1));
		assertConstraint("R_PYK + 2R_SKMS / R_GLYC <= 0.5", null, coeffs("R_PYK", 1.0, "R_SKMS", 2.0, "R_GLYC", -0.5), l.get(2));
	}

	@Test
	void anInvalidLineOrAnUnassociatedIdIsAWarningAndNothingRuns() throws Exception {
		Project p = Host.project("import errors");
		open(ImportFluxRatiosOperation.class, p);
		String err = Host.stderr(() -> {
			choose(file("bad.txt", "R_PYK / R_GLYC = 0.5", "R_PYK / = 2"));
			button(dialog, "OK").doClick();
			// The same dialog stays open after the first warning, so a second file can be chosen
			// in it.
			choose(file("unknown.txt", "v_x / R_GLYC = 0.5"));
			button(dialog, "OK").doClick();
		});
		assertTrue(err.contains("Warning: <html>Line 2 of bad.txt:<br>Invalid flux ratio: R_PYK / = 2</html>"), err);
		assertTrue(err.contains("Warning: Choose a valid flux ratio constraints file"), err);
		assertTrue(err.contains("Warning: Associate these fluxes with model reactions: [v_x]"), err);
		assertTrue(dialog.isDisplayable());
		// Neither failed OK press ran the operation, so the project holds no constraints.
		assertTrue(p.getList(FluxRatioConstraintsDatatype.class).isEmpty());
	}
}
