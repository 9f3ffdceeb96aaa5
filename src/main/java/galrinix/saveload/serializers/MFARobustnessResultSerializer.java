/*
 * Stores and restores MFARobustnessResultBox results. These pair an MFARobustnessResult with the
 * measured fluxes, flux ratio constraints and used constraints held by the box. save writes the
 * result's conditions, method, objective and per-flux objective values, and the interval settings,
 * into a keyed SerializeOptFluxStructure. load reads the structure back and resolves each value
 * from referencedObjects through the UID stored for its key. It rebuilds the result with the
 * constructor and setters and takes the model from the model box under MODEL_BOX. Keys must match
 * between the two methods.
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
import metabolic.simulation.mfa2.methods.robustness.MFARobustnessResult;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;

import galrinix.datatypes.methodresults.multipledistributions.MFARobustnessResultBox;

import optflux.core.datatypes.model.ModelBox;
import optflux.core.saveloadproject.SaveLoadManager;
import optflux.core.saveloadproject.SerializeOptFluxStructure;

import utilities.datastructures.pair.Pair;

/**
 * 
 * Stores MFARobustnessResultBox results in hard disk.
 * 
 */
public class MFARobustnessResultSerializer extends MFAResultSerializer<MFARobustnessResultBox> {

	/**
	 * Keys for the fields that only robustness results have, added to the shared keys of the base
	 * class.
	 */
	protected final static String FLUX_OBJECTIVE_VALUES = "FLUXOBJVALUES";
	protected final static String PERCENTAGE_INTERVAL = "PERCINTERV";
	protected final static String NUMBER_INTERVALS = "NINTERVALS";
	
	@Override
    public void save( MFARobustnessResultBox obj ) throws Exception
    {
		String projectId = obj.getOwnerProject().getProjectFolderName();
        // Relative path beginning with a separator; the workspace is prepended only when the
        // structure is written.
        String file =
            SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() + projectId +
            SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() + SaveLoadManager.getInstance().getBASE_DATATYPE_FOLDER() +
            SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() + this.getSufix() + "."+this.convertName(obj.getName())+".ss";

        MFARobustnessResult res = obj.getSimulationResult();
        
        SerializeOptFluxStructure ss = SerializeOptFluxStructure.createEmptyStructure();
        
        // The model is a linked field; load takes it from the model box rather than by UID.
        ss.putLinkedField(MODEL, res.getModel() ); 
        ss.putContainedField( ENVCOND, res.getEnvironmentalConditions());
        // Measured fluxes and ratio constraints come from the box, not from the robustness result.
        ss.putContainedField( MEASUREDFLUXES, obj.getMeasuredFluxes());
        ss.putContainedField( FLUXRATIOS, obj.getFluxRatioConstraints());
        ss.putContainedField( GENCOND, res.getGeneticConditions());
        ss.putContainedField( METHOD, res.getMethod());
        ss.putContainedField( NAME, obj.getName());
        
        ss.putContainedField( USED_CONSTRAINTS, obj.getUsedConstraints());
        ss.putContainedField( OFVALUE, res.getOFvalue());
        ss.putContainedField( OFSTRING, res.getOFString());
        
        // The two interval values go in as numbers, and load unboxes them as Integer.
        ss.putContainedField( FLUX_OBJECTIVE_VALUES, res.getFluxObjectiveValues());
        ss.putContainedField( PERCENTAGE_INTERVAL, res.getPercentageInterval());
        ss.putContainedField( NUMBER_INTERVALS, res.getNumberOfIntervals());        

        
        SerializeOptFluxStructure.saveSerializedStructure( this.getWorkspace() + file, ss );
       
    }
    
    
    /**
     * Needs the model box under MODEL_BOX and each stored value under its UID in
     * referencedObjects. A missing model box throws NullPointerException at getModel.
     */
    @Override
    public MFARobustnessResultBox load( File file, Map<String, Object> referencedObjects ) throws IOException, ClassNotFoundException
    {
	
		// The owner project of the rebuilt box is taken from this model box.
		ModelBox<?> modelBox = (ModelBox<?>) referencedObjects.get( SaveLoadManager.getInstance().getMODEL_BOX());
		
		
		SerializeOptFluxStructure ss =  SerializeOptFluxStructure.loadStructure( file.getAbsolutePath());
		
		
		ISteadyStateModel model = (ISteadyStateModel)modelBox.getModel();
		EnvironmentalConditions envCond = (EnvironmentalConditions)referencedObjects.get( (ss.getUID( ENVCOND)));
		GeneticConditions genCond = (GeneticConditions)referencedObjects.get( (ss.getUID( GENCOND)));
		String method =  (String) referencedObjects.get( (ss.getUID( METHOD)));
        String id = (String) referencedObjects.get( (ss.getUID( NAME)));
        ExpMeasuredFluxes measuredFluxes = (ExpMeasuredFluxes) referencedObjects.get( (ss.getUID( MEASUREDFLUXES)) );
        FluxRatioConstraintList fluxRatioConstraints = (FluxRatioConstraintList) 
                    referencedObjects.get( (ss.getUID( FLUXRATIOS)) );
        
        Map<String,Pair<ReactionConstraint,MFAConstraintSource>> usedConstraints = 
                (Map<String, Pair<ReactionConstraint, MFAConstraintSource>>) referencedObjects.get( (ss.getUID( USED_CONSTRAINTS)) );
        
        // Per-flux objective values come back as a map from a key string to a double array; the
        // cast is unchecked.
        Map<String, double[]> fluxObjValues = (Map<String, double[]>) referencedObjects.get( (ss.getUID( FLUX_OBJECTIVE_VALUES)) );
        // Unboxing to int throws NullPointerException if either interval entry is missing, and
        // ClassCastException if it is not an Integer.
        int percentageInterval = (Integer) referencedObjects.get( (ss.getUID( PERCENTAGE_INTERVAL)) );
        int nIntervals = (Integer) referencedObjects.get( (ss.getUID( NUMBER_INTERVALS)) );

        String ofString = (String) referencedObjects.get( (ss.getUID( OFSTRING)));
        // A missing objective value stays null here, since it is kept as a boxed Double.
        Double OFvalue = (Double) referencedObjects.get( (ss.getUID( OFVALUE)));
		
		MFARobustnessResult result = new MFARobustnessResult(
		                model, method, percentageInterval, nIntervals);
		
		// Environmental and genetic conditions, objective and flux objective values are not
		// constructor arguments, so they are filled in through setters before the box is built.
		result.setEnvironmentalConditions(envCond);
		result.setGeneticConditions(genCond);
		
		result.setOFvalue(OFvalue);
		result.setOFString(ofString);
		
		result.setFluxObjectiveValues(fluxObjValues);
		result.setPercentageInterval(percentageInterval);
		result.setNumberOfIntervals(nIntervals);
		
		// Genetic conditions go both into the result and into the box. Measured fluxes, ratio
		// constraints and used constraints go only to the box.
		return new MFARobustnessResultBox(id, modelBox.getOwnerProject(), result, 
		        measuredFluxes, fluxRatioConstraints, genCond, usedConstraints);
    }

   
}
