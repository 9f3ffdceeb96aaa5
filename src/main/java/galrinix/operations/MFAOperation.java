/*
 * Collects metabolic flux analysis inputs through ordered ports and runs the analysis when the
 * last port, computeSensitivity, is set. runMFA unwraps the optional input datatypes to raw
 * objects or null, builds an MFAControlCenter, and dispatches on the approach: classic algebra,
 * null space, or one of the solver-based methods. Each branch configures the control center,
 * simulates, and wraps the result in an approach-specific result box named by getResultBoxId. It
 * then records the constraints used and adds the box to the project's simulation results. Any
 * exception during the run is shown as a workbench warning instead of being thrown.
 */
package galrinix.operations;

import es.uvigo.ei.aibench.core.operation.annotation.Direction;
import es.uvigo.ei.aibench.core.operation.annotation.Operation;
import es.uvigo.ei.aibench.core.operation.annotation.Port;
import es.uvigo.ei.aibench.workbench.Workbench;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import metabolic.model.components.EnvironmentalConditions;
import metabolic.model.components.ReactionConstraint;
import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.simulation.components.GeneticConditions;
import metabolic.simulation.components.ISteadyStateSimulationMethod;
import metabolic.simulation.components.SteadyStateSimulationResult;
import metabolic.simulation.formulations.exceptions.UnregistaredMethodException;
import metabolic.simulation.mfa2.ExpMeasuredFluxes;
import metabolic.simulation.mfa2.MFAConstraintSource;
import metabolic.simulation.mfa2.MFAControlCenter;
import metabolic.simulation.mfa2.MFAOverrideModel;
import metabolic.simulation.mfa2.methods.MFAApproaches;
import metabolic.simulation.mfa2.methods.MFAWithSolvers;
import metabolic.simulation.mfa2.methods.linearprogramming.MFAParsimonious;
import metabolic.simulation.mfa2.methods.nullspace.MFANullSpace;
import metabolic.simulation.mfa2.methods.nullspace.MFANullSpaceSolution;
import metabolic.simulation.mfa2.methods.variability.MFAFvaResult;
import metabolic.simulation.mfa2.methods.variability.MFATightBoundsResult;
import metabolic.simulation.mfa2.properties.MFASystemType;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;

import galrinix.datatypes.ExpMeasuredFluxesDatatype;
import galrinix.datatypes.FluxRatioConstraintsDatatype;
import galrinix.datatypes.methodresults.MFAClassicAlgebraResultBox;
import galrinix.datatypes.methodresults.MFALPResultBox;
import galrinix.datatypes.methodresults.MFANullSpaceResultBox;
import galrinix.datatypes.methodresults.MFAParsimoniousResultBox;
import galrinix.datatypes.methodresults.MFAQPResultBox;
import galrinix.datatypes.methodresults.MFAResultBox;
import galrinix.datatypes.methodresults.multipledistributions.MFAFvaResultBox;
import galrinix.datatypes.methodresults.multipledistributions.MFATightBoundsResultBox;
import galrinix.saveload.serializers.MFADatatypeDescriptors;

import optflux.core.datatypes.project.InvalidElementListException;
import optflux.core.datatypes.project.Project;
import optflux.core.operations.GenericOperation;
import optflux.simulation.datatypes.EnvironmentalConditionsDataType;
import optflux.simulation.propertiesmanager.utils.SimulationPropUtils;

import utilities.datastructures.pair.Pair;

import utils.InvalidFormulationException;

@Operation(name = "CBFA Simulation", description = "Flux Analysis", enabled =false)
public class MFAOperation {

	/**
	 * This is read for the model and for registering results, so it must be set before the run
	 * starts.
	 */
	protected Project project;

	protected EnvironmentalConditionsDataType environmentalConditions;
	/**
	 * No port here sets this, so it stays null unless a subclass fills it, as the gene knockout
	 * operation does.
	 */
	protected GeneticConditions geneticConditions;
	protected ExpMeasuredFluxesDatatype measuredFluxes;
	protected FluxRatioConstraintsDatatype fluxRatioConstraints;

