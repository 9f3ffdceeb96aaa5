package galrinix.gui.panels.utils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.CaretListener;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * A label, a path field and a browse button that opens fileChooser and writes the chosen path
 * into the field.
 */
public class FileSelectionPanel extends JPanel {

	private static final long serialVersionUID = -1528290461498131512L;

	protected JLabel label;
	protected JTextField pathField;
	protected JButton browseButton;
	protected JFileChooser fileChooser;
	protected String fileExtension;
	protected JFrame ownerFrame;
	protected int leftInset;
	/** The path isFileChanged last saw. */
	protected String lastPath = "";

	public FileSelectionPanel(String label, String fileExtension, JFrame ownerFrame, int fileChooserType) {
		this(label, 2, fileExtension, ownerFrame, fileChooserType);
	}

	public FileSelectionPanel(String label, int leftInset, String fileExtension, JFrame ownerFrame, int fileChooserType) {
		this.label = new JLabel(label);
		this.leftInset = leftInset;
		this.ownerFrame = ownerFrame;
		// Set before buildFileChooser, which subclasses override and which reads it.
		this.fileExtension = fileExtension;
		buildFileChooser(fileChooserType);
		pathField = new JTextField();
		browseButton = new JButton("Browse...");
		browseButton.addActionListener(e -> browse());
		initGUI();
	}

	protected void buildFileChooser(int fileChooserType) {
		fileChooser = new JFileChooser();
		fileChooser.setFileSelectionMode(fileChooserType);
		if (fileExtension != null)
			fileChooser.setFileFilter(new FileNameExtensionFilter(fileExtension, fileExtension.replaceFirst("^\\.", "")));
	}

	protected void initGUI() {
		GridBagLayout thisLayout = new GridBagLayout();
		thisLayout.rowWeights = new double[] {1.0};
		thisLayout.columnWeights = new double[] {0.0, 1.0, 0.0};
		setLayout(thisLayout);
		add(label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, leftInset, 2, 2), 0, 0));
		add(pathField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		add(browseButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
	}

	protected void browse() {
		if (fileChooser.showOpenDialog(ownerFrame) == JFileChooser.APPROVE_OPTION)
			pathField.setText(fileChooser.getSelectedFile().getAbsolutePath());
	}

	/** The listener hears every caret move of the path field, including the one after browsing. */
	public void setListener(CaretListener listener) {
		pathField.addCaretListener(listener);
	}

	/**
	 * True only when the path names an existing file (a folder for a folder chooser) and differs
	 * from the path seen at the last call, so a reload runs once per new file and not on every
	 * caret move or keystroke.
	 */
	public boolean isFileChanged() {
		String path = pathField.getText();
		File file = getFile();
		boolean changed = !path.equals(lastPath)
				&& (fileChooser.getFileSelectionMode() == JFileChooser.DIRECTORIES_ONLY ? file.isDirectory() : file.isFile());
		lastPath = path;
		return changed;
	}

	public File getFile() {
		return new File(pathField.getText());
	}
}
