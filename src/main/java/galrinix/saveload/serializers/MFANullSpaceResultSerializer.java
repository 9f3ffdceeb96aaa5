/*
 * Writes an MFA null-space result box to a ".ss" structure file, reads it back, deletes the file,
 * and adds a loaded box to a project. Unlike the other MFA serializers it extends
 * AbstractBinSerializer directly. It therefore supplies its own suffix and list name through
 * MFADatatypeDescriptors and uses string literal keys. save links the project's model and the
 * genetic conditions and contains the measured fluxes, ratio constraints, null-space solution and
 * name. load resolves those keys to UIDs and takes the objects from referencedObjects.
 */
package galrinix.saveload.serializers;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import metabolic.simulation.components.GeneticConditions;
import metabolic.simulation.mfa2.ExpMeasuredFluxes;
import metabolic.simulation.mfa2.methods.nullspace.MFANullSpaceSolution;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;

import galrinix.datatypes.methodresults.MFANullSpaceResultBox;

import optflux.core.datatypes.model.ModelBox;
import optflux.core.datatypes.project.InvalidElementListException;
import optflux.core.datatypes.project.Project;
import optflux.core.datatypes.project.interfaces.ISimulationResult;
import optflux.core.operations.GenericOperation;
import optflux.core.saveloadproject.SaveLoadManager;
import optflux.core.saveloadproject.SerializeOptFluxStructure;
import optflux.core.saveloadproject.abstractions.AbstractBinSerializer;

import utilities.io.FileUtils;

public class MFANullSpaceResultSerializer extends AbstractBinSerializer<MFANullSpaceResultBox>{
	/**
	 * Key for the null-space solution, shared by save and load.
	 */
	protected static final String NULLSPACESOLUTION = "NULLSPACESOLUTION";
	protected static final String SOLS = "NULLSPACESOLUTIONS";
	protected static final String PROJECT = "PROJECT";
	

	@Override
	public void remove(MFANullSpaceResultBox obj) {
		String projectId = obj.getOwnerProject().getProjectFolderName();
		// The file name is built from the name, so nothing is removed for a box without one; the
		// workspace is prefixed here, giving the same full path that save writes to, so the two
		// must change together.
		if (obj.getName() != null){
			String folder = getWorkspace() + SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() + projectId + SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() + SaveLoadManager.getInstance().getBASE_DATATYPE_FOLDER() + SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() +  getSufix()+ "."+convertName(obj.getName()) + ".ss";
			FileUtils.remove(folder);
		} 
	}


	@SuppressWarnings({"rawtypes", "unchecked"})
	public void putInProject(Project p, File file,
			Map<String, Object> dependetObjects) {
		
		ISimulationResult res = null;
		// Load errors are printed and swallowed; res then stays null and the null check below
		// skips registration.
		try {
			res = this.load(file, dependetObjects);
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}
		
		try {
			// Registers the result under the list name from MFADatatypeDescriptors; an
			// InvalidElementListException is printed and ignored.
			if (res != null)
				GenericOperation.addSimulationResult(p, ((Class)MFANullSpaceResultBox.class), (ISimulationResult<?>)res, getListName());
		} catch (InvalidElementListException e) {
			e.printStackTrace();
		}
			
	}


	/**
	 * The suffix is looked up by box class and starts the file name in both save and remove.
	 */
	public String getSufix() {
		return MFADatatypeDescriptors.getSufix(MFANullSpaceResultBox.class);
	}


	public String getListName() {
		return MFADatatypeDescriptors.getListName(MFANullSpaceResultBox.class);
	}


	@Override
	public void save(MFANullSpaceResultBox obj) throws Exception {
		String projectId = obj.getOwnerProject().getProjectFolderName();	
		String file = SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() + projectId + SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() + SaveLoadManager.getInstance().getBASE_DATATYPE_FOLDER() + SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() +  getSufix()+"."+convertName(obj.getName()) + ".ss";
			
		SerializeOptFluxStructure ss = SerializeOptFluxStructure.createEmptyStructure();
		
		// The model is taken from the owner project's model box, and load does not look it up.
		ss.putLinkedField("MODEL", obj.getOwnerProject().getModelBox().getModel());	
		// Genetic conditions are linked here, whereas the MFAResultSerializer subclasses contain
		// them; these literal keys must match those in load.
		ss.putLinkedField("GENCOND", obj.getGeneticConditions());
		ss.putContainedField("MEASUREDFLUXES", obj.getMeasuredFluxes());
		ss.putContainedField("FLUXRATIOS", obj.getFluxRatioConstraints());

		ss.putContainedField(NULLSPACESOLUTION, obj.getNullSpaceSolution());
		ss.putContainedField("NAME", obj.getName());

		SerializeOptFluxStructure.saveSerializedStructure(getWorkspace()+file, ss);
		
	}


	@Override
	public MFANullSpaceResultBox load(File file,
			Map<String, Object> referencedObjects) throws IOException,
			ClassNotFoundException {
		// A missing model-box entry leaves modelBox null, and the getOwnerProject call at the end
		// then throws.
		ModelBox<?> modelBox = (ModelBox<?>) referencedObjects.get(SaveLoadManager.getInstance().getMODEL_BOX());
		
		SerializeOptFluxStructure ss = SerializeOptFluxStructure.loadStructure(file.getAbsolutePath());
		
		String id = (String) referencedObjects.get(ss.getUID("NAME"));			
		ExpMeasuredFluxes measuredFluxes = (ExpMeasuredFluxes) referencedObjects.get(ss.getUID("MEASUREDFLUXES"));
		FluxRatioConstraintList fluxRatioConstraints = (FluxRatioConstraintList) referencedObjects.get(ss.getUID("FLUXRATIOS"));
		GeneticConditions genCond = (GeneticConditions) referencedObjects.get(ss.getUID("GENCOND"));
		Project project = (Project) referencedObjects.get(ss.getUID(PROJECT));
		MFANullSpaceSolution solution = (MFANullSpaceSolution) referencedObjects.get(ss.getUID(NULLSPACESOLUTION));
		
		// The owner project comes from the model box, not from the file.
		return new MFANullSpaceResultBox(id, modelBox.getOwnerProject(), measuredFluxes, fluxRatioConstraints, genCond, solution);
	}
	
	

}
