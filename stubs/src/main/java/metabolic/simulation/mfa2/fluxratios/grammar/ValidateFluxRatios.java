/*
 * Stand-in for the MFA library's flux ratio grammar:
 * <numerator terms> / <denominator terms> <comparator> <ratio value>, terms "[coefficient] flux-id"
 * joined by + and -, comparators <, <=, >, >=, =. An id ending in _rev is the reverse of that flux.
 */
package metabolic.simulation.mfa2.fluxratios.grammar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import metabolic.simulation.mfa2.exceptions.InvalidExpressionException;

public class ValidateFluxRatios {

	private static final Pattern TOKEN = Pattern.compile(
			"\\s*(<=|>=|<|>|=|/|\\+|-|[0-9]*\\.?[0-9]+(?:[eE][+-]?[0-9]+)?|[A-Za-z_][A-Za-z0-9_]*)");

	/** A parsed ratio: numerator and denominator coefficients by flux id, comparator and value. */
	public static class Ratio {
		public final Map<String, Double> numerator = new LinkedHashMap<String, Double>();
		public final Map<String, Double> denominator = new LinkedHashMap<String, Double>();
		public String comparator;
		public double value;
	}

	/** The coefficients of numerator - value x denominator, by flux id. */
	public static Map<String, Double> validate(String expression) throws InvalidExpressionException {
		Ratio r = parse(expression);
		Map<String, Double> coeffs = new LinkedHashMap<String, Double>(r.numerator);
		for (Map.Entry<String, Double> e : r.denominator.entrySet())
			add(coeffs, e.getKey(), -r.value * e.getValue());
		return coeffs;
	}

	public static Ratio parse(String expression) throws InvalidExpressionException {
		List<String> tokens = tokenize(expression);
		Ratio r = new Ratio();
		int[] pos = { 0 };
		side(tokens, pos, r.numerator, expression);
		expect(tokens, pos, "/", expression);
		side(tokens, pos, r.denominator, expression);
		String cmp = next(tokens, pos, expression);
		if (!cmp.matches("<=|>=|<|>|="))
			throw invalid(expression);
		r.comparator = cmp;
		r.value = number(next(tokens, pos, expression), expression);
		if (pos[0] != tokens.size())
			throw invalid(expression);
		return r;
	}

	private static void side(List<String> tokens, int[] pos, Map<String, Double> terms, String expression)
			throws InvalidExpressionException {
		double sign = 1;
		if (pos[0] < tokens.size() && tokens.get(pos[0]).equals("-")) {
			sign = -1;
			pos[0]++;
		}
		while (true) {
			String t = next(tokens, pos, expression);
			double coeff = 1;
			if (t.matches("[0-9.].*")) {
				coeff = number(t, expression);
				t = next(tokens, pos, expression);
			}
			if (!t.matches("[A-Za-z_][A-Za-z0-9_]*"))
				throw invalid(expression);
			if (t.endsWith("_rev")) {
				t = t.substring(0, t.length() - 4);
				coeff = -coeff;
			}
			add(terms, t, sign * coeff);
			if (pos[0] >= tokens.size() || !tokens.get(pos[0]).matches("[+-]"))
				return;
			sign = tokens.get(pos[0]++).equals("+") ? 1 : -1;
		}
	}

	private static List<String> tokenize(String expression) throws InvalidExpressionException {
		List<String> tokens = new ArrayList<String>();
		Matcher m = TOKEN.matcher(expression);
		int end = 0;
		while (m.find() && m.start() == end) {
			tokens.add(m.group(1));
			end = m.end();
		}
		if (!expression.substring(end).trim().isEmpty())
			throw invalid(expression);
		return tokens;
	}

	private static void add(Map<String, Double> m, String id, double c) {
		m.put(id, m.containsKey(id) ? m.get(id) + c : c);
	}

	private static String next(List<String> tokens, int[] pos, String expression) throws InvalidExpressionException {
		if (pos[0] >= tokens.size())
			throw invalid(expression);
		return tokens.get(pos[0]++);
	}

	private static void expect(List<String> tokens, int[] pos, String s, String expression)
			throws InvalidExpressionException {
		if (!next(tokens, pos, expression).equals(s))
			throw invalid(expression);
	}

	private static double number(String t, String expression) throws InvalidExpressionException {
		try {
			return Double.parseDouble(t);
		} catch (NumberFormatException e) {
			throw invalid(expression);
		}
	}

	private static InvalidExpressionException invalid(String expression) {
		return new InvalidExpressionException("Invalid flux ratio: " + expression);
	}
}
