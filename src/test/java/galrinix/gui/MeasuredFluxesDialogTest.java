/*
 * Drives the measured-fluxes creation dialog end to end. `open` picks a fresh project in the
 * dialog and takes its two flux tables. `enter` clicks a row and fills the value editor that
 * opens. `ok` presses OK and reads back the one datatype the project then holds. The tests cover
 * typed values, the split of the tables and their rounding, warnings for bad input, and filling
 * the tables from files in two formats. Every test must call `open` first, because `close`
 * disposes the dialog that `open` set.
 */
package galrinix.gui;

import static galrinix.gui.Swing.all;
import static galrinix.gui.Swing.button;
import static galrinix.gui.Swing.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import galrinix.Host;
import galrinix.datatypes.ExpMeasuredFluxesDatatype;
import galrinix.gui.dialogs.OperationDialog;
import galrinix.gui.panels.experimentalfluxes.FluxValueConfidencePanel;
import galrinix.gui.panels.experimentalfluxes.FluxesFileSelectionPanel;
import galrinix.gui.panels.experimentalfluxes.MeasuredFluxesPanel;
import galrinix.operations.CreateExpMeasuredFluxes;
import metabolic.simulation.mfa2.ExpMeasuredFluxes;
import optflux.core.datatypes.project.Project;
import utilities.datastructures.pair.Pair;
import utilities.io.Delimiter;

/** Create Measured Fluxes through its dialog. */
class MeasuredFluxesDialogTest {

	/**
	 * Set by `open` for the current test; `enter` searches this dialog for the editor and `ok`
	 * clicks its OK button.
	 */
	OperationDialog dialog;
	/**
	 * The project that `open` chose in the dialog; `ok` reads the created datatype back from it.
	 */
	Project project;
	JTable exchange, internal;

	/**
	 * Takes the first `MeasuredFluxesPanel` in tree order as the exchange table and the second as
	 * the internal table; the second test confirms that split, with the drains in the first and
	 * the internal reactions in the second.
	 */
	void open(String name) throws Exception {
		project = Host.project(name);
		dialog = Swing.open(CreateExpMeasuredFluxes.class);
		Swing.select(dialog, project);
		List<MeasuredFluxesPanel> tables = all(dialog, MeasuredFluxesPanel.class);
		exchange = tables.get(0).getMainTable();
		internal = tables.get(1).getMainTable();
	}

	@AfterEach
	void close() {
		// Disposing the dialog leaves it no longer showing, so the next test's `Swing.open`, which
		// looks for a new showing `OperationDialog`, cannot pick up this one.
		dialog.dispose();
	}

	/** Clicks the flux's row, types value and margin in the editor and presses Add; the editor, if still open. */
	List<FluxValueConfidencePanel> enter(JTable table, String id, String value, String margin) {
		// `Swing.click` selects the row and dispatches a mouse release on the table, and that
		// release is what opens the `FluxValueConfidencePanel` editor looked up next.
		Swing.click(table, Swing.row(table, id));
		// Only one editor is expected to be open at a time, so the first one found is the editor
		// for the row just clicked.
		FluxValueConfidencePanel editor = all(dialog, FluxValueConfidencePanel.class).get(0);
		List<JTextField> fields = all(editor, JTextField.class);
		// The first text field holds the value and the second the margin; a test may pass an empty
		// or null margin, which is stored as no margin.
		fields.get(0).setText(value);
		fields.get(1).setText(margin);
		button(editor, "Add").doClick();
		// An empty list means the editor closed after Add accepted the input; a list of one means
		// the editor is still open because the input was rejected.
		return all(dialog, FluxValueConfidencePanel.class);
	}

	/**
	 * Column 0 holds the reaction id, the same column `Swing.row` searches.
	 */
	static List<Object> ids(JTable table) {
		List<Object> ids = new ArrayList<Object>();
		for (int i = 0; i < table.getRowCount(); i++)
			ids.add(table.getValueAt(i, 0));
		return ids;
	}

	/**
	 * Formats the value and the margin with string concatenation, so a missing margin prints as
	 * "null", as in "2.25 null".
	 */
	static String pair(Pair<Double, Double> p) {
		return p.getA() + " " + p.getB();
	}

	/**
	 * After OK the dialog is no longer displayable, so the operation ran and closed it. The first
	 * datatype is read back, and its expected name "Measured Fluxes1" assumes the project held no
	 * earlier measured fluxes.
	 */
	ExpMeasuredFluxes ok() {
		button(dialog, "OK").doClick();
		assertFalse(dialog.isDisplayable());
		ExpMeasuredFluxesDatatype m = (ExpMeasuredFluxesDatatype) project.getList(ExpMeasuredFluxesDatatype.class).get(0);
		assertEquals("Measured Fluxes1", m.getName());
		return m.getMeasuredFluxes();
	}

	@Test
	void typedValuesBecomeMeasuredFluxes1OfTheChosenProject() throws Exception {
		open("typed fluxes");
		// Valid input closes the editor, so the returned list of open editors is empty.
		assertTrue(enter(exchange, "R_EX_glc_e", "-10", "0.5").isEmpty());
		// An empty margin is stored as a null margin, as the "2.25 null" check below shows.
		enter(internal, "R_BIOMASS", "2.25", "");
		ExpMeasuredFluxes f = ok();
		// The key order follows the order of entry, exchange flux first and internal flux second,
		// not the order of the tables.
		assertEquals(Arrays.asList("R_EX_glc_e", "R_BIOMASS"), new ArrayList<String>(f.keySet()));
		assertEquals("-10.0 0.5", pair(f.get("R_EX_glc_e")));
		assertEquals("2.25 null", pair(f.get("R_BIOMASS")));
	}

