/* Stand-in for the host framework's datatype structure kinds (AIBench); not the real host. */
package es.uvigo.ei.aibench.core.datatypes.annotation;

public enum Structure {
	SIMPLE, LIST, COMPLEX
}
