/*
 * Saves an experimental measured-flux datatype as a serialized structure file in the project's
 * datatype folder, and rebuilds it from that file. Saving stores the flux set and the datatype
 * name as contained fields under fixed keys. Loading reads only the UIDs of those fields from the
 * file and fetches the actual objects from the referencedObjects map. The caller must already have
 * filled that map, including the model box entry that supplies the owner project.
 */
package galrinix.saveload.serializers;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import metabolic.simulation.mfa2.ExpMeasuredFluxes;

import galrinix.datatypes.ExpMeasuredFluxesDatatype;

import optflux.core.datatypes.model.ModelBox;
import optflux.core.saveloadproject.SaveLoadManager;
import optflux.core.saveloadproject.SerializeOptFluxStructure;

/**
 * Implements the logic for saving and loading ExpMeasuredFluxes datatype
 *
 */
public class ExpMeasuredFluxesSerializer extends MFAProjectElementSerializer<ExpMeasuredFluxesDatatype> {

    /**
     * The flux set is stored under this key, and load needs the same key to find its UID.
     */
    protected static final String EXPMEASURED = "expMeasuredFluxes";

    public ExpMeasuredFluxesSerializer() {
    }

    @Override
    public void save(final ExpMeasuredFluxesDatatype obj) throws Exception {
        final String projectId = obj.getOwnerProject().getProjectFolderName();
        // A path relative to the workspace: separator, project folder, separator, base datatype
        // folder, separator, then suffix, converted name and ".ss". With "/" as the separator this
        // takes the form /project/folder/suffix.name.ss.
        final String file = SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() + projectId + SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() + SaveLoadManager.getInstance().getBASE_DATATYPE_FOLDER()
                + SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() + getSufix() + "." + convertName(obj.getName()) + ".ss";

        final ExpMeasuredFluxes vms = obj.getMeasuredFluxes();

        final SerializeOptFluxStructure ss = SerializeOptFluxStructure.createEmptyStructure();
        ss.putContainedField(EXPMEASURED, vms);
        ss.putContainedField(NAME, obj.getName());

        SerializeOptFluxStructure.saveSerializedStructure(getWorkspace() + file, ss);
    }

    @Override
    public ExpMeasuredFluxesDatatype load(final File file, final Map<String, Object> referencedObjects) throws IOException, ClassNotFoundException {
        final ModelBox<?> modelBox = (ModelBox<?>) referencedObjects.get(SaveLoadManager.getInstance().getMODEL_BOX());

        final SerializeOptFluxStructure ss = SerializeOptFluxStructure.loadStructure(file.getAbsolutePath());
        // The structure only maps the key to a UID, and the deserialized object itself must
        // already be present in referencedObjects under that UID.
        final ExpMeasuredFluxes vms = (ExpMeasuredFluxes) referencedObjects.get(ss.getUID(EXPMEASURED));
        final String name = (String) referencedObjects.get(ss.getUID(NAME));

        // The owner project comes from the model box, not from the saved file.
        return new ExpMeasuredFluxesDatatype(vms, name, modelBox.getOwnerProject());
    }

}
