/* Stand-in for the host's workbench (AIBench): the main frame and user messages; not the real host. */
package es.uvigo.ei.aibench.workbench;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class Workbench {

	private static Workbench instance;

	private JFrame mainFrame;

	public static synchronized Workbench getInstance() {
		if (instance == null)
			instance = new Workbench();
		return instance;
	}

	public synchronized JFrame getMainFrame() {
		if (mainFrame == null)
			mainFrame = new JFrame("CBFA plug-in");
		return mainFrame;
	}

	public void warn(String message) {
		show(message, "Warning", JOptionPane.WARNING_MESSAGE);
	}

	public void error(String message) {
		show(message, "Error", JOptionPane.ERROR_MESSAGE);
	}

	public void error(Throwable exception) {
		show(String.valueOf(exception.getMessage()), "Error", JOptionPane.ERROR_MESSAGE);
	}

	private void show(String message, String title, int type) {
		System.err.println(title + ": " + message);
		if (mainFrame != null && mainFrame.isVisible())
			JOptionPane.showMessageDialog(mainFrame, message, title, type);
	}
}
