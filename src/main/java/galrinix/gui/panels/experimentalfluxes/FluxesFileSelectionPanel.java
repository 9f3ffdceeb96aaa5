/*
 * Makes the generic file selection panel use a FluxesFileChooser and exposes that chooser's
 * delimiter and format choices to callers. buildFileChooser overrides the parent's hook and stores
 * the chooser in the inherited fileChooser field. The three getters cast that field back, so they
 * depend on the chooser having been built by this override.
 */
package galrinix.gui.panels.experimentalfluxes;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

import galrinix.gui.panels.utils.FileSelectionPanel;

import utilities.io.Delimiter;

/**
 * Extends FileSelectionPanel to specifics : fluxes values and their respective confidence interval and columns separation character.
 * 
 * @see FileSelectionPanel
 * @see FluxesFileChooser
 */
public class FluxesFileSelectionPanel extends FileSelectionPanel {

	private static final long serialVersionUID = 5087733842894895507L;
	
	public FluxesFileSelectionPanel(String label, String fileExtension,
			JFrame ownerFrame) {
		// The constructors without a chooser-type argument fix the mode to files only.
		super(label, fileExtension, ownerFrame, JFileChooser.FILES_ONLY);
	}

	public FluxesFileSelectionPanel(String label, int leftInset,
			String fileExtension, JFrame ownerFrame) {
		super(label, leftInset, fileExtension, ownerFrame, JFileChooser.FILES_ONLY);
	}

	public FluxesFileSelectionPanel(String label, String fileExtension,
			JFrame ownerFrame, int fileChooserType) {
		super(label, fileExtension, ownerFrame, fileChooserType);
	}
	
	@Override
	protected void buildFileChooser(int fileChooserType) {
		fileChooser = new FluxesFileChooser();
		fileChooser.setFileSelectionMode(fileChooserType);
		// With a null extension, as CreateMeasuredFluxesPanel passes, no filter is installed and
		// the chooser lists every file.
		if(fileExtension != null){
			fileChooser.setFileFilter(new FileFilter() {
				@Override
				public boolean accept(File file) {
					// Case-insensitive suffix match, so the extension "csv" accepts "DATA.CSV".
					// Directories always pass so the user can browse into them.
					return file.getName().toLowerCase().endsWith(fileExtension.toLowerCase()) || file.isDirectory();
				}
				
				@Override
				public String getDescription() {
					return fileExtension;
				}
			});
		}
	}
	
	public boolean isValueList(){
		// The cast holds because buildFileChooser always stores a FluxesFileChooser.
		return ((FluxesFileChooser) this.fileChooser).isValueList();
	}
	
	public boolean isStdev(){
		return ((FluxesFileChooser) this.fileChooser).isStdev();
	}

	public Delimiter getColumnsSeparator() {
		return ((FluxesFileChooser) this.fileChooser).getColumnsSeparator();
	}

}
