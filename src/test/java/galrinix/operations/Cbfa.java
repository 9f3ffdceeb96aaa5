package galrinix.operations;

import java.util.List;
import java.util.Map;

import galrinix.Host;
import galrinix.datatypes.ExpMeasuredFluxesDatatype;
import galrinix.datatypes.FluxRatioConstraintsDatatype;
import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.model.steadystatemodel.StoichiometricMatrix;
import metabolic.simulation.components.FluxValueMap;
import metabolic.simulation.mfa2.methods.MFAApproaches;
import metabolic.simulation.mfa2.properties.MFASystemType;
import metabolic.simulation.mfa2.properties.MFASystemTypeDetermination;
import optflux.core.datatypes.project.Project;

/** Test support: the CBFA inputs made and the CBFA operations run as the host and the plug-in's dialogs do. */
final class Cbfa {

	static MFASystemType systemType(Project p, ExpMeasuredFluxesDatatype m, FluxRatioConstraintsDatatype r, List<String> knockouts) {
		return MFASystemTypeDetermination.getSystemType(model(p), m == null ? null : m.getMeasuredFluxes(),
				r == null ? null : r.getFluxRatioConstraints(), knockouts);
	}

	/** CBFA Simulation through its ports; extra values: objective, max, minimum percentage and its flux, fitting, alpha, alternatives, sensitivity. */
	static void mfa(Project p, ExpMeasuredFluxesDatatype m, FluxRatioConstraintsDatatype r, MFAApproaches a, Object... extra)
			throws Exception {
		Host.run(MFAOperation.class, values(p, m, r, systemType(p, m, r, null), a, extra));
	}

	static Object[] values(Project p, ExpMeasuredFluxesDatatype m, FluxRatioConstraintsDatatype r, MFASystemType t,
			MFAApproaches a, Object... extra) {
		Object[] v = { p, m, r, t, a, null, null, true, null, null, null, null, false, false };
		System.arraycopy(extra, 0, v, 6, extra.length);
		return v;
	}

	static ISteadyStateModel model(Project p) {
		return (ISteadyStateModel) p.getModelBox().getModel();
	}

	/** The largest |S v| over the balanced metabolites. */
	static double imbalance(Project p, FluxValueMap v) {
		ISteadyStateModel model = model(p);
		StoichiometricMatrix s = model.getStoichiometricMatrix();
		double max = 0;
		for (int i : MFASystemTypeDetermination.getBalancedMetabolites(model)) {
			double sum = 0;
			for (int j = 0; j < model.getNumberOfReactions(); j++)
				sum += s.getValue(i, j) * v.get(model.getReactionId(j));
			max = Math.max(max, Math.abs(sum));
		}
		return max;
	}

	static Map<String, Double> objective(String id) {
		return java.util.Collections.singletonMap(id, 1.0);
	}
}
