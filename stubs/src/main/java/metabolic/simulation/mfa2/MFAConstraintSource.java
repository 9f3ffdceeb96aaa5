/* Stand-in for the MFA library's constraint sources. */
package metabolic.simulation.mfa2;

public enum MFAConstraintSource {
	MeasuredFlux, Knockout, EnvironmentalCondition, FluxRatio
}
