/*
 * Runs a flux robustness analysis on the project's model and stores the result in the project. The
 * AIBench ports fill protected fields one at a time. The last port, percentageInterval, starts
 * robustnessAnalysis. That method builds an MFAControlCenter from the fields, runs it, and, when
 * its error log is empty, wraps the result in an MFARobustnessResultBox with a numbered id.
 * Failures are caught and shown as workbench warnings instead of being thrown, and no result box
 * is added when the run reports errors.
 */
package galrinix.operations;

import es.uvigo.ei.aibench.core.operation.annotation.Direction;
import es.uvigo.ei.aibench.core.operation.annotation.Operation;
import es.uvigo.ei.aibench.core.operation.annotation.Port;
import es.uvigo.ei.aibench.workbench.Workbench;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

import metabolic.model.components.EnvironmentalConditions;
import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.simulation.components.GeneticConditions;
import metabolic.simulation.components.ISteadyStateSimulationMethod;
import metabolic.simulation.formulations.exceptions.UnregistaredMethodException;
import metabolic.simulation.mfa2.ExpMeasuredFluxes;
import metabolic.simulation.mfa2.MFAControlCenter;
import metabolic.simulation.mfa2.MFAOverrideModel;
import metabolic.simulation.mfa2.exceptions.ErrorLog;
import metabolic.simulation.mfa2.methods.MFAApproaches;
import metabolic.simulation.mfa2.methods.MFAWithSolvers;
import metabolic.simulation.mfa2.methods.linearprogramming.MFAParsimonious;
import metabolic.simulation.mfa2.methods.robustness.MFARobustnessResult;
import metabolic.simulation.mfa2.properties.MFASystemType;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;

import galrinix.datatypes.ExpMeasuredFluxesDatatype;
import galrinix.datatypes.FluxRatioConstraintsDatatype;
import galrinix.datatypes.methodresults.multipledistributions.MFARobustnessResultBox;
import galrinix.saveload.serializers.MFADatatypeDescriptors;

import optflux.core.datatypes.project.InvalidElementListException;
import optflux.core.datatypes.project.Project;
import optflux.core.operations.GenericOperation;
import optflux.simulation.datatypes.EnvironmentalConditionsDataType;
import optflux.simulation.propertiesmanager.utils.SimulationPropUtils;

import utils.InvalidFormulationException;

@Operation(name = "CBFA Robustness Analysis", description = "Robustness Analysis", enabled=false)
public class MFARobustnessAnalysisOperation
{

	protected Project project;
	protected EnvironmentalConditions envConditions;
	/**
	 * No port of this class assigns geneticConditions, so the control centre and the result box
	 * receive whatever the field holds, which is null unless something else sets it.
	 */
	protected GeneticConditions	geneticConditions;
	protected ExpMeasuredFluxes measuredFluxes;
	protected FluxRatioConstraintList ratioConstraints;
	protected MFAApproaches approach;
	protected Map<String, Double> objectiveFunction;
	/**
	 * Boxed so that an unset port stays null; configureControlCenter reads null as false, that is,
	 * minimisation.
	 */
	protected Boolean isMaximization;
	protected List<String> selectedFluxes;
	protected Integer percentageInterval;

	@Port(name = "Project", direction = Direction.INPUT, order = 1)
	public void setProject( Project project )
	{
		this.project = project;
	}

	@Port(name = "MeasuredFluxes",direction = Direction.INPUT, order = 2)
	public void setMeasuredFluxes(ExpMeasuredFluxesDatatype measuredFluxes)
	{
		// A null datatype leaves the field null, and that null is passed on to the control centre
		// as it is; the next two setters and the environmental one behave the same way.
		this.measuredFluxes = measuredFluxes==null? null: measuredFluxes.getMeasuredFluxes();
	}
	@Port(name = "FluxRatioConstraints",direction = Direction.INPUT, order = 3)
	public void setFluxRatioConstraints(FluxRatioConstraintsDatatype fluxRatioConstraints)
	{
		this.ratioConstraints = fluxRatioConstraints==null? null: fluxRatioConstraints.getFluxRatioConstraints();
	}
	@Port(name = "Approach",direction = Direction.INPUT, order = 4)
	public void setApproach(MFAApproaches approach)
	{
		this.approach = approach;
	}
	@Port(name = "EnvironmentalConditions", direction = Direction.INPUT, order = 5)
	public void setEnvironmentalConditions(EnvironmentalConditionsDataType environmentalConditions)
	{
		this.envConditions =  environmentalConditions==null? null: environmentalConditions.getEnvironmentalConditions();
	}

	@Port(name = "ObjectiveFunction", direction = Direction.INPUT, order = 6)
	public void setObjectiveFunction(Map<String, Double> objectiveFunction)
	{
		this.objectiveFunction = objectiveFunction;
	}
	@Port(name = "isMaximization", direction = Direction.INPUT, order = 7)
	public void setMaximization( boolean isMaximization )
	{
		this.isMaximization = isMaximization;
	}
	@Port(name = "selectedFluxes", direction = Direction.INPUT, order = 8)
	public void setsSelectedFluxes( List<String> selectedFluxes )
	{
		this.selectedFluxes = selectedFluxes;
	}
	/**
	 * Setting this port runs the whole analysis, so every other field must already hold its value
	 * when this setter is called; its order 9 is the highest in this class.
	 */
	@Port(name = "percentageInterval", direction = Direction.INPUT, order = 9)
	public void setPercentageInterval( Integer percentageInterval )
	{
		this.percentageInterval = percentageInterval;
		robustnessAnalysis();
	}

