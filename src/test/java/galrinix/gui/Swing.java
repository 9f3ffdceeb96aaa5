package galrinix.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import es.uvigo.ei.aibench.Launcher;
import galrinix.Host;
import galrinix.gui.dialogs.OperationDialog;
import optflux.core.datatypes.project.Project;
import optflux.core.gui.genericpanel.projectandmodelselection.ProjectAndModelSelectionAibench;

/** Test support: opens dialogs as the host does and finds and drives the components in them. */
public final class Swing {

	/** The components of class c under root, in tree order. */
	public static <T> List<T> all(Component root, Class<T> c) {
		List<T> res = new ArrayList<T>();
		if (c.isInstance(root))
			res.add(c.cast(root));
		if (root instanceof Container)
			for (Component child : ((Container) root).getComponents())
				res.addAll(all(child, c));
		return res;
	}

	public static <T> T find(Component root, Class<T> c, Predicate<T> p) {
		return all(root, c).stream().filter(p).findFirst().orElseThrow(() -> new AssertionError("no " + c.getSimpleName()));
	}

	/** The button (or check box, toggle) with this text, tool tip or action command. */
	public static AbstractButton button(Component root, String name) {
		return find(root, AbstractButton.class, b -> name.equals(b.getText()) || name.equals(b.getToolTipText())
				|| name.equals(b.getActionCommand()));
	}

	/** Opens the operation's input dialog from the host's menu and returns it. */
	public static OperationDialog open(Class<?> operation) throws Exception {
		Host.start();
		List<Window> before = Arrays.asList(Window.getWindows());
		Launcher.runOperation(operation);
		return (OperationDialog) Arrays.stream(Window.getWindows())
				.filter(w -> w instanceof OperationDialog && w.isShowing() && !before.contains(w)).findFirst().get();
	}

	/** Chooses the project in the dialog's project and model selector. */
	public static void select(Component dialog, Project project) throws Exception {
		JComboBox<?> projects = all(all(dialog, ProjectAndModelSelectionAibench.class).get(0), JComboBox.class).get(0);
		SwingUtilities.invokeAndWait(() -> projects.setSelectedItem(project));
	}

	/** Types the text into the field on the event thread, where the field's caret and its listeners follow it. */
	public static void type(JTextComponent field, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> field.setText(text));
	}

	/** Selects the row and releases the mouse on it, as a click does. */
	public static void click(JTable table, int row) {
		table.setRowSelectionInterval(row, row);
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1, 1, false));
	}

	public static int row(JTable table, Object value) {
		for (int i = 0; i < table.getRowCount(); i++)
			if (value.equals(table.getValueAt(i, 0)))
				return i;
		throw new AssertionError(value + " not in the table");
	}

	/**
	 * Runs action on the event thread, where it opens a modal dialog; act then works that dialog
	 * (and closes it) and this returns once the action has ended.
	 */
	public static void modal(Runnable action, Consumer<JDialog> act) throws Exception {
		List<Window> before = Arrays.asList(Window.getWindows());
		FutureTask<Void> task = new FutureTask<Void>(action, null);
		SwingUtilities.invokeLater(task);
		JDialog dialog = null;
		for (int i = 0; i < 400 && dialog == null; i++) {
			Thread.sleep(25);
			dialog = (JDialog) Arrays.stream(Window.getWindows())
					.filter(w -> w instanceof JDialog && w.isShowing() && !before.contains(w)).findFirst().orElse(null);
		}
		JDialog d = dialog;
		SwingUtilities.invokeAndWait(() -> act.accept(d));
		task.get(20, TimeUnit.SECONDS);
	}
}
