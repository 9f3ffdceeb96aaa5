/* Stand-in for the MFA library's system types. */
package metabolic.simulation.mfa2.properties;

public enum MFASystemType {
	determined("Determined"), overdetermined("Overdetermined"), underdetermined("Underdetermined");

	private final String text;

	MFASystemType(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