	/**
	 * Configures, simulates and stores, in that order. A non-empty error log gives a warning with
	 * the log text appended and no result box. Any exception from any step is caught, reported
	 * with its message and printed as a stack trace.
	 */
	protected void robustnessAnalysis()
	{
		try
		{
			MFAControlCenter mfaControlCenter = configureControlCenter();
			MFARobustnessResult solution = simulate( mfaControlCenter );
			ErrorLog errorLog = solution.getErrorLog();
			// A null error log counts as success, the same as an empty one.
			if( errorLog != null && !errorLog.isEmpty() )
				Workbench.getInstance().warn( "It was not possible to perform MFA" + errorLog.getLog() );
			else
			{
				MFARobustnessResultBox box = buildResultBox( mfaControlCenter, solution );
				GenericOperation.addSimulationResult( project, MFARobustnessResultBox.class, box, MFADatatypeDescriptors.ROBUSTNESS_LIST_NAME );
			}
		}
		catch( Exception e )
		{
			Workbench.getInstance().warn( "It was not possible to perform MFA" + e.getMessage() );
			e.printStackTrace();
		}
	}


	/**
	 * Builds the control centre from the current fields and reads the problem class of the method
	 * it selected, so that a matching solver can be chosen. It then copies the objective,
	 * direction, interval and selected fluxes onto the control centre.
	 */
	public MFAControlCenter configureControlCenter() throws InstantiationException, InvocationTargetException, UnregistaredMethodException, InvalidFormulationException
	{

		ISteadyStateModel model = (ISteadyStateModel) project.getModelBox().getModel();
		// The approach and system type are fixed to robustness analysis on an underdetermined
		// system, whatever the approach port holds.
		MFAControlCenter mfaControlCenter = new MFAControlCenter( envConditions, geneticConditions, model, measuredFluxes, ratioConstraints, MFAApproaches.robustnessAnalysis, MFASystemType.underdetermined );
		ISteadyStateSimulationMethod method = mfaControlCenter.getMethodToBeUsed();
		// The cast expects the selected method to be an MFAWithSolvers; a ClassCastException would
		// reach robustnessAnalysis and become a warning.
		Class problemClass = ( ( MFAWithSolvers ) method ).getProblemClass();
		System.out.println( problemClass );
		System.out.println( SimulationPropUtils.getSolverFromFormulationClass( problemClass ) );
		mfaControlCenter.setSolver( SimulationPropUtils.getSolverFromFormulationClass( problemClass ) );
		if( objectiveFunction!=null)
			mfaControlCenter.setFBAObj( objectiveFunction );

		mfaControlCenter.setMaximization(isMaximization==null?false:isMaximization );
		// The flux whose robustness is studied is the first key in the objective map's iteration
		// order; for a one-entry map such as {v1=1.0} that flux is v1.
		mfaControlCenter.setRobustObjectiveFlux( objectiveFunction.keySet().iterator().next() ); //first item
		mfaControlCenter.setPercentageInterval( percentageInterval );
		mfaControlCenter.setSelectedFluxes( selectedFluxes );

		return mfaControlCenter;
	}

	/**
	 * The cast to MFARobustnessResult relies on the robustnessAnalysis approach fixed in
	 * configureControlCenter.
	 */
	public MFARobustnessResult simulate( MFAControlCenter mfaControlCenter ) throws Exception
	{
		return ( MFARobustnessResult ) mfaControlCenter.simulate();
	}

	public MFARobustnessResultBox buildResultBox( MFAControlCenter mfaControlCenter, MFARobustnessResult solution )
	{
		// For a parsimonious method the override bounds live on its initial problem; for the
		// other methods they live on the method itself. The simulated method decides, not the port.
		MFAOverrideModel overrideRC = (mfaControlCenter.getSimulatedMethod() instanceof MFAParsimonious ? ((MFAParsimonious) mfaControlCenter.getSimulatedMethod() ).getInitialProblem().getOverrideReactionBounds() : (( MFAWithSolvers) mfaControlCenter.getSimulatedMethod() ).getOverrideReactionBounds());
		// If numbering fails, the id stays null and the box is still built with that null id.
		String boxId = null;
		try
		{
			boxId = getResultBoxId();
		}
		catch( InvalidElementListException e )
		{
			e.printStackTrace();
		}
		// Besides the solution, the box receives the measured fluxes, the ratio constraints, the
		// genetic conditions and the constraints that the override model created.
		return new MFARobustnessResultBox(boxId,project, solution,measuredFluxes,ratioConstraints,geneticConditions,overrideRC.getCreatedConstraints());
	}


	/**
	 * Ids count up from the number of robustness results already in the project: with two stored,
	 * the new box gets the class suffix followed by " 3".
	 */
	private String getResultBoxId() throws InvalidElementListException
	{
		int index = GenericOperation.getNumSimulationResult(project, MFARobustnessResultBox.class)+1;
		return MFADatatypeDescriptors.getSufix(MFARobustnessResultBox.class)+" "+index;
	}
}
