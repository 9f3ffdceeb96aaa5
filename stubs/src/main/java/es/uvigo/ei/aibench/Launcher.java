/*
 * Stand-in for the host program (AIBench with OptFlux): reads plugin.xml, starts the plug-in's
 * lifecycle, puts a demo project on the clipboard, and shows a main window with the operations
 * menu, the clipboard list (double-click opens the item's views) and project save and load.
 */
package es.uvigo.ei.aibench;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.xml.parsers.DocumentBuilderFactory;

import org.platonos.pluginengine.PluginLifecycle;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import es.uvigo.ei.aibench.core.Core;
import es.uvigo.ei.aibench.core.clipboard.ClipboardItem;
import es.uvigo.ei.aibench.core.clipboard.ClipboardListener;
import es.uvigo.ei.aibench.core.operation.OperationDefinition;
import es.uvigo.ei.aibench.core.operation.annotation.Operation;
import es.uvigo.ei.aibench.workbench.InputGUI;
import es.uvigo.ei.aibench.workbench.Workbench;
import metabolic.model.components.EnvironmentalConditions;
import metabolic.model.components.ReactionConstraint;
import metabolic.model.demo.DemoNetwork;
import optflux.core.datatypes.model.SteadyStateGeneReactionModelBox;
import optflux.core.datatypes.project.Project;
import optflux.core.operations.GenericOperation;
import optflux.core.saveloadproject.SaveLoadManager;
import optflux.simulation.datatypes.EnvironmentalConditionsDataType;

public class Launcher {

	/** Operation class -> input dialog class (null: the generic port dialog). */
	static final Map<Class<?>, String> operations = new LinkedHashMap<Class<?>, String>();
	/** Datatype class -> view classes. */
	static final Map<Class<?>, List<Class<?>>> views = new LinkedHashMap<Class<?>, List<Class<?>>>();

	public static void main(String[] args) throws Exception {
		start();
		SwingUtilities.invokeLater(Launcher::showMainWindow);
	}

	/** Reads plugin.xml, starts the plug-in and puts the demo project on the clipboard. */
	public static Project start() throws Exception {
		Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(Launcher.class.getClassLoader().getResourceAsStream("plugin.xml"));
		operations.clear();
		views.clear();
		for (Element e : elements(xml, "operation"))
			operations.put(Class.forName(e.getAttribute("class")), e.hasAttribute("dialog") ? e.getAttribute("dialog") : null);
		for (Element e : elements(xml, "view"))
			views.computeIfAbsent(Class.forName(e.getAttribute("datatype")), k -> new ArrayList<Class<?>>())
					.add(Class.forName(e.getAttribute("class")));
		String lifecycle = elements(xml, "lifecycle").get(0).getAttribute("class");
		((PluginLifecycle) Class.forName(lifecycle).getDeclaredConstructor().newInstance()).start();
		return demoProject();
	}

	private static Project demoProject() throws Exception {
		// AIBench starts with an empty clipboard; this launcher puts the demo project, its model
		// and its glucose-limited conditions there.
		Project project = new Project("Demo");
		project.setModelBox(new SteadyStateGeneReactionModelBox(DemoNetwork.build(), project));
		Core.getInstance().getClipboard().putItem(project, project.getName());
		Core.getInstance().getClipboard().putItem(project.getModelBox(), project.getName() + " model");
		EnvironmentalConditions env = new EnvironmentalConditions();
		env.addReactionConstraint("R_EX_glc_e", new ReactionConstraint(-8, 1000));
		GenericOperation.addProjectResult(project, EnvironmentalConditionsDataType.class,
				new EnvironmentalConditionsDataType(env, "Glucose limited", project), "Environmental Conditions");
		return project;
	}

	private static List<Element> elements(Document xml, String tag) {
		List<Element> res = new ArrayList<Element>();
		NodeList l = xml.getElementsByTagName(tag);
		for (int i = 0; i < l.getLength(); i++)
			res.add((Element) l.item(i));
		return res;
	}

	/** Opens the operation's input dialog; on OK its ports are set in order, as the host runs it. */
	public static void runOperation(Class<?> operation) throws Exception {
		String dialog = operations.get(operation);
		InputGUI gui = dialog == null ? new GenericInputDialog() : (InputGUI) Class.forName(dialog).getDeclaredConstructor().newInstance();
		OperationDefinition<?> def = new OperationDefinition<>(operation);
		gui.init(specs -> {
			Object[] values = new Object[specs.length];
			for (int i = 0; i < specs.length; i++)
				values[i] = specs[i].getValue();
			try {
				// The operation runs right here, on the thread that called the receiver, which is
				// the Swing event thread when OK is pressed, so the dialog and the window stay
				// blocked until it ends; AIBench itself runs operations off the event thread.
				def.run(values);
				gui.finish();
			} catch (Exception e) {
				Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
				t.printStackTrace();
				gui.onValidationError(t);
			}
		}, def);
	}