	protected MFASystemType systemType;
	protected MFAApproaches approach;
	protected Map<String, Double> objectiveFunction;
	/**
	 * These are boxed types, so an unset port leaves null. The FBA, pFBA and FVA branches treat a
	 * null maximization flag as false.
	 */
	protected Boolean isMaximization;
	/**
	 * This field and minimumPercentageFlux are used only by the FVA branch.
	 */
	protected Double minimumPercentage;
	protected String minimumPercentageFlux;
	/**
	 * This field and alpha are used only for overdetermined classic algebra, and alpha only when
	 * the fitting is not the plain least-squares option.
	 */
	protected String fitting;
	protected Double alpha;
	/**
	 * This field and computeSensitivity are read only by the null-space branch.
	 */
	protected Boolean alternativeFluxesSolution;
	protected Boolean computeSensitivity;


	@Port(name = "Project", direction = Direction.INPUT, order = 1)
	public void setProject(Project project) {
		this.project = project;
	}


	@Port(name = "MeasuredFluxes", direction = Direction.INPUT, order = 2)
	public void setMeasuredFluxes(ExpMeasuredFluxesDatatype measuredFluxes){
		this.measuredFluxes = measuredFluxes;
	}


	@Port(name = "FluxRatioConstraints", direction = Direction.INPUT, order = 3)
	public void setFluxRatioConstraints(FluxRatioConstraintsDatatype fluxRatioConstraints){
		this.fluxRatioConstraints = fluxRatioConstraints;
	}	


	@Port(name = "SystemType", direction = Direction.INPUT, order = 4)
	public void setSystemType(MFASystemType systemType) {
		this.systemType = systemType;
	}


	@Port(name = "Approach", direction = Direction.INPUT, order = 5)
	public void setApproach(MFAApproaches approach) {
		this.approach = approach;
	}

	@Port(name = "EnvironmentalConditions", direction = Direction.INPUT, order = 6)
	public void setEnvironmentalConditions(EnvironmentalConditionsDataType environmentalConditions) {
		this.environmentalConditions = environmentalConditions;
	}


	@Port(name = "ObjectiveFunction", direction = Direction.INPUT, order = 7)
	public void setObjectiveFunction(Map<String, Double> objectiveFunction) {
		this.objectiveFunction = objectiveFunction;
	}


	@Port(name = "isMaximization", direction = Direction.INPUT, order = 8)
	public void setMaximization(boolean isMaximization) {
		this.isMaximization = isMaximization;	
	}

	@Port(name = "minimumPercentage", direction = Direction.INPUT, order = 9)
	public void setMinimumPercentage(Double minimumPercentage) {
		this.minimumPercentage = minimumPercentage;			
	}

	@Port(name = "minimumPercentageFlux", direction = Direction.INPUT, order = 10)
	public void setMinimumPercentageFlux(String minimumPercentageFlux) {
		this.minimumPercentageFlux = minimumPercentageFlux;			

	}



	@Port(name = "fitting", direction = Direction.INPUT, order = 11)
	public void setFitting(String fitting) {
		this.fitting = fitting;			

	}

	@Port(name = "alpha", direction = Direction.INPUT, order = 12)
	public void setAlpha(Double alpha) {
		this.alpha = alpha;			

	}


	@Port(name = "alternativeFluxesSolution", direction = Direction.INPUT, order = 13)
	public void setCalculateAlternativeFluxes(boolean alternativeFluxesSolution) {
		this.alternativeFluxesSolution =alternativeFluxesSolution;

	}


	@Port(name = "computeSensitivity", direction = Direction.INPUT, order = 100)
	public void setComputeSensitivity(boolean computeSensitivity) {
		this.computeSensitivity = computeSensitivity;
		// Setting this port starts the analysis, which is why it has the highest order (100).
		// Every other input, including ports added by subclasses, must use a lower order to be set
		// in time.
		this.runMFA();
	}




