/*
 * Stores and restores MFATightBoundsResultBox instances. These pair an MFATightBoundsResult,
 * holding a bound per flux, with the measured fluxes, flux ratio constraints and used constraints
 * kept in the box. save places these parts, the conditions, method and name into a keyed
 * SerializeOptFluxStructure and writes it under the workspace. load reads the structure, fetches
 * each value from referencedObjects by the UID recorded for its key, and builds the result with
 * the model from the model box under MODEL_BOX. Unlike the other result serializers, no objective
 * value or string is written.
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
import metabolic.simulation.mfa2.methods.variability.MFATightBoundsResult;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;

import galrinix.datatypes.methodresults.multipledistributions.MFATightBoundsResultBox;

import optflux.core.datatypes.model.ModelBox;
import optflux.core.saveloadproject.SaveLoadManager;
import optflux.core.saveloadproject.SerializeOptFluxStructure;

import utilities.datastructures.pair.Pair;

/**
 * 
 * Stores MFATightBoundsResultBox instances in hard disk.
 * 
 */

public class MFATightBoundsResultSerializer extends MFAResultSerializer<MFATightBoundsResultBox> {

	/**
	 * Key for the map of tight bounds, the only field this result type adds to the shared keys.
	 */
	protected final static String FLUXTIGHTBOUNDS = "FLUXTIGHTBOUNDS";
	
	@Override
    public void save( MFATightBoundsResultBox obj ) throws Exception
    {
		String projectId = obj.getOwnerProject().getProjectFolderName();
        // Relative path beginning with a separator. For workspace W the file lands at W, project
        // folder, base folder, suffix.name.ss.
        String file =
            SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() + projectId +
            SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() + SaveLoadManager.getInstance().getBASE_DATATYPE_FOLDER() +
            SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() + this.getSufix() + "."+this.convertName(obj.getName())+".ss";

        MFATightBoundsResult res = obj.getSimulationResult();
        
        SerializeOptFluxStructure ss = SerializeOptFluxStructure.createEmptyStructure();
        
        // Only the model is linked rather than contained, and load never reads MODEL back.
        ss.putLinkedField(MODEL, res.getModel() ); 
        ss.putContainedField( ENVCOND, res.getEnvironmentalConditions());
        // Measured fluxes and ratio constraints are taken from the box, not from the bounds
        // result.
        ss.putContainedField( MEASUREDFLUXES, obj.getMeasuredFluxes());
        ss.putContainedField( FLUXRATIOS, obj.getFluxRatioConstraints());
        ss.putContainedField( GENCOND, res.getGeneticConditions());
        ss.putContainedField( METHOD, res.getMethod());
        ss.putContainedField( NAME, obj.getName());
        
        // The bounds map is stored as one contained field under FLUXTIGHTBOUNDS.
        ss.putContainedField( FLUXTIGHTBOUNDS, res.getFluxBounds());
        ss.putContainedField( USED_CONSTRAINTS, obj.getUsedConstraints());
        
        SerializeOptFluxStructure.saveSerializedStructure( this.getWorkspace() + file, ss );
       
    }
    
    
    /**
     * Expects the model box under MODEL_BOX and each stored value under its UID. A missing model
     * box throws NullPointerException at getModel, while other missing entries become null.
     */
    @Override
    public MFATightBoundsResultBox load( File file, Map<String, Object> referencedObjects ) throws IOException, ClassNotFoundException
    {
	
		ModelBox<?> modelBox = (ModelBox<?>) referencedObjects.get( SaveLoadManager.getInstance().getMODEL_BOX());
		
		
		SerializeOptFluxStructure ss =  SerializeOptFluxStructure.loadStructure( file.getAbsolutePath());
		
		
		// The model must be an ISteadyStateModel, or this cast throws ClassCastException.
		ISteadyStateModel model = (ISteadyStateModel)modelBox.getModel();
		EnvironmentalConditions envCond = (EnvironmentalConditions)referencedObjects.get( (ss.getUID( ENVCOND)));
		GeneticConditions genCond = (GeneticConditions)referencedObjects.get( (ss.getUID( GENCOND)));
		String method =  (String) referencedObjects.get( (ss.getUID( METHOD)));
        String id = (String) referencedObjects.get( (ss.getUID( NAME)));
        ExpMeasuredFluxes measuredFluxes = (ExpMeasuredFluxes) referencedObjects.get( (ss.getUID( MEASUREDFLUXES)) );
        FluxRatioConstraintList fluxRatioConstraints = (FluxRatioConstraintList) 
                    referencedObjects.get( (ss.getUID( FLUXRATIOS)) );
        // Unchecked cast: a map from a key string to a ReactionConstraint.
        Map<String,ReactionConstraint> fluxBounds = (Map<String,ReactionConstraint>)referencedObjects.get((ss.getUID( FLUXTIGHTBOUNDS)));
        
        Map<String,Pair<ReactionConstraint,MFAConstraintSource>> usedConstraints = 
                (Map<String, Pair<ReactionConstraint, MFAConstraintSource>>) referencedObjects.get( (ss.getUID( USED_CONSTRAINTS)) );
        
		
		// Only model and method go to the constructor; conditions and bounds are set afterwards.
		MFATightBoundsResult result = new MFATightBoundsResult(model, method);
		
		result.setEnvironmentalConditions(envCond);
		result.setGeneticConditions(genCond);
		result.setFluxBounds(fluxBounds);
		
		
		// The owner project comes from the model box. Genetic conditions go both into the result
		// and into the box.
		return new MFATightBoundsResultBox(id, modelBox.getOwnerProject(), result, 
		        measuredFluxes, fluxRatioConstraints, genCond, usedConstraints);
    }

   
}
