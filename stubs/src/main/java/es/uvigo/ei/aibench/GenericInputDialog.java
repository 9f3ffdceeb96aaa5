/*
 * Stand-in for the host's generic input dialog (AIBench): one field per port: a clipboard combo per
 * datatype, an enum combo, a text field for a String, number or boolean (with its default value),
 * a comma list for List<String>, "id=value" pairs for Map<String, Double>.
 */
package es.uvigo.ei.aibench;

import java.awt.GridLayout;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import es.uvigo.ei.aibench.core.Core;
import es.uvigo.ei.aibench.core.ParamSpec;
import es.uvigo.ei.aibench.core.ParamsReceiver;
import es.uvigo.ei.aibench.core.clipboard.ClipboardItem;
import es.uvigo.ei.aibench.core.operation.OperationDefinition;
import es.uvigo.ei.aibench.core.operation.annotation.Port;
import es.uvigo.ei.aibench.workbench.InputGUI;
import es.uvigo.ei.aibench.workbench.Workbench;

public class GenericInputDialog extends JDialog implements InputGUI {

	private static final long serialVersionUID = 1L;

	private final List<JComponent> fields = new ArrayList<JComponent>();
	private List<Method> ports;

	public GenericInputDialog() {
		super(Workbench.getInstance().getMainFrame());
	}

	public void init(ParamsReceiver receiver, OperationDefinition<?> operation) {
		setTitle(operation.getName());
		ports = operation.getPorts();
		getContentPane().setLayout(new GridLayout(ports.size() + 1, 2, 4, 4));
		for (Method m : ports) {
			Class<?> type = m.getParameterTypes()[0];
			JComponent field;
			if (type.isEnum())
				field = new JComboBox<Object>(type.getEnumConstants());
			else if (isText(type))
				field = new JTextField(m.getAnnotation(Port.class).defaultValue(), 20);
			else {
				JComboBox<Object> combo = new JComboBox<Object>();
				combo.addItem("(none)");
				for (ClipboardItem i : Core.getInstance().getClipboard().getItemsByClass(type))
					combo.addItem(i.getUserData());
				if (combo.getItemCount() > 1)
					combo.setSelectedIndex(1);
				field = combo;
			}
			fields.add(field);
			getContentPane().add(new JLabel(m.getAnnotation(Port.class).name()));
			getContentPane().add(field);
		}
		JButton ok = new JButton("OK");
		JButton cancel = new JButton("Cancel");
		ok.addActionListener(a -> {
			try {
				receiver.paramsIntroduced(getParamSpecs());
			} catch (RuntimeException e) {
				onValidationError(e);
			}
		});
		cancel.addActionListener(a -> dispose());
		getContentPane().add(ok);
		getContentPane().add(cancel);
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	/** The port values from the fields, in port order. */
	public ParamSpec[] getParamSpecs() {
		ParamSpec[] specs = new ParamSpec[ports.size()];
		for (int i = 0; i < specs.length; i++) {
			Method m = ports.get(i);
			Object value;
			if (fields.get(i) instanceof JComboBox) {
				value = ((JComboBox<?>) fields.get(i)).getSelectedItem();
				value = "(none)".equals(value) ? null : value;
			} else
				value = parse(((JTextField) fields.get(i)).getText().trim(), m.getParameterTypes()[0]);
			specs[i] = new ParamSpec(m.getAnnotation(Port.class).name(), m.getParameterTypes()[0], value);
		}
		return specs;
	}

	private static boolean isText(Class<?> t) {
		return t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class
				|| t == List.class || t == Map.class;
	}

	private static Object parse(String text, Class<?> c) {
		if (c == String.class)
			return text;
		if (c == List.class) {
			List<String> l = new ArrayList<String>();
			for (String s : text.split(","))
				if (!s.trim().isEmpty())
					l.add(s.trim());
			return l;
		}
		if (c == Map.class) {
			Map<String, Double> m = new LinkedHashMap<String, Double>();
			for (String s : text.split(","))
				if (!s.trim().isEmpty())
					m.put(s.split("=")[0].trim(), Double.valueOf(s.split("=")[1].trim()));
			return m;
		}
		if (c == boolean.class || c == Boolean.class)
			return text.isEmpty() && c == Boolean.class ? null : Boolean.valueOf(text);
		if (text.isEmpty())
			return c.isPrimitive() ? 0 : null;
		if (c == int.class || c == Integer.class)
			return Integer.valueOf(text);
		return Double.valueOf(text);
	}

	public void onValidationError(Throwable t) {
		Workbench.getInstance().warn(String.valueOf(t.getMessage()));
	}

	public void finish() {
		dispose();
	}
}
