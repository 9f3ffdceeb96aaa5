/* Stand-in for the solver library's solution status. */
package solvers.lp;

public enum LPSolutionType {
	OPTIMAL, FEASIBLE, INFEASIBLE, UNBOUNDED, ERROR, UNKNOWN
}
