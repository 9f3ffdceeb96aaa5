/* Stand-in for the metabolic library's reaction kinds. */
package metabolic.model.components.enums;

public enum ReactionType {
	DRAIN, TRANSPORT, INTERNAL
}
