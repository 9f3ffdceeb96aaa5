/* Stand-in for the host's clipboard item (AIBench): a named holder of user data; not the real host. */
package es.uvigo.ei.aibench.core.clipboard;

public class ClipboardItem {

	private final String name;
	private final Object userData;

	public ClipboardItem(String name, Object userData) {
		this.name = name;
		this.userData = userData;
	}

	public String getName() {
		return name;
	}

	public Object getUserData() {
		return userData;
	}

	@Override
	public String toString() {
		return name;
	}
}
