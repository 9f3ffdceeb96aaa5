package galrinix.datatypes.methodresults;

import metabolic.simulation.components.GeneticConditions;
import metabolic.simulation.mfa2.ExpMeasuredFluxes;
import metabolic.simulation.mfa2.methods.MFAApproaches;
import metabolic.simulation.mfa2.methods.nullspace.MFANullSpaceSolution;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;

import galrinix.saveload.serializers.MFADatatypeDescriptors;

import optflux.core.datatypes.project.InvalidElementListException;
import optflux.core.datatypes.project.Project;
import optflux.core.operations.GenericOperation;

/**
 * Result box for the null-space approach. It holds the principal and the alternative solutions;
 * its simulation result is the principal solution's flux distribution. Its used constraints are the
 * measured fluxes, so a box loaded from a saved project has them too.
 */
public class MFANullSpaceResultBox extends MFAResultBox
{
	private static final long serialVersionUID = 2912573366092145391L;

	public static String BOX_NAME = "CBFA NullSpace Simulation";

	protected MFANullSpaceSolution nullSpaceSolution;

	public MFANullSpaceResultBox(String name, Project ownerProject,
			ExpMeasuredFluxes measuredFluxes,
			FluxRatioConstraintList fluxRatioConstraints, GeneticConditions geneticConditions,
			MFANullSpaceSolution nullSpaceSolution)
	{
		super(name, ownerProject, nullSpaceSolution.getSimulationResult(0), measuredFluxes, fluxRatioConstraints,
				geneticConditions, MFAApproaches.nullSpace);
		this.nullSpaceSolution = nullSpaceSolution;
		addMeasuredFluxToUsedConstraints();
	}

	public MFANullSpaceSolution getNullSpaceSolution()
	{
		return nullSpaceSolution;
	}

	/**
	 * Adds the solution of that index (0 is the principal one) to the project as a result box of its
	 * own, named after this box and the index.
	 */
	public void addSolution(int solutionIndex)
	{
		MFANullSpaceResultSolutionBox box = new MFANullSpaceResultSolutionBox(getName() + " - solution " + solutionIndex,
				getOwnerProject(), nullSpaceSolution.getSimulationResult(solutionIndex), measuredFluxes,
				fluxRatioConstraints, geneticConditions, usedConstraints);
		try {
			GenericOperation.addSimulationResult(getOwnerProject(), MFANullSpaceResultSolutionBox.class, box,
					MFADatatypeDescriptors.NULLSPACE_LIST_NAME);
		} catch (InvalidElementListException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Class<?> getByClass()
	{
		return MFANullSpaceResultBox.class;
	}

	@Override
	public String getBoxNamePrefix()
	{
		return BOX_NAME;
	}
}