	@Test
	void tablesSplitDrainsFromInternalReactionsAndShowThreeDecimals() throws Exception {
		open("tables");
		assertEquals(Arrays.asList("R_EX_glc_e", "R_EX_pyr_e"), ids(exchange));
		assertEquals(Arrays.asList("R_HEX1", "R_GLYC", "R_SKMS", "R_SHKK", "R_PSCVT", "R_PYK", "R_BIOMASS"), ids(internal));
		enter(internal, "R_PYK", "12.34567", "0.12345");
		// Row 5 is R_PYK by the list above. The cell shows 12.34567 ± 0.12345 rounded to 12.346 ±
		// 0.123 in HTML, while the stored value keeps its full precision, as the last check
		// confirms.
		assertTrue(internal.getValueAt(5, 2).toString().startsWith("<html>12.346 &plusmn; 0.123</"));
		// With a null margin, "1e1" is parsed as the decimal 10.0 and the cell shows only the
		// value.
		enter(exchange, "R_EX_pyr_e", "1e1", null);
		assertEquals("10.0", exchange.getValueAt(1, 2).toString());
		assertEquals(12.34567, ok().get("R_PYK").getA());
	}

	@Test
	void anEmptyOrInvalidValueIsAWarningAndTheEditorStaysOpen() throws Exception {
		open("bad values");
		// `Host.stderr` captures what is written to stderr while the block runs, which is where
		// the dialog's warnings go in these tests.
		String err = Host.stderr(() -> {
			// Both the empty value and "ten" leave exactly one editor open, so neither input was
			// accepted.
			assertEquals(1, enter(exchange, "R_EX_glc_e", "", "0.5").size());
			assertEquals(1, enter(exchange, "R_EX_glc_e", "ten", "0.5").size());
		});
		assertTrue(err.contains("Warning: Please insert a value for the selected flux"), err);
		assertTrue(err.contains("Warning: The flux value must be a valid decimal number"), err);
		// The rejected entries leave the cell empty.
		assertEquals("", exchange.getValueAt(0, 2).toString());
		// Cancel is the way out of an editor that stays open on bad input, and it leaves no editor
		// behind.
		button(all(dialog, FluxValueConfidencePanel.class).get(0), "Cancel").doClick();
		assertTrue(all(dialog, FluxValueConfidencePanel.class).isEmpty());
		// Nothing was accepted, so OK still creates the datatype, but with an empty map.
		assertTrue(ok().isEmpty());
	}

	@Test
	void aFileFillsTheTablesAsAValueListOrWithMargins() throws Exception {
		open("file");
		File dir = Files.createTempDirectory("fluxes").toFile();
		File list = new File(dir, "list.txt"), bad = new File(dir, "bad.txt"), margins = new File(dir, "margins.csv");
		// Tab-separated id and value lines; the blank line is skipped. R_PYK lands in internal row
		// 5 and R_EX_glc_e in exchange row 0.
		Files.write(list.toPath(), Arrays.asList("R_EX_glc_e\t-10", "", "R_PYK\t12.5"));
		Files.write(bad.toPath(), Arrays.asList("R_EX_glc_e\t-8", "R_PYK 12.5"));
		Files.write(margins.toPath(), Arrays.asList("R_EX_pyr_e,10,1", "R_GLYC,7.5,0.5"));
		FluxesFileSelectionPanel files = all(dialog, FluxesFileSelectionPanel.class).get(0);
		JTextField path = all(files, JTextField.class).get(0);

		type(path, list.getPath());
		assertEquals("-10.0", exchange.getValueAt(0, 2).toString());
		assertEquals("12.5", internal.getValueAt(5, 2).toString());

		String err = Host.stderr(() -> type(path, bad.getPath()));
		assertTrue(err.contains("Warning: Invalid line 2: R_PYK 12.5"), err);
		assertEquals("-10.0", exchange.getValueAt(0, 2).toString());

		// Browse opens a modal chooser, so `Swing.modal` clicks it on the event thread. Inside,
		// the test switches to the value-and-confidence format, sets the delimiter combo (the one
		// whose first item is TAB) to COMMA, and approves the margins file.
		Swing.modal(() -> button(files, "Browse...").doClick(), chooser -> {
			Swing.button(chooser, "Flux value and confidence interval").doClick();
			all(chooser, JComboBox.class).stream().filter(c -> c.getItemAt(0) == Delimiter.TAB).findFirst().get()
					.setSelectedItem(Delimiter.COMMA);
			JFileChooser c = all(chooser, JFileChooser.class).get(0);
			c.setSelectedFile(margins);
			c.approveSelection();
		});
		// Approving a file in the chooser writes its path into the same field that typing uses.
		assertEquals(margins.getPath(), path.getText());
		ExpMeasuredFluxes f = ok();
		// Only the margins file's fluxes remain, so loading it replaced the values from the
		// earlier list rather than adding to them.
		assertEquals(Arrays.asList("R_EX_pyr_e", "R_GLYC"), new ArrayList<String>(f.keySet()));
		assertEquals("7.5 0.5", pair(f.get("R_GLYC")));
	}
}
