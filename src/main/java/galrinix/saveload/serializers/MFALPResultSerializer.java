/*
 * Writes a linear-programming MFA result box, whose result is a SteadyStateSimulationResult, to a
 * ".ss" structure file and rebuilds it. save stores the model as a linked field. Conditions, flux
 * values, complementary reaction and metabolite info, solver output, objective value and string,
 * LP solution type, and the box's measured fluxes, ratio constraints and used constraints are
 * stored as contained fields under inherited keys. load maps each key to a UID through the loaded
 * structure and fetches the objects from referencedObjects. It then rebuilds the result through
 * its constructor and wraps it in a new box.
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

import galrinix.datatypes.methodresults.MFALPResultBox;

import optflux.core.datatypes.model.ModelBox;
import optflux.core.saveloadproject.SaveLoadManager;
import optflux.core.saveloadproject.SerializeOptFluxStructure;

import solvers.lp.LPSolutionType;

import utilities.datastructures.map.MapStringNum;
import utilities.datastructures.pair.Pair;

public class MFALPResultSerializer extends MFAResultSerializer<MFALPResultBox>{
	

	@Override
	public void save(MFALPResultBox obj) throws Exception {
		String projectId = obj.getOwnerProject().getProjectFolderName();	
		// The workspace is prefixed at the write call, so the file lands at workspace, separator,
		// project folder, separator, datatype folder, separator, suffix, a dot, the converted name
		// and ".ss".
		String file = SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() + projectId + SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() + SaveLoadManager.getInstance().getBASE_DATATYPE_FOLDER() + SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() +  getSufix()+"."+convertName(obj.getName()) + ".ss";
		
		SteadyStateSimulationResult res = obj.getSimulationResult();
			
		SerializeOptFluxStructure ss = SerializeOptFluxStructure.createEmptyStructure();
		
		// The model is linked, not contained, and is not looked up on load; the model box's model
		// is used there instead.
		ss.putLinkedField(MODEL, res.getModel());	
		ss.putContainedField(ENVCOND, res.getEnvironmentalConditions());
		ss.putContainedField(MEASUREDFLUXES, obj.getMeasuredFluxes());
		ss.putContainedField(FLUXRATIOS, obj.getFluxRatioConstraints());
		ss.putContainedField(GENCOND, res.getGeneticConditions());		
		ss.putContainedField(METHOD, res.getMethod());		
		ss.putContainedField(FLUXVALUES, res.getFluxValues());
		// Complementary info is stored as its own fields because the result constructor used on
		// load does not take it, so it is set afterwards.
		ss.putContainedField(REACTIONINFO, res.getComplementaryInfoReactions());		
		ss.putContainedField(METABOLITEINFO, res.getComplementaryInfoMetabolites());		
		ss.putContainedField(SOLVEROUT, res.getSolverOutput());		
		ss.putContainedField(OFVALUE, res.getOFvalue());
		ss.putContainedField(OFSTRING, res.getOFString());
		ss.putContainedField(NAME, obj.getName());
		ss.putContainedField(LPSOLUTIONTYPE, res.getSolutionType());
		ss.putContainedField(USED_CONSTRAINTS, obj.getUsedConstraints());
	
		SerializeOptFluxStructure.saveSerializedStructure(getWorkspace()+file, ss);
	}

	@Override
	public MFALPResultBox load(File file,
			Map<String, Object> referencedObjects) throws IOException,
			ClassNotFoundException {
		// If the model-box entry is absent, modelBox is null and the getModel call below throws a
		// NullPointerException.
		ModelBox<?> modelBox = (ModelBox<?>) referencedObjects.get(SaveLoadManager.getInstance().getMODEL_BOX());
		
		SerializeOptFluxStructure ss = SerializeOptFluxStructure.loadStructure(file.getAbsolutePath());
		
		ISteadyStateModel model = (ISteadyStateModel) modelBox.getModel();
		EnvironmentalConditions envCond = (EnvironmentalConditions) referencedObjects.get(ss.getUID(ENVCOND));					
		GeneticConditions genCond = (GeneticConditions) referencedObjects.get(ss.getUID(GENCOND));
		String method = (String) referencedObjects.get(ss.getUID(METHOD));
		FluxValueMap values = (FluxValueMap) referencedObjects.get(ss.getUID(FLUXVALUES));
		Map<String,MapStringNum> compRI = (Map<String, MapStringNum>) referencedObjects.get(ss.getUID(REACTIONINFO));
		Map<String,MapStringNum> compMI = (Map<String, MapStringNum>) referencedObjects.get(ss.getUID(METABOLITEINFO));
		String solverOut = (String) referencedObjects.get(ss.getUID(SOLVEROUT));
		String ofString = (String) referencedObjects.get(ss.getUID(OFSTRING));
		// Kept as a boxed Double, so a missing entry reaches the constructor as null instead of
		// failing on unboxing here.
		Double OFvalue = (Double) referencedObjects.get(ss.getUID(OFVALUE));
		String id = (String) referencedObjects.get(ss.getUID(NAME));
		LPSolutionType st = (LPSolutionType) referencedObjects.get(ss.getUID(LPSOLUTIONTYPE));	
		Map<String,Pair<ReactionConstraint, MFAConstraintSource>> usedConstraints = (Map<String, Pair<ReactionConstraint, MFAConstraintSource>>) referencedObjects.get(ss.getUID(USED_CONSTRAINTS));		
		ExpMeasuredFluxes measuredFluxes = (ExpMeasuredFluxes) referencedObjects.get(ss.getUID(MEASUREDFLUXES));
		FluxRatioConstraintList fluxRatioConstraints = (FluxRatioConstraintList) referencedObjects.get(ss.getUID(FLUXRATIOS));
		
		// Argument order must match the constructor: model, environment, genetics, method, flux
		// values, solver output, objective value, objective string, solution type.
		SteadyStateSimulationResult result = new SteadyStateSimulationResult(model, envCond, genCond, method, values, solverOut, OFvalue, ofString, st);
		result.setComplementaryInfoMetabolites(compMI);
		result.setComplementaryInfoReactions(compRI);
		// The box takes the model box's owner project rather than anything read from the file.
		return new MFALPResultBox(id, modelBox.getOwnerProject(), result, measuredFluxes,fluxRatioConstraints, genCond, usedConstraints);
		}

	
}
