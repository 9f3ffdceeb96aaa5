package galrinix.views;

import galrinix.Host;
import galrinix.datatypes.ExpMeasuredFluxesDatatype;
import galrinix.datatypes.FluxRatioConstraintsDatatype;
import galrinix.operations.MFAOperation;
import metabolic.simulation.mfa2.methods.MFAApproaches;
import metabolic.simulation.mfa2.properties.MFASystemType;
import optflux.core.datatypes.project.Project;

/** Test support: the result boxes the views show, made by the plug-in's operations through their ports. */
final class Runs {

	/** CBFA Simulation maximising biomass (FVA: 90% of it); returns the box it added */
	static <T> T mfa(Project p, Class<T> box, ExpMeasuredFluxesDatatype m, FluxRatioConstraintsDatatype r,
			MFASystemType type, MFAApproaches a, boolean alternatives) throws Exception {
		Host.run(MFAOperation.class, p, m, r, type, a, null, null, true, 90.0, "R_BIOMASS", null, null, alternatives, false);
		return Host.last(p, box);
	}
}
