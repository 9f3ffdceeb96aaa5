/* Stand-in for the host's clipboard (AIBench): items with user data, listeners told of adds and removes. */
package es.uvigo.ei.aibench.core.clipboard;

import java.util.ArrayList;
import java.util.List;

public class Clipboard {

	private final List<ClipboardItem> items = new ArrayList<ClipboardItem>();
	private final List<ClipboardListener> listeners = new ArrayList<ClipboardListener>();

	public void addClipboardListener(ClipboardListener listener) {
		listeners.add(listener);
	}

	public ClipboardItem putItem(Object userData, String name) {
		ClipboardItem item = new ClipboardItem(name, userData);
		items.add(item);
		for (ClipboardListener l : new ArrayList<ClipboardListener>(listeners))
			l.elementAdded(item);
		return item;
	}

	public void removeItem(ClipboardItem item) {
		if (items.remove(item))
			for (ClipboardListener l : new ArrayList<ClipboardListener>(listeners))
				l.elementRemoved(item);
	}

	public List<ClipboardItem> getItems() {
		return new ArrayList<ClipboardItem>(items);
	}

	/** The items whose user data is an instance of the given class. */
	public List<ClipboardItem> getItemsByClass(Class<?> c) {
		List<ClipboardItem> res = new ArrayList<ClipboardItem>();
		for (ClipboardItem item : items)
			if (c.isInstance(item.getUserData()))
				res.add(item);
		return res;
	}
}
