/* Stand-in for the host utilities' pair. */
package utilities.datastructures.pair;

import java.io.Serializable;

public class Pair<A, B> implements Serializable {

	private static final long serialVersionUID = 1L;

	private A a;
	private B b;

	public Pair(A a, B b) {
		this.a = a;
		this.b = b;
	}

	public A getA() {
		return a;
	}

	public B getB() {
		return b;
	}

	@Override
	public String toString() {
		return "(" + a + ", " + b + ")";
	}
}
