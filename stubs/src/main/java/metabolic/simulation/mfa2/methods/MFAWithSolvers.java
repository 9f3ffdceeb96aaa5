/* Stand-in for the MFA library's solver-based methods: the constraints of a run as an ojAlgo model. */
package metabolic.simulation.mfa2.methods;

import java.util.Collections;
import java.util.Map;

import org.ojalgo.optimisation.Expression;
import org.ojalgo.optimisation.ExpressionsBasedModel;
import org.ojalgo.optimisation.Optimisation;
import org.ojalgo.optimisation.Variable;

import metabolic.model.components.ReactionConstraint;
import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.simulation.components.FluxValueMap;
import metabolic.simulation.components.ISteadyStateSimulationMethod;
import metabolic.simulation.components.SteadyStateSimulationResult;
import metabolic.simulation.mfa2.MFAConstraintSource;
import metabolic.simulation.mfa2.MFAOverrideModel;
import metabolic.simulation.mfa2.properties.MFASystemTypeDetermination;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraint;
import solvers.lp.LPSolutionType;
import utilities.datastructures.pair.Pair;

public abstract class MFAWithSolvers implements ISteadyStateSimulationMethod {

	protected MFAOverrideModel overrideReactionBounds;
	protected final MFASettings settings;

	protected MFAWithSolvers(MFASettings settings) {
		this.settings = settings;
	}

	/** The formulation solved, whatever solver is chosen: an ojAlgo model. */
	public Class<?> getProblemClass() {
		return ExpressionsBasedModel.class;
	}

	public MFAOverrideModel getOverrideReactionBounds() {
		return overrideReactionBounds;
	}

	/** The objective set, or the biomass flux alone. */
	protected Map<String, Double> getObjective() {
		if (settings.objective != null && !settings.objective.isEmpty())
			return settings.objective;
		return Collections.singletonMap(settings.model.getBiomassFlux(), 1.0);
	}

	protected int index(String fluxId) {
		int i = settings.model.getReactionIndex(fluxId);
		if (i < 0)
			throw new IllegalArgumentException("Unknown flux " + fluxId);
		return i;
	}

	/**
	 * One variable a flux, in model order, within the model's bounds overridden by the environmental
	 * conditions, the knockouts ([0, 0]) and, when asked, the measured fluxes (value -/+ margin); the
	 * overrides are recorded with their source. S v = 0 over the balanced metabolites, one row a
	 * ratio constraint.
	 */
	protected ExpressionsBasedModel buildProblem(boolean measuredAsBounds) {
		ISteadyStateModel model = settings.model;
		overrideReactionBounds = new MFAOverrideModel();
		Map<String, Pair<ReactionConstraint, MFAConstraintSource>> created = overrideReactionBounds.getCreatedConstraints();
		if (settings.environmentalConditions != null)
			for (Map.Entry<String, ReactionConstraint> e : settings.environmentalConditions.entrySet())
				created.put(e.getKey(), new Pair<ReactionConstraint, MFAConstraintSource>(e.getValue(), MFAConstraintSource.EnvironmentalCondition));
		if (settings.geneticConditions != null)
			for (String id : settings.geneticConditions.getReactionList().getReactionKnockoutList())
				created.put(id, new Pair<ReactionConstraint, MFAConstraintSource>(new ReactionConstraint(0, 0), MFAConstraintSource.Knockout));
		if (measuredAsBounds && settings.measuredFluxes != null)
			for (String id : settings.measuredFluxes.keySet()) {
				Double[] b = settings.measuredFluxes.getFluxValueBounds(id);
				created.put(id, new Pair<ReactionConstraint, MFAConstraintSource>(new ReactionConstraint(b[0], b[1]), MFAConstraintSource.MeasuredFlux));
			}
		for (String id : created.keySet())
			index(id);

		ExpressionsBasedModel problem = new ExpressionsBasedModel();
		for (int j = 0; j < model.getNumberOfReactions(); j++) {
			Pair<ReactionConstraint, MFAConstraintSource> o = created.get(model.getReactionId(j));
			ReactionConstraint c = o == null ? model.getReactionConstraint(j) : o.getA();
			Variable v = problem.addVariable(model.getReactionId(j));
			if (!Double.isInfinite(c.getLowerLimit()))
				v.lower(c.getLowerLimit());
			if (!Double.isInfinite(c.getUpperLimit()))
				v.upper(c.getUpperLimit());
		}
		for (int i : MFASystemTypeDetermination.getBalancedMetabolites(model)) {
			double[] s = model.getStoichiometricMatrix().getRow(i);
			Expression e = problem.addExpression("balance " + i).level(0);
			for (int j = 0; j < s.length; j++)
				if (s[j] != 0)
					e.set(j, s[j]);
		}
		if (settings.ratioConstraints != null) {
			int k = 0;
			for (FluxRatioConstraint c : settings.ratioConstraints) {
				Expression e = row(problem, "ratio " + k++, c.getFluxesCoeffs());
				if (c.getComparator().startsWith("<"))
					e.upper(0);
				else if (c.getComparator().startsWith(">"))
					e.lower(0);
				else
					e.level(0);
			}
		}
		return problem;
	}

