/*
 * Checks what `Host.start` leaves registered in the platform. First, `SaveLoadManager` should hold
 * exactly one binary serializer per plug-in datatype, each with a suffix and list name of its own
 * that match `MFADatatypeDescriptors`. Second, the enabled state of the CBFA operations should
 * follow the `SteadyStateModelBox` items on the `Core` clipboard. Both tests work on shared
 * singletons, so the second test removes any model boxes already on the clipboard before it makes
 * its claims.
 */
package galrinix.lifecycle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import es.uvigo.ei.aibench.core.Core;
import es.uvigo.ei.aibench.core.clipboard.ClipboardItem;
import galrinix.Host;
import galrinix.datatypes.ExpMeasuredFluxesDatatype;
import galrinix.datatypes.FluxRatioConstraintsDatatype;
import galrinix.datatypes.methodresults.MFAClassicAlgebraResultBox;
import galrinix.datatypes.methodresults.MFALPResultBox;
import galrinix.datatypes.methodresults.MFANullSpaceResultBox;
import galrinix.datatypes.methodresults.MFANullSpaceResultSolutionBox;
import galrinix.datatypes.methodresults.MFAParsimoniousResultBox;
import galrinix.datatypes.methodresults.MFAQPResultBox;
import galrinix.datatypes.methodresults.MFAResultBox;
import galrinix.datatypes.methodresults.multipledistributions.MFAFvaResultBox;
import galrinix.datatypes.methodresults.multipledistributions.MFARobustnessResultBox;
import galrinix.datatypes.methodresults.multipledistributions.MFATightBoundsResultBox;
import galrinix.saveload.serializers.MFADatatypeDescriptors;
import metabolic.model.demo.DemoNetwork;
import optflux.core.datatypes.model.SteadyStateModelBox;
import optflux.core.saveloadproject.SaveLoadManager;
import optflux.core.saveloadproject.abstractions.AbstractBinSerializer;

class LifecycleTest {

	/**
	 * The exact set of classes expected as serializer keys; the null-space solution box and the
	 * `MFAResultBox` base class are not in it, and the last asserts show they have no descriptors.
	 */
	static final Class<?>[] DATATYPES = { ExpMeasuredFluxesDatatype.class, FluxRatioConstraintsDatatype.class,
			MFALPResultBox.class, MFAQPResultBox.class, MFATightBoundsResultBox.class, MFAParsimoniousResultBox.class,
			MFAClassicAlgebraResultBox.class, MFAFvaResultBox.class, MFANullSpaceResultBox.class, MFARobustnessResultBox.class };

	@Test
	void startRegistersASerializerForEachDatatypeUnderItsSuffix() throws Exception {
		Host.start();
		// Comparing whole key sets fails on an extra serializer as well as on a missing one.
		assertEquals(new HashSet<Class<?>>(Arrays.asList(DATATYPES)), SaveLoadManager.getInstance().getSerializers().keySet());
		Set<String> suffixes = new HashSet<String>(), lists = new HashSet<String>();
		for (Class<?> c : DATATYPES) {
			AbstractBinSerializer<?> s = SaveLoadManager.getInstance().getSerializers().get(c);
			// `Set.add` returns false on a duplicate, so a repeated suffix or list name fails
			// here, with the datatype's simple name as the message.
			assertTrue(suffixes.add(s.getSufix()) && lists.add(s.getListName()), c.getSimpleName());
			assertEquals(MFADatatypeDescriptors.getSufix(c), s.getSufix());
		}
		// Spot-checks two concrete strings, because the loop above only shows that the names are
		// distinct and agree with the descriptors.
		assertTrue(suffixes.contains("CBFA RobustnessAnalysis") && lists.contains("CBFA Nullspace simulations"));
		assertNull(MFADatatypeDescriptors.getSufix(MFANullSpaceResultSolutionBox.class));
		assertNull(MFADatatypeDescriptors.getListName(MFAResultBox.class));
	}

	@Test
	void operationsFollowTheModelBoxesOnTheClipboard() throws Exception {
		Host.start();
		Core core = Core.getInstance();
		// Removes the model boxes that earlier tests in the same run may have put on the shared
		// clipboard, so the checks start with none.
		for (ClipboardItem i : core.getClipboard().getItemsByClass(SteadyStateModelBox.class))
			core.getClipboard().removeItem(i);
		// With no model box on the clipboard, both the plain and the gene knockout operations are
		// disabled.
		assertFalse(core.isOperationEnabled("galrinix.operations.MFAOperation", true));
		assertFalse(core.isOperationEnabled("galrinix.operations.GeneKnockoutMFAOperation", true));

		// A box over `DemoNetwork` with a null second argument enables the six listed operations
		// but, as the next assert shows, not the gene knockout.
		ClipboardItem plain = core.getClipboard().putItem(new SteadyStateModelBox(DemoNetwork.build(), null), "plain");
		for (String op : new String[] { "MFAOperation", "ReactionKnockoutMFAOperation", "MFARobustnessAnalysisOperation",
				"CreateExpMeasuredFluxes", "CreateFluxRatiosOperation", "ImportFluxRatiosOperation" })
			assertTrue(core.isOperationEnabled("galrinix.operations." + op, false), op);
		assertFalse(core.isOperationEnabled("galrinix.operations.GeneKnockoutMFAOperation", true));

		// A project made by `Host.project` puts a model box on the clipboard that does enable the
		// gene knockout.
		Host.project("genes");
		assertTrue(core.isOperationEnabled("galrinix.operations.GeneKnockoutMFAOperation", false));

		// After removing the plain box, the project's box alone keeps MFA enabled.
		core.getClipboard().removeItem(plain);
		assertTrue(core.isOperationEnabled("galrinix.operations.MFAOperation", false));
		// Clearing every model box again returns both operations to disabled.
		for (ClipboardItem i : core.getClipboard().getItemsByClass(SteadyStateModelBox.class))
			core.getClipboard().removeItem(i);
		assertFalse(core.isOperationEnabled("galrinix.operations.MFAOperation", true));
		assertFalse(core.isOperationEnabled("galrinix.operations.GeneKnockoutMFAOperation", true));
	}
}
