/*
 * Saves a flux ratio constraint datatype as a serialized structure file under the project's
 * datatype folder, and restores it from that file. The save step writes the constraint list and
 * the datatype name as contained fields keyed by fixed strings. The load step reads those keys'
 * UIDs from the file and resolves them through referencedObjects. That map must already hold the
 * deserialized objects and the model box used to find the owner project.
 */
package galrinix.saveload.serializers;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;

import galrinix.datatypes.FluxRatioConstraintsDatatype;

import optflux.core.datatypes.model.ModelBox;
import optflux.core.saveloadproject.SaveLoadManager;
import optflux.core.saveloadproject.SerializeOptFluxStructure;

/**
 * Implements the logic for saving and loading FluxRatioConstraints datatype.
 *
 */
public class FluxRatioConstraintsSerializer extends MFAProjectElementSerializer<FluxRatioConstraintsDatatype> {

    /**
     * This key must stay the same between save and load, or loading cannot find the list's UID.
     */
    protected static final String FLUXRATIOS = "fluxRatioConstraints";

    public FluxRatioConstraintsSerializer() {
    }

    @Override
    public void save(final FluxRatioConstraintsDatatype obj) throws Exception {
        final String projectId = obj.getOwnerProject().getProjectFolderName();
        // The file name is built as suffix + "." + converted name + ".ss" inside the project's
        // base datatype folder. The path is relative here, and the workspace prefix is added only
        // when the file is written.
        final String file = SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() + projectId + SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() + SaveLoadManager.getInstance().getBASE_DATATYPE_FOLDER()
                + SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() + getSufix() + "." + convertName(obj.getName()) + ".ss";

        final FluxRatioConstraintList fcs = obj.getFluxRatioConstraints();

        final SerializeOptFluxStructure ss = SerializeOptFluxStructure.createEmptyStructure();
        ss.putContainedField(FLUXRATIOS, fcs);
        ss.putContainedField(NAME, obj.getName());

        SerializeOptFluxStructure.saveSerializedStructure(getWorkspace() + file, ss);
    }

    @Override
    public FluxRatioConstraintsDatatype load(final File file, final Map<String, Object> referencedObjects) throws IOException, ClassNotFoundException {
        final ModelBox<?> modelBox = (ModelBox<?>) referencedObjects.get(SaveLoadManager.getInstance().getMODEL_BOX());

        final SerializeOptFluxStructure ss = SerializeOptFluxStructure.loadStructure(file.getAbsolutePath());
        // The returned object is whatever referencedObjects holds under the stored UID; a missing
        // entry yields null rather than an exception.
        final FluxRatioConstraintList fcs = (FluxRatioConstraintList) referencedObjects.get(ss.getUID(FLUXRATIOS));
        final String name = (String) referencedObjects.get(ss.getUID(NAME));

        // The owner project is taken from the referenced model box.
        return new FluxRatioConstraintsDatatype(fcs, name, modelBox.getOwnerProject());
    }
}
