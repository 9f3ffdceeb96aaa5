/* Stand-in for the host's clipboard listener (AIBench); not the real host. */
package es.uvigo.ei.aibench.core.clipboard;

public interface ClipboardListener {
	void elementAdded(ClipboardItem item);
	void elementRemoved(ClipboardItem item);
}
