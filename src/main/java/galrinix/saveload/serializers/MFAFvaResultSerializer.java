/*
 * Writes an MFA flux variability result box to a ".ss" structure file in its project's datatype
 * folder, and rebuilds the box from such a file. save puts each part of the box and of its
 * MFAFvaResult into a SerializeOptFluxStructure under a string key. The model goes in as a linked
 * field and everything else as a contained field. load reads the structure back only to turn each
 * key into a UID, then fetches every object from the referencedObjects map the caller supplies, so
 * save and load must use the same keys. Keys such as MODEL and ENVCOND are inherited, and the
 * constants below add the variability-specific ones.
 */
package galrinix.saveload.serializers;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import metabolic.model.components.EnvironmentalConditions;
import metabolic.model.components.ReactionConstraint;
import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.simulation.components.GeneticConditions;
import metabolic.simulation.mfa2.ExpMeasuredFluxes;
import metabolic.simulation.mfa2.MFAConstraintSource;
import metabolic.simulation.mfa2.methods.variability.MFAFvaResult;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;

import galrinix.datatypes.methodresults.multipledistributions.MFAFvaResultBox;

import optflux.core.datatypes.model.ModelBox;
import optflux.core.saveloadproject.SaveLoadManager;
import optflux.core.saveloadproject.SerializeOptFluxStructure;

import utilities.datastructures.pair.Pair;

public class MFAFvaResultSerializer extends MFAResultSerializer<MFAFvaResultBox>{


	/**
	 * Keys for the fields only a variability result has; save writes each one and load looks it up
	 * by the same constant.
	 */
	protected static final String FLUX_TIGHT_BOUNDS = "FLUXTIGHTBOUNDS";
	protected static final String OBJECTIVE_FLUX = "OBJECTIVEFLUX";
	protected static final String OBJECTIVE_FLUX_VALUE = "OBJECTIVEFLUXVALUE";
	protected static final String MIN_PERCENTAGE = "MINPERCENTAGE";
	protected static final String MIN_PERCENTAGE_FLUX = "MINPERCENTAGEFLUX";
	protected static final String MIN_PERCENTAGE_FLUX_VALUE = "MINPERCENTAGEFLUXVALUE";
	
	@Override
	public void save(MFAFvaResultBox obj) throws Exception {
		String projectId = obj.getOwnerProject().getProjectFolderName();	
		// The path is relative to the workspace, which is prefixed only at the write call:
		// separator, project folder, separator, datatype folder, separator, then suffix, a dot,
		// the converted name and ".ss". With separator "/" and project folder "p1" it starts
		// "/p1/".
		String file = SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() + projectId + SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() + SaveLoadManager.getInstance().getBASE_DATATYPE_FOLDER() + SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() +  getSufix()+"."+convertName(obj.getName()) + ".ss";
		
		MFAFvaResult res = obj.getSimulationResult();
			
		SerializeOptFluxStructure ss = SerializeOptFluxStructure.createEmptyStructure();
		
		// Only the model is linked rather than contained; load never looks it up and takes the
		// model from the model box instead.
		ss.putLinkedField(MODEL, res.getModel());	
		ss.putContainedField(ENVCOND, res.getEnvironmentalConditions());
		// Measured fluxes and ratio constraints come from the box, not the result, and on load
		// they go back into the box constructor.
		ss.putContainedField(MEASUREDFLUXES, obj.getMeasuredFluxes());
		ss.putContainedField(FLUXRATIOS, obj.getFluxRatioConstraints());
		ss.putContainedField(GENCOND, res.getGeneticConditions());		
		ss.putContainedField(METHOD, res.getMethod());		
		ss.putContainedField(NAME, obj.getName());	
		ss.putContainedField(FLUX_TIGHT_BOUNDS, res.getFluxBounds());	
		ss.putContainedField(USED_CONSTRAINTS, obj.getUsedConstraints());	
		ss.putContainedField(OBJECTIVE_FLUX, res.getObjectiveFlux());
		ss.putContainedField(OBJECTIVE_FLUX_VALUE, res.getObjectiveFluxValue());
		ss.putContainedField(MIN_PERCENTAGE, res.getMinPercentage());
		ss.putContainedField(MIN_PERCENTAGE_FLUX, res.getMinPercentageFlux());
		ss.putContainedField(MIN_PERCENTAGE_FLUX_VALUE, res.getMinPercentageFluxValue());
	
		SerializeOptFluxStructure.saveSerializedStructure(getWorkspace()+file, ss);
	}