	public void runMFA()
	{

		// Missing optional inputs are passed on as null rather than rejected.
		EnvironmentalConditions envConditions = (environmentalConditions == null ? null : environmentalConditions.getEnvironmentalConditions());
		// Requires a non-null project whose model is a steady-state model.
		ISteadyStateModel model = (ISteadyStateModel) project.getModelBox().getModel();

		ExpMeasuredFluxes vm = (measuredFluxes == null ? null : measuredFluxes.getMeasuredFluxes());
		FluxRatioConstraintList ratioConstraints = (fluxRatioConstraints == null ? null : fluxRatioConstraints.getFluxRatioConstraints());

		try {
			System.out.println(">>>>>>> APP: "+(approach == null));
			MFAControlCenter mfaControlCenter = new MFAControlCenter(envConditions, geneticConditions, model, vm, ratioConstraints, approach, systemType);

			// If approach is null, this switch throws a NullPointerException, which the catch
			// below reports as a warning.
			switch (approach) {
			case classicAlgebra:
				this.mfaClassicAlgebra(mfaControlCenter, vm, ratioConstraints);
				break;
			case nullSpace:
				this.mfaNullSpace(mfaControlCenter, vm, ratioConstraints);
				break;
			// Every approach other than the two algebraic families goes through the solver-based
			// path.
			default:
				this.mfaWithSolvers(mfaControlCenter, vm, ratioConstraints);
				break;
			}
		} catch (Exception e) {
			// The message is wrapped in HTML so the workbench dialog can show it on two lines.
			Workbench.getInstance().warn("<html>It was not possible to perform MFA<br>"+e.getMessage()+"</html>");
			e.printStackTrace();
		} 
	}



	public void mfaWithSolvers(MFAControlCenter mfaControlCenter, ExpMeasuredFluxes vm, FluxRatioConstraintList ratioConstraints) throws InstantiationException, 
	InvocationTargetException, UnregistaredMethodException,
	InvalidFormulationException, Exception, InvalidElementListException {


		// A solver is set only when the method chosen by the control center is an MFAWithSolvers;
		// that solver comes from the method's problem class.
		ISteadyStateSimulationMethod method = mfaControlCenter.getMethodToBeUsed();
		if(method instanceof MFAWithSolvers){
			Class<?> problemClass = ((MFAWithSolvers)method).getProblemClass();
			mfaControlCenter.setSolver(SimulationPropUtils.getSolverFromFormulationClass(problemClass));
		}

		// Approaches not matched by any branch below produce no result and no warning.
		if(approach.equals(MFAApproaches.linearProgramming)){
			this.mfaFBA(mfaControlCenter, vm, ratioConstraints); 
		}
		else if(approach.equals(MFAApproaches.parsimonious))
		{
			this.mfaParsimoniousFBA(mfaControlCenter, vm, ratioConstraints); 

		}
		else if(approach.equals(MFAApproaches.tightBounds)){
			this.mfaTightBounds(mfaControlCenter, vm, ratioConstraints); 
		}
		else if(approach.equals(MFAApproaches.fva))
		{
			this.mfaFVA(mfaControlCenter, vm, ratioConstraints); 

		}
		else if(approach.equals(MFAApproaches.quadraticProgramming))
		{
			this.mfaQP(mfaControlCenter, vm, ratioConstraints); 
		}	

	}



	/**
	 * The objective is replaced only when one was given. The box name is computed before
	 * simulating, so its number counts only earlier results of this box type.
	 */
	public void mfaFBA(MFAControlCenter mfaControlCenter, ExpMeasuredFluxes vm, FluxRatioConstraintList ratioConstraints) throws Exception
	{
		if(objectiveFunction != null){
			mfaControlCenter.setFBAObj(objectiveFunction);
		}
		MFALPResultBox box = new MFALPResultBox(this.getResultBoxId(MFALPResultBox.class,MFALPResultBox.BOX_NAME), this.project,
				vm, ratioConstraints, geneticConditions);
		mfaControlCenter.setMaximization((isMaximization == null ? false : isMaximization));
		SteadyStateSimulationResult solution = mfaControlCenter.simulate();
		box.setSimulationResult(solution);
		// The constraints are read after simulate because they come from the method that ran.
		box.setUsedConstraints(this.getCreatedConstraints(mfaControlCenter));
		GenericOperation.addSimulationResult(project, MFALPResultBox.class, box, MFADatatypeDescriptors.LP_LIST_NAME); 
	}


