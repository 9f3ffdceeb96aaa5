/* Stand-in for the host utilities' column delimiters; toString() is the separator itself. */
package utilities.io;

public enum Delimiter {
	TAB("\t"), COMMA(","), SEMICOLON(";"), SPACE(" ");

	private final String separator;

	Delimiter(String separator) {
		this.separator = separator;
	}

	@Override
	public String toString() {
		return separator;
	}
}
