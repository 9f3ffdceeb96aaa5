/* Stand-in for the solver library's solver choice; the MFA stand-in solves with ojAlgo whatever is chosen. */
package solvers;

public enum SolverType {
	OJALGO
}