	/**
	 * Follows the same steps as mfaFBA, but files the result under the parsimonious list. Its
	 * created constraints are taken from the initial problem, as described at
	 * getCreatedConstraints.
	 */
	public void mfaParsimoniousFBA(MFAControlCenter mfaControlCenter, ExpMeasuredFluxes vm, FluxRatioConstraintList ratioConstraints) throws Exception
	{
		if(objectiveFunction != null){
			mfaControlCenter.setFBAObj(objectiveFunction);
		}
		MFAParsimoniousResultBox box = new MFAParsimoniousResultBox(this.getResultBoxId(MFAParsimoniousResultBox.class,MFAParsimoniousResultBox.BOX_NAME), this.project,
				vm, ratioConstraints, geneticConditions);
		mfaControlCenter.setMaximization((isMaximization == null ? false : isMaximization));
		SteadyStateSimulationResult solution = mfaControlCenter.simulate();
		box.setSimulationResult(solution);
		box.setUsedConstraints(this.getCreatedConstraints(mfaControlCenter));
		GenericOperation.addSimulationResult(project, MFAParsimoniousResultBox.class, box, MFADatatypeDescriptors.PFBA_LIST_NAME); 
	}


	/**
	 * Sets no objective or direction and casts the result to MFATightBoundsResult. A different
	 * result type would throw a ClassCastException, which runMFA reports.
	 */
	public void mfaTightBounds(MFAControlCenter mfaControlCenter, ExpMeasuredFluxes vm, FluxRatioConstraintList ratioConstraints) throws Exception
	{

		MFATightBoundsResultBox box = new MFATightBoundsResultBox(this.getResultBoxId(MFATightBoundsResultBox.class,MFATightBoundsResultBox.BOX_NAME), this.project,
				vm, ratioConstraints, geneticConditions);
		MFATightBoundsResult solution  = (MFATightBoundsResult)mfaControlCenter.simulate();
		box.setSimulationResult(solution);
		box.setUsedConstraints(this.getCreatedConstraints(mfaControlCenter));
		GenericOperation.addSimulationResult(project, MFATightBoundsResultBox.class, box, MFADatatypeDescriptors.TIGHTBOUNDS_LIST_NAME);
	}

	public void mfaFVA(MFAControlCenter mfaControlCenter, ExpMeasuredFluxes vm, FluxRatioConstraintList ratioConstraints) throws Exception
	{
		if(objectiveFunction != null){
			mfaControlCenter.setFBAObj(objectiveFunction);
		}
		// The minimum percentage and its reference flux are passed even when null.
		mfaControlCenter.setMinimumPercentage(minimumPercentage);
		mfaControlCenter.setMinimumPercentageFlux(minimumPercentageFlux);
		MFAFvaResultBox box = new MFAFvaResultBox(this.getResultBoxId(MFAFvaResultBox.class,MFAFvaResultBox.BOX_NAME), this.project,
				vm, ratioConstraints, geneticConditions);
		mfaControlCenter.setMaximization((isMaximization == null ? false : isMaximization));
		MFAFvaResult solution = (MFAFvaResult)mfaControlCenter.simulate();
		box.setSimulationResult(solution);
		box.setUsedConstraints(this.getCreatedConstraints(mfaControlCenter));
		GenericOperation.addSimulationResult(project, MFAFvaResultBox.class, box, MFADatatypeDescriptors.FVA_LIST_NAME);
	}

	/**
	 * Uses no objective or maximization setting; whatever the control center already holds drives
	 * the quadratic problem.
	 */
	public void mfaQP(MFAControlCenter mfaControlCenter, ExpMeasuredFluxes vm, FluxRatioConstraintList ratioConstraints) throws Exception
	{
		MFAQPResultBox box = new MFAQPResultBox(this.getResultBoxId(MFAQPResultBox.class,MFAQPResultBox.BOX_NAME), this.project,
				vm, ratioConstraints, geneticConditions);
		SteadyStateSimulationResult solution  = mfaControlCenter.simulate();

		box.setSimulationResult(solution);
		box.setUsedConstraints(this.getCreatedConstraints(mfaControlCenter));
		GenericOperation.addSimulationResult(project, MFAQPResultBox.class, box, MFADatatypeDescriptors.QP_LIST_NAME);
	}