	@Override
	public MFAFvaResultBox load(File file,
			Map<String, Object> referencedObjects) throws IOException,
			ClassNotFoundException {
		// The model box is expected under the manager's model-box key; if it is absent, the
		// getModel call below throws a NullPointerException.
		ModelBox<?> modelBox = (ModelBox<?>) referencedObjects.get(SaveLoadManager.getInstance().getMODEL_BOX());
		
		SerializeOptFluxStructure ss = SerializeOptFluxStructure.loadStructure(file.getAbsolutePath());
		
		ISteadyStateModel model = (ISteadyStateModel) modelBox.getModel();
		EnvironmentalConditions envCond = (EnvironmentalConditions) referencedObjects.get(ss.getUID(ENVCOND));					
		GeneticConditions genCond = (GeneticConditions) referencedObjects.get(ss.getUID(GENCOND));
		String method = (String) referencedObjects.get(ss.getUID(METHOD));
		String id = (String) referencedObjects.get(ss.getUID(NAME));			
		ExpMeasuredFluxes measuredFluxes = (ExpMeasuredFluxes) referencedObjects.get(ss.getUID(MEASUREDFLUXES));
		FluxRatioConstraintList fluxRatioConstraints = (FluxRatioConstraintList) referencedObjects.get(ss.getUID(FLUXRATIOS));
		
		Map<String,ReactionConstraint> fluxBounds = (Map<String, ReactionConstraint>) referencedObjects.get(ss.getUID(FLUX_TIGHT_BOUNDS));
		Map<String,Pair<ReactionConstraint, MFAConstraintSource>> usedConstraints = (Map<String, Pair<ReactionConstraint, MFAConstraintSource>>) referencedObjects.get(ss.getUID(USED_CONSTRAINTS));
		String objectiveFluxId = (String) referencedObjects.get(ss.getUID(OBJECTIVE_FLUX));
		// Each of these three lookups unboxes to double, so a missing entry throws a
		// NullPointerException here.
		double objectiveFluxValue = (Double) referencedObjects.get(ss.getUID(OBJECTIVE_FLUX_VALUE));
		double minPercentage = (Double) referencedObjects.get(ss.getUID(MIN_PERCENTAGE));
		String minPercentageFlux = (String) referencedObjects.get(ss.getUID(MIN_PERCENTAGE_FLUX));
		double minPercentageFluxValue = (Double) referencedObjects.get(ss.getUID(MIN_PERCENTAGE_FLUX_VALUE));
		
		// Only the model and method go to the constructor; setters restore conditions, bounds,
		// objective and minimum-percentage data, while used constraints are handed to the box
		// instead.
		MFAFvaResult result = new MFAFvaResult(model, method);
		result.setEnvironmentalConditions(envCond);
		result.setGeneticConditions(genCond);	
		result.setFluxBounds(fluxBounds);		
		
		result.setObjectiveFlux(objectiveFluxId);
		result.setObjectiveFluxValue(objectiveFluxValue);
		result.setMinPercentage(minPercentage);
		result.setMinPercentageFlux(minPercentageFlux);
		result.setMinPercentageFluxValue(minPercentageFluxValue);
		// The owner project is taken from the model box, not from the file; genCond is passed to
		// both the result and the box.
		return new MFAFvaResultBox(id,  modelBox.getOwnerProject(), result, measuredFluxes,fluxRatioConstraints, genCond, usedConstraints);
		}

}