	/** Adds sum coeff * v as a row of the problem. */
	protected Expression row(ExpressionsBasedModel problem, String name, Map<String, Double> coefficients) {
		Expression e = problem.addExpression(name);
		for (Map.Entry<String, Double> c : coefficients.entrySet())
			e.set(index(c.getKey()), c.getValue());
		return e;
	}

	/** Optimises sum coeff * v on a copy of the problem; the result whatever its state. */
	protected Optimisation.Result solve(ExpressionsBasedModel problem, Map<String, Double> objective, boolean max) {
		ExpressionsBasedModel p = problem.copy();
		row(p, "objective", objective).weight(1);
		return max ? p.maximise() : p.minimise();
	}

	/** As solve, but a result that is not optimal throws with the solver's status. */
	protected Optimisation.Result optimise(ExpressionsBasedModel problem, Map<String, Double> objective, boolean max)
			throws Exception {
		return check(solve(problem, objective, max));
	}

	protected static Optimisation.Result check(Optimisation.Result r) throws Exception {
		if (!r.getState().isOptimal())
			throw new Exception("The solver found no optimal solution (status " + r.getState() + ")");
		return r;
	}

	protected double value(Map<String, Double> objective, Optimisation.Result r) {
		double v = 0;
		for (Map.Entry<String, Double> e : objective.entrySet())
			v += e.getValue() * r.doubleValue(index(e.getKey()));
		return v + 0.0;
	}

	protected FluxValueMap fluxes(Optimisation.Result r) {
		FluxValueMap f = new FluxValueMap();
		for (int j = 0; j < settings.model.getNumberOfReactions(); j++)
			f.put(settings.model.getReactionId(j), r.doubleValue(j) + 0.0);
		return f;
	}

	protected static String ofString(Map<String, Double> objective, boolean max) {
		StringBuilder s = new StringBuilder(max ? "max:" : "min:");
		for (Map.Entry<String, Double> e : objective.entrySet())
			s.append(s.length() > 4 ? " + " : " ").append(e.getValue() == 1 ? "" : e.getValue() + " ").append(e.getKey());
		return s.toString();
	}

	protected SteadyStateSimulationResult result(FluxValueMap fluxes, Optimisation.Result r, double ofValue, String ofString) {
		return new SteadyStateSimulationResult(settings.model, settings.environmentalConditions, settings.geneticConditions,
				settings.approach.getPropertyDescriptor(), fluxes, "ojAlgo: " + r.getState() + ", objective " + r.getValue(),
				ofValue, ofString, LPSolutionType.OPTIMAL);
	}
}
