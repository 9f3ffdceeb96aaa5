/* Stand-in for the simulation library's gene knockout list. */
package metabolic.simulation.components;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GeneChangesList implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<String> geneIds;

	public GeneChangesList(List<String> geneIds) {
		this.geneIds = new ArrayList<String>(geneIds);
	}

	public List<String> getGeneIds() {
		return geneIds;
	}
}
