/*
 * Stores and restores MFAQPResultBox results: a box's steady-state simulation result together with
 * the measured fluxes, flux ratio constraints and used constraints it carries. save copies each
 * part into a keyed SerializeOptFluxStructure and writes it under the workspace. load reads a
 * structure back, fetches each stored value from referencedObjects by the UID the structure
 * records for its key, and builds a new result and box. The model is not read from the structure;
 * it comes from the model box held in referencedObjects under the manager's MODEL_BOX key. The
 * keys written by save and read by load must stay in step.
 */
package galrinix.saveload.serializers;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import metabolic.model.components.EnvironmentalConditions;
import metabolic.model.components.ReactionConstraint;
import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.simulation.components.FluxValueMap;
import metabolic.simulation.components.GeneticConditions;
import metabolic.simulation.components.SteadyStateSimulationResult;
import metabolic.simulation.mfa2.ExpMeasuredFluxes;
import metabolic.simulation.mfa2.MFAConstraintSource;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;

import galrinix.datatypes.methodresults.MFAQPResultBox;

import optflux.core.datatypes.model.ModelBox;
import optflux.core.saveloadproject.SaveLoadManager;
import optflux.core.saveloadproject.SerializeOptFluxStructure;

import solvers.lp.LPSolutionType;

import utilities.datastructures.map.MapStringNum;
import utilities.datastructures.pair.Pair;

/**
 * 
 * Stores MFAQPResultBox results in hard disk.
 * 
 */

public class MFAQPResultSerializer extends MFAResultSerializer<MFAQPResultBox> {

	
	
	@Override
    public void save( MFAQPResultBox obj ) throws Exception
    {
		String projectId = obj.getOwnerProject().getProjectFolderName();
        // This path is relative and begins with a separator; the workspace is prepended only at
        // the write. For workspace W it becomes W, separator, project folder, separator, base
        // folder, separator, suffix.name.ss.
        String file =
            SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() + projectId +
            SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() + SaveLoadManager.getInstance().getBASE_DATATYPE_FOLDER() +
            SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() + this.getSufix() + "."+this.convertName(obj.getName())+".ss";

        SteadyStateSimulationResult res = obj.getSimulationResult();
        
       
       
        
        SerializeOptFluxStructure ss = SerializeOptFluxStructure.createEmptyStructure();
        
        // Only the model goes in as a linked field. load never reads MODEL back by UID and takes
        // the model from the model box instead.
        ss.putLinkedField(MODEL, res.getModel() ); 
        ss.putContainedField( ENVCOND, res.getEnvironmentalConditions());
        // Measured fluxes and ratio constraints are read from the box, not from the simulation
        // result.
        ss.putContainedField( MEASUREDFLUXES, obj.getMeasuredFluxes());
        ss.putContainedField( FLUXRATIOS, obj.getFluxRatioConstraints());
        ss.putContainedField( GENCOND, res.getGeneticConditions());
        ss.putContainedField( METHOD, res.getMethod());
        ss.putContainedField( FLUXVALUES, res.getFluxValues());
        ss.putContainedField( REACTIONINFO, res.getComplementaryInfoReactions());
        ss.putContainedField( METABOLITEINFO, res.getComplementaryInfoMetabolites());
        ss.putContainedField( SOLVEROUT, res.getSolverOutput());
        // OFVALUE and OFSTRING are stored separately, and load passes both to the result's
        // constructor.
        ss.putContainedField( OFVALUE, res.getOFvalue());
        ss.putContainedField( OFSTRING, res.getOFString());
        // The name is stored so that load can give the rebuilt box the same id.
        ss.putContainedField( NAME, obj.getName());
        ss.putContainedField(LPSOLUTIONTYPE,res.getSolutionType());
        ss.putContainedField( USED_CONSTRAINTS, obj.getUsedConstraints());
        
        SerializeOptFluxStructure.saveSerializedStructure( this.getWorkspace() + file, ss );
       
    }
    
    
    /**
     * Expects referencedObjects to hold the model box under MODEL_BOX and every contained value
     * under its UID. A missing model box throws NullPointerException at getModel, while any other
     * missing entry simply comes back as null.
     */
    @Override
    public MFAQPResultBox load( File file, Map<String, Object> referencedObjects ) throws IOException, ClassNotFoundException
    {
	
		ModelBox<?> modelBox = (ModelBox<?>) referencedObjects.get( SaveLoadManager.getInstance().getMODEL_BOX());
		
		
		SerializeOptFluxStructure ss =  SerializeOptFluxStructure.loadStructure( file.getAbsolutePath());
		
		
		// The boxed model must be an ISteadyStateModel, or this cast throws ClassCastException.
		ISteadyStateModel model = (ISteadyStateModel)modelBox.getModel();
		EnvironmentalConditions envCond = (EnvironmentalConditions)referencedObjects.get( (ss.getUID( ENVCOND)));
		GeneticConditions genCond = (GeneticConditions)referencedObjects.get( (ss.getUID( GENCOND)));
		String method =  (String) referencedObjects.get( (ss.getUID( METHOD)));
		FluxValueMap values = (FluxValueMap) referencedObjects.get( (ss.getUID( FLUXVALUES)));
		Map<String, MapStringNum> compRI = (Map<String, MapStringNum>) referencedObjects.get( (ss.getUID( REACTIONINFO)));
		Map<String, MapStringNum> compMI = (Map<String, MapStringNum>) referencedObjects.get( (ss.getUID( METABOLITEINFO)));
		String solverOut =  (String) referencedObjects.get( (ss.getUID( SOLVEROUT)));
		String ofString = (String) referencedObjects.get( (ss.getUID( OFSTRING)));
        // The objective value stays a boxed Double, so a missing entry passes through as null
        // rather than failing on unboxing.
        Double OFvalue = (Double) referencedObjects.get( (ss.getUID( OFVALUE)));
        String id = (String) referencedObjects.get( (ss.getUID( NAME)));
        LPSolutionType st = (LPSolutionType) referencedObjects.get((ss.getUID(LPSOLUTIONTYPE)));
        Map<String, Pair<ReactionConstraint, MFAConstraintSource>> usedConstraints = 
                (Map<String, Pair<ReactionConstraint, MFAConstraintSource>>) referencedObjects.get( (ss.getUID( USED_CONSTRAINTS)));
		ExpMeasuredFluxes measuredFluxes = (ExpMeasuredFluxes) referencedObjects.get( (ss.getUID( MEASUREDFLUXES)) );
		FluxRatioConstraintList fluxRatioConstraints = (FluxRatioConstraintList) 
		            referencedObjects.get( (ss.getUID( FLUXRATIOS)) );
        
		// The constructor takes no complementary information, so both maps are set on the result
		// afterwards.
		SteadyStateSimulationResult result = new SteadyStateSimulationResult(
		                model, envCond, genCond, method, values, solverOut, OFvalue, ofString, st);
		
		result.setComplementaryInfoMetabolites( compMI );
		result.setComplementaryInfoReactions( compRI);
        
		
		
		// The owner project comes from the model box, not from the file. Genetic conditions go
		// both into the result and into the box.
		return new MFAQPResultBox(id, modelBox.getOwnerProject(), result, measuredFluxes, fluxRatioConstraints, genCond, usedConstraints);
    }

   
}