	/** The views plugin.xml registers for the class of that datatype. */
	public static List<JComponent> openViews(Object data) throws Exception {
		List<JComponent> res = new ArrayList<JComponent>();
		for (Map.Entry<Class<?>, List<Class<?>>> e : views.entrySet())
			if (e.getKey().isInstance(data))
				for (Class<?> v : e.getValue())
					for (Constructor<?> c : v.getConstructors())
						if (c.getParameterCount() == 1 && c.getParameterTypes()[0].isInstance(data))
							res.add((JComponent) c.newInstance(data));
		return res;
	}

	static void showMainWindow() {
		JFrame frame = Workbench.getInstance().getMainFrame();
		JMenuBar bar = new JMenuBar();
		JMenu project = new JMenu("Project");
		JMenuItem save = new JMenuItem("Save project");
		JMenuItem load = new JMenuItem("Load project");
		project.add(save);
		project.add(load);
		bar.add(project);
		JMenu ops = new JMenu("Operations");
		Map<JMenuItem, Class<?>> items = new LinkedHashMap<JMenuItem, Class<?>>();
		for (Class<?> op : operations.keySet()) {
			JMenuItem item = new JMenuItem(op.getAnnotation(Operation.class).name());
			item.addActionListener(a -> guard(() -> runOperation(op)));
			items.put(item, op);
			ops.add(item);
		}
		ops.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				for (Map.Entry<JMenuItem, Class<?>> i : items.entrySet())
					i.getKey().setEnabled(Core.getInstance().isOperationEnabled(i.getValue().getName(),
							i.getValue().getAnnotation(Operation.class).enabled()));
			}
			public void menuDeselected(MenuEvent e) {}
			public void menuCanceled(MenuEvent e) {}
		});
		bar.add(ops);
		frame.setJMenuBar(bar);

		DefaultListModel<ClipboardItem> model = new DefaultListModel<ClipboardItem>();
		for (ClipboardItem i : Core.getInstance().getClipboard().getItems())
			model.addElement(i);
		Core.getInstance().getClipboard().addClipboardListener(new ClipboardListener() {
			public void elementAdded(ClipboardItem item) {
				model.addElement(item);
			}
			public void elementRemoved(ClipboardItem item) {
				model.removeElement(item);
			}
		});
		JList<ClipboardItem> list = new JList<ClipboardItem>(model);
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				ClipboardItem item = list.getSelectedValue();
				if (e.getClickCount() == 2 && item != null)
					guard(() -> showViews(item));
			}
		});
		save.addActionListener(a -> guard(() -> SaveLoadManager.getInstance().saveProject(selectedProject(list.getSelectedValue()))));
		load.addActionListener(a -> guard(() -> {
			JFileChooser chooser = new JFileChooser(SaveLoadManager.getInstance().getWorkspace());
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION)
				SaveLoadManager.getInstance().loadProject(chooser.getSelectedFile().getName());
		}));
		frame.getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(700, 500);
		frame.setVisible(true);
	}

	private static void showViews(ClipboardItem item) throws Exception {
		List<JComponent> v = openViews(item.getUserData());
		if (v.isEmpty())
			return;
		JTabbedPane tabs = new JTabbedPane();
		for (JComponent c : v)
			tabs.addTab(c.getClass().getSimpleName(), c);
		JFrame f = new JFrame(item.getName());
		f.getContentPane().add(tabs);
		f.setSize(900, 650);
		f.setVisible(true);
	}

	/** The project of the selected item, or the first project on the clipboard. */
	private static Project selectedProject(ClipboardItem item) throws Exception {
		Object data = item == null ? null : item.getUserData();
		if (data instanceof Project)
			return (Project) data;
		if (data != null)
			for (Method m : data.getClass().getMethods())
				if (m.getName().equals("getOwnerProject") && m.getParameterCount() == 0)
					return (Project) m.invoke(data);
		return (Project) Core.getInstance().getClipboard().getItemsByClass(Project.class).get(0).getUserData();
	}

	interface Action {
		void run() throws Exception;
	}

	private static void guard(Action a) {
		try {
			a.run();
		} catch (Exception e) {
			e.printStackTrace();
			Workbench.getInstance().error(e);
		}
	}
}
