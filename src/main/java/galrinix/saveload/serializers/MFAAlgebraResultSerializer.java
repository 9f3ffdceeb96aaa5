/*
 * Persists a classic algebra MFA result box and rebuilds it on load. Saving writes the model as a
 * linked field, and writes the measured fluxes, ratio constraints, genetic conditions, method,
 * flux values, both complementary-info maps, the name and the used constraints as contained
 * fields. Loading takes the model from the referenced model box rather than from the structure. It
 * fetches every other object from referencedObjects by the UID stored for its key, then
 * reassembles a simulation result and wraps it in a new box.
 */
package galrinix.saveload.serializers;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import metabolic.model.components.ReactionConstraint;
import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.simulation.components.FluxValueMap;
import metabolic.simulation.components.GeneticConditions;
import metabolic.simulation.components.SteadyStateSimulationResult;
import metabolic.simulation.mfa2.ExpMeasuredFluxes;
import metabolic.simulation.mfa2.MFAConstraintSource;
import metabolic.simulation.mfa2.methods.MFAApproaches;
import metabolic.simulation.mfa2.methods.algebra.MFAClassicAlgebraResult;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;

import galrinix.datatypes.methodresults.MFAClassicAlgebraResultBox;

import optflux.core.datatypes.model.ModelBox;
import optflux.core.saveloadproject.SaveLoadManager;
import optflux.core.saveloadproject.SerializeOptFluxStructure;

import utilities.datastructures.map.MapStringNum;
import utilities.datastructures.pair.Pair;

/**
 * Implements the logic for saving and loading MFA Algebra method results
 *
 */
public class MFAAlgebraResultSerializer extends MFAResultSerializer<MFAClassicAlgebraResultBox> {

    @Override
    public void save(final MFAClassicAlgebraResultBox obj) throws Exception {
        final String projectId = obj.getOwnerProject().getProjectFolderName();
        // The path has the same layout as the other serializers: separator, project folder, base
        // datatype folder, then suffix, converted name and ".ss", all relative to the workspace.
        final String file = SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() + projectId + SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() + SaveLoadManager.getInstance().getBASE_DATATYPE_FOLDER()
                + SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() + getSufix() + "." + convertName(obj.getName()) + ".ss";

        final SteadyStateSimulationResult res = obj.getSimulationResult();

        final SerializeOptFluxStructure ss = SerializeOptFluxStructure.createEmptyStructure();
        // This is the only linked field; load never reads the MODEL key back and gets the model
        // from the model box instead.
        ss.putLinkedField(MODEL, res.getModel());
        ss.putContainedField(MEASUREDFLUXES, obj.getMeasuredFluxes());
        ss.putContainedField(FLUXRATIOS, obj.getFluxRatioConstraints());
        ss.putContainedField(GENCOND, res.getGeneticConditions());
        ss.putContainedField(METHOD, res.getMethod());

        // The flux values and the two info maps are taken from the inner simulation result, while
        // the measured fluxes, ratios and used constraints come from the box itself.
        ss.putContainedField(FLUXVALUES, res.getFluxValues());
        ss.putContainedField(REACTIONINFO, res.getComplementaryInfoReactions());
        ss.putContainedField(METABOLITEINFO, res.getComplementaryInfoMetabolites());
        ss.putContainedField(NAME, obj.getName());

        ss.putContainedField(USED_CONSTRAINTS, obj.getUsedConstraints());

        SerializeOptFluxStructure.saveSerializedStructure(getWorkspace() + file, ss);
    }

    @Override
    public MFAClassicAlgebraResultBox load(final File file, final Map<String, Object> referencedObjects) throws IOException, ClassNotFoundException {
        final ModelBox<?> modelBox = (ModelBox<?>) referencedObjects.get(SaveLoadManager.getInstance().getMODEL_BOX());

        final SerializeOptFluxStructure ss = SerializeOptFluxStructure.loadStructure(file.getAbsolutePath());

        // The cast assumes the model box holds a steady-state model, and any other model type
        // fails here with a ClassCastException.
        final ISteadyStateModel model = (ISteadyStateModel) modelBox.getModel();
        final String method = (String) referencedObjects.get(ss.getUID(METHOD));
        final FluxValueMap values = (FluxValueMap) referencedObjects.get(ss.getUID(FLUXVALUES));
        // These casts are unchecked generic casts, so a map with the wrong value type is not
        // caught here, only when an entry is later read as MapStringNum.
        final Map<String, MapStringNum> compRI = (Map<String, MapStringNum>) referencedObjects.get(ss.getUID(REACTIONINFO));
        final Map<String, MapStringNum> compMI = (Map<String, MapStringNum>) referencedObjects.get(ss.getUID(METABOLITEINFO));
        final String id = (String) referencedObjects.get(ss.getUID(NAME));

        final ExpMeasuredFluxes measuredFluxes = (ExpMeasuredFluxes) referencedObjects.get(ss.getUID(MEASUREDFLUXES));
        final FluxRatioConstraintList fluxRatioConstraints = (FluxRatioConstraintList) referencedObjects.get(ss.getUID(FLUXRATIOS));
        final GeneticConditions genCond = (GeneticConditions) referencedObjects.get(ss.getUID(GENCOND));

        // This is an unchecked cast as well; the map links a reaction id to the constraint applied
        // and the source it came from.
        final Map<String, Pair<ReactionConstraint, MFAConstraintSource>> usedConstraints = (Map<String, Pair<ReactionConstraint, MFAConstraintSource>>) referencedObjects.get(ss.getUID(USED_CONSTRAINTS));

        // The constructor takes only the model, the classic algebra descriptor and the flux
        // values, so the two complementary-info maps and the genetic conditions are set separately
        // afterwards.
        final SteadyStateSimulationResult result = new MFAClassicAlgebraResult(model, MFAApproaches.classicAlgebra.getPropertyDescriptor(), values);
        result.setComplementaryInfoMetabolites(compMI);
        result.setComplementaryInfoReactions(compRI);
        result.setGeneticConditions(genCond);

        // The genetic conditions go into both the rebuilt result and the box, so both refer to the
        // same object.
        return new MFAClassicAlgebraResultBox(id, modelBox.getOwnerProject(), result, measuredFluxes, fluxRatioConstraints, genCond, usedConstraints);
    }

}
