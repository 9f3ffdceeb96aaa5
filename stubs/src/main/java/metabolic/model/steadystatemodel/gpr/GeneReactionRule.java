/* Stand-in for the metabolic library's gene-reaction rule: gene ids joined by "and", "or" and brackets. */
package metabolic.model.steadystatemodel.gpr;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class GeneReactionRule implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String rule;
	private transient String[] tokens;
	private transient int pos;

	public GeneReactionRule(String rule) {
		this.rule = rule;
	}

	public Set<String> getGeneIds() {
		Set<String> ids = new LinkedHashSet<String>();
		for (String t : tokenize())
			if (!t.equals("(") && !t.equals(")") && !t.equalsIgnoreCase("and") && !t.equalsIgnoreCase("or"))
				ids.add(t);
		return ids;
	}

	/** Whether the reaction still runs with the given genes knocked out. */
	public synchronized boolean evaluate(Collection<String> knockouts) {
		tokens = tokenize();
		pos = 0;
		return orTerm(knockouts);
	}

	private boolean orTerm(Collection<String> ko) {
		boolean v = andTerm(ko);
		while (pos < tokens.length && tokens[pos].equalsIgnoreCase("or")) {
			pos++;
			v = andTerm(ko) | v;
		}
		return v;
	}

	private boolean andTerm(Collection<String> ko) {
		boolean v = factor(ko);
		while (pos < tokens.length && tokens[pos].equalsIgnoreCase("and")) {
			pos++;
			v = factor(ko) & v;
		}
		return v;
	}

	private boolean factor(Collection<String> ko) {
		String t = tokens[pos++];
		if (t.equals("(")) {
			boolean v = orTerm(ko);
			pos++;
			return v;
		}
		return !ko.contains(t);
	}

	private String[] tokenize() {
		return rule.replace("(", " ( ").replace(")", " ) ").trim().split("\\s+");
	}

	@Override
	public String toString() {
		return rule;
	}
}