	/**
	 * Must be called after simulate. For the parsimonious approach, the override bounds live on
	 * the initial problem of the MFAParsimonious method, while other approaches cast the simulated
	 * method to MFAWithSolvers directly. Returns null when the method created no override model.
	 */
	public Map<String, Pair<ReactionConstraint, MFAConstraintSource>> getCreatedConstraints(MFAControlCenter mfaControlCenter){
		MFAOverrideModel overrideRC = approach.equals(MFAApproaches.parsimonious) ? ((MFAParsimonious)mfaControlCenter.getSimulatedMethod()).getInitialProblem().getOverrideReactionBounds() 
				: ((MFAWithSolvers)mfaControlCenter.getSimulatedMethod()).getOverrideReactionBounds();
				return overrideRC == null ? null : overrideRC.getCreatedConstraints();
	}	


	/**
	 * The system type decides the algebraic variant. For an overdetermined system, a null fitting
	 * or "mfaAlgebraLSQfitting" selects algebraLSQ, and any other string selects algebraWLSQ with
	 * alpha. Any other system type selects algebraDetermined. Unlike the solver branches, the box
	 * is built after simulating, takes the solution in its constructor, and fills its used
	 * constraints from the measured fluxes.
	 */
	public void mfaClassicAlgebra(MFAControlCenter mfaControlCenter, ExpMeasuredFluxes vm, FluxRatioConstraintList ratioConstraints) throws Exception, InvalidElementListException{

		// A null systemType throws here, and runMFA turns that into a warning.
		if(systemType.equals(MFASystemType.overdetermined)){
			mfaControlCenter.setFitting(fitting);
			if(fitting == null || fitting.equals("mfaAlgebraLSQfitting")){
				mfaControlCenter.setApproach(MFAApproaches.algebraLSQ);
			}
			else{
				mfaControlCenter.setAlpha(alpha);
				mfaControlCenter.setApproach(MFAApproaches.algebraWLSQ);
			}
		}
		else{
			mfaControlCenter.setApproach(MFAApproaches.algebraDetermined);
		}
		SteadyStateSimulationResult solution = mfaControlCenter.simulate();
		MFAResultBox classicAlgebraBox = new MFAClassicAlgebraResultBox(this.getResultBoxId(MFAClassicAlgebraResultBox.class, MFAClassicAlgebraResultBox.BOX_NAME),
				project, solution, vm, ratioConstraints, geneticConditions);
		classicAlgebraBox.addMeasuredFluxToUsedConstraints();
		GenericOperation.addSimulationResult(project, MFAClassicAlgebraResultBox.class, classicAlgebraBox, MFADatatypeDescriptors.ALGEBRA_LIST_NAME);

	}


	public void mfaNullSpace(MFAControlCenter mfaControlCenter, ExpMeasuredFluxes vm, FluxRatioConstraintList ratioConstraints) throws 
	Exception, InstantiationException, InvocationTargetException, UnregistaredMethodException, InvalidElementListException{

		// Both flags must be set before simulate, since they shape the null-space computation.
		mfaControlCenter.setComputeSensitivity(computeSensitivity);
		mfaControlCenter.setAlternativeFluxesSolutionn(alternativeFluxesSolution);

		mfaControlCenter.simulate();

		// The return value of simulate is ignored. The null-space solution is read from the
		// simulated method, cast to MFANullSpace.
		MFANullSpaceSolution nullSpaceSolution = ((MFANullSpace)mfaControlCenter.getSimulatedMethod()).getNullSpaceSolution();

		MFANullSpaceResultBox nullSpaceBox = new MFANullSpaceResultBox(this.getResultBoxId(MFANullSpaceResultBox.class, MFANullSpaceResultBox.BOX_NAME), 
				project, vm, ratioConstraints, geneticConditions, nullSpaceSolution);
		nullSpaceBox.addMeasuredFluxToUsedConstraints();
		GenericOperation.addSimulationResult(project, MFANullSpaceResultBox.class, nullSpaceBox, MFADatatypeDescriptors.NULLSPACE_LIST_NAME); 
	}

	/**
	 * Numbering is kept per box class. With two existing results of the given class and a prefix
	 * of "X", the id is "X 3".
	 */
	public String getResultBoxId(Class<?> boxClass, String idPrefix) throws InvalidElementListException { 
		int index = GenericOperation.getNumSimulationResult(project, boxClass)+1;
		return idPrefix+ " " + index;
	}

}
