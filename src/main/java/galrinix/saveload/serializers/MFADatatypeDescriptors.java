/*
 * Maps each CBFA datatype class to a display list name and a file-name suffix through two parallel
 * if-else chains over the same ten classes. The comparison uses exact class equality, so a
 * subclass of a listed class finds no match. Any class outside the ten returns null from both
 * methods, and a null argument throws NullPointerException at the first equals call.
 */
package galrinix.saveload.serializers;

import galrinix.datatypes.ExpMeasuredFluxesDatatype;
import galrinix.datatypes.FluxRatioConstraintsDatatype;
import galrinix.datatypes.methodresults.MFAClassicAlgebraResultBox;
import galrinix.datatypes.methodresults.MFALPResultBox;
import galrinix.datatypes.methodresults.MFANullSpaceResultBox;
import galrinix.datatypes.methodresults.MFAParsimoniousResultBox;
import galrinix.datatypes.methodresults.MFAQPResultBox;
import galrinix.datatypes.methodresults.multipledistributions.MFAFvaResultBox;
import galrinix.datatypes.methodresults.multipledistributions.MFARobustnessResultBox;
import galrinix.datatypes.methodresults.multipledistributions.MFATightBoundsResultBox;

/**
 * Static information about CBFA datatypes names and suffixes
 *
 */
public class MFADatatypeDescriptors {

    /**
     * Display names for the eight result kinds, followed by the two input datatypes.
     */
    public static final String LP_LIST_NAME = "CBFA FBA simulations";
    public static final String QP_LIST_NAME = "CBFA QP simulations";
    public static final String TIGHTBOUNDS_LIST_NAME = "CBFA Tight Bounds simulations";
    public static final String FVA_LIST_NAME = "CBFA FVA simulations";
    public static final String PFBA_LIST_NAME = "CBFA pFBA simulations";
    public static final String ALGEBRA_LIST_NAME = "CBFA Algebra simulations";
    public static final String NULLSPACE_LIST_NAME = "CBFA Nullspace simulations";
    public static final String ROBUSTNESS_LIST_NAME = "CBFA Robustness Analysis";

    public static final String EXPMEASUREDFLUXES_LIST_NAME = "Measured Fluxes";
    public static final String FLUXRATIOS_LIST_NAME = "Flux Ratio Constraints";

    /**
     * Suffixes, one per class. The two input suffixes below have the same text as the EXPMEASURED
     * and FLUXRATIOS field keys used by their serializers.
     */
    public static final String LP_SUFIX = "MfaLP";
    public static final String QP_SUFIX = "MfaQP";
    public static final String TIGHTBOUNDS_SUFIX = "MfaTightBounds";
    public static final String FVA_SUFIX = "MfaFva";
    public static final String PFBA_SUFIX = "MfapFBA";
    public static final String ALGEBRA_SUFIX = "MfaAlgebra";
    public static final String NULLSPACE_SUFIX = "MfaNullSpace";
    public static final String ROBUSTNESS_SUFIX = "CBFA RobustnessAnalysis";

    public static final String EXPMEASUREDFLUXES_SUFIX = "expMeasuredFluxes";
    public static final String FLUXRATIOS_SUFIX = "fluxRatioConstraints";

    /**
     * For example, MFAFvaResultBox.class fails the first three tests and returns "CBFA FVA
     * simulations" at the fourth, while String.class fails all ten and reaches the null return.
     */
    public static String getListName(final Class<?> dtClass) {
        if (dtClass.equals(MFALPResultBox.class)) {
            return LP_LIST_NAME;
        } else if (dtClass.equals(MFAQPResultBox.class)) {
            return QP_LIST_NAME;
        } else if (dtClass.equals(MFATightBoundsResultBox.class)) {
            return TIGHTBOUNDS_LIST_NAME;
        } else if (dtClass.equals(MFAFvaResultBox.class)) {
            return FVA_LIST_NAME;
        } else if (dtClass.equals(MFAParsimoniousResultBox.class)) {
            return PFBA_LIST_NAME;
        } else if (dtClass.equals(MFAClassicAlgebraResultBox.class)) {
            return ALGEBRA_LIST_NAME;
        } else if (dtClass.equals(MFANullSpaceResultBox.class)) {
            return NULLSPACE_LIST_NAME;
        } else if (dtClass.equals(MFARobustnessResultBox.class)) {
            return ROBUSTNESS_LIST_NAME;
        } else if (dtClass.equals(ExpMeasuredFluxesDatatype.class)) {
            return EXPMEASUREDFLUXES_LIST_NAME;
        } else if (dtClass.equals(FluxRatioConstraintsDatatype.class)) {
            return FLUXRATIOS_LIST_NAME;
        }

        // Callers must handle null for any class that has no branch above.
        return null;
    }

    /**
     * Tests the same classes in the same order as getListName, so a class has a suffix exactly
     * when it has a list name. A new datatype needs a branch in both methods to keep that true.
     */
    public static String getSufix(final Class<?> dtClass) {
        if (dtClass.equals(MFALPResultBox.class)) {
            return LP_SUFIX;
        } else if (dtClass.equals(MFAQPResultBox.class)) {
            return QP_SUFIX;
        } else if (dtClass.equals(MFATightBoundsResultBox.class)) {
            return TIGHTBOUNDS_SUFIX;
        } else if (dtClass.equals(MFAFvaResultBox.class)) {
            return FVA_SUFIX;
        } else if (dtClass.equals(MFAParsimoniousResultBox.class)) {
            return PFBA_SUFIX;
        } else if (dtClass.equals(MFAClassicAlgebraResultBox.class)) {
            return ALGEBRA_SUFIX;
        } else if (dtClass.equals(MFANullSpaceResultBox.class)) {
            return NULLSPACE_SUFIX;
        } else if (dtClass.equals(MFARobustnessResultBox.class)) {
            return ROBUSTNESS_SUFIX;
        } else if (dtClass.equals(ExpMeasuredFluxesDatatype.class)) {
            return EXPMEASUREDFLUXES_SUFIX;
        } else if (dtClass.equals(FluxRatioConstraintsDatatype.class)) {
            return FLUXRATIOS_SUFIX;
        }

        // As in getListName, an unlisted class gets null rather than an exception.
        return null;
    }
}
