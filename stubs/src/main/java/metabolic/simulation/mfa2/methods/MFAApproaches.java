/* Stand-in for the MFA library's approaches. */
package metabolic.simulation.mfa2.methods;

public enum MFAApproaches {
	linearProgramming("Linear Programming (FBA)"),
	parsimonious("Parsimonious FBA (pFBA)"),
	tightBounds("Tight Bounds"),
	fva("Flux Variability Analysis (FVA)"),
	quadraticProgramming("Quadratic Programming"),
	classicAlgebra("Classic Algebra"),
	algebraDetermined("Classic Algebra (determined)"),
	algebraLSQ("Classic Algebra (LSQ fitting)"),
	algebraWLSQ("Classic Algebra (WLSQ fitting)"),
	nullSpace("Null Space"),
	robustnessAnalysis("Robustness Analysis");

	private final String text;

	MFAApproaches(String text) {
		this.text = text;
	}

	/** The method name that results of this approach carry. */
	public String getPropertyDescriptor() {
		return name();
	}

	@Override
	public String toString() {
		return text;
	}
}
