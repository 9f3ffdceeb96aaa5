package galrinix.views;

import java.util.List;

import galrinix.Host;
import galrinix.datatypes.ExpMeasuredFluxesDatatype;
import galrinix.datatypes.FluxRatioConstraintsDatatype;
import galrinix.operations.CreateExpMeasuredFluxes;
import galrinix.operations.CreateFluxRatiosOperation;
import galrinix.operations.MFAOperation;
import metabolic.simulation.mfa2.ExpMeasuredFluxes;
import metabolic.simulation.mfa2.fluxratios.grammar.ValidateFluxRatios;
import metabolic.simulation.mfa2.methods.MFAApproaches;
import metabolic.simulation.mfa2.properties.MFASystemType;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraint;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;
import optflux.core.datatypes.project.Project;

/** Test support: the result boxes the views show, made by the plug-in's operations through their ports. */
final class Runs {

	/** Measured fluxes (id, value pairs, no margin) made by Create Measured Fluxes */
	static ExpMeasuredFluxesDatatype measured(Project p, Object... idValue) throws Exception {
		ExpMeasuredFluxes f = new ExpMeasuredFluxes();
		for (int i = 0; i < idValue.length; i += 2)
			f.put((String) idValue[i], ((Number) idValue[i + 1]).doubleValue(), null);
		Host.run(CreateExpMeasuredFluxes.class, p, f);
		return last(p, ExpMeasuredFluxesDatatype.class);
	}

	/** Flux ratio constraints made by Create Flux Ratio Constraints */
	static FluxRatioConstraintsDatatype ratios(Project p, String... expressions) throws Exception {
		FluxRatioConstraintList l = new FluxRatioConstraintList();
		for (String e : expressions)
			l.add(new FluxRatioConstraint(null, e, ValidateFluxRatios.validate(e)));
		Host.run(CreateFluxRatiosOperation.class, p, null, false, l);
		return last(p, FluxRatioConstraintsDatatype.class);
	}

	/** CBFA Simulation maximising biomass (FVA: 90% of it); returns the box it added */
	static <T> T mfa(Project p, Class<T> box, ExpMeasuredFluxesDatatype m, FluxRatioConstraintsDatatype r,
			MFASystemType type, MFAApproaches a, boolean alternatives) throws Exception {
		Host.run(MFAOperation.class, p, m, r, type, a, null, null, true, 90.0, "R_BIOMASS", null, null, alternatives, false);
		return last(p, box);
	}

	static <T> T last(Project p, Class<T> c) {
		List<Object> l = p.getList(c);
		return c.cast(l.get(l.size() - 1));
	}
}
