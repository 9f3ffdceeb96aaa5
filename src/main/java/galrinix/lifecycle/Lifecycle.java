/*
 * Sets up the plugin when the workbench starts it, in three steps. It attaches a window listener
 * to the main frame, registers a serializer for each of ten datatypes and result boxes with the
 * project SaveLoadManager, and subscribes to clipboard changes. The clipboard listener recounts
 * model boxes after every addition or removal. It enables the six model-based operations while any
 * SteadyStateModelBox is present and the gene knockout operation while any
 * SteadyStateGeneReactionModelBox is present, and it disables them again when the count reaches
 * zero.
 */
package galrinix.lifecycle;

import es.uvigo.ei.aibench.core.Core;
import es.uvigo.ei.aibench.core.clipboard.ClipboardItem;
import es.uvigo.ei.aibench.core.clipboard.ClipboardListener;
import es.uvigo.ei.aibench.workbench.Workbench;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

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
import galrinix.saveload.serializers.ExpMeasuredFluxesSerializer;
import galrinix.saveload.serializers.FluxRatioConstraintsSerializer;
import galrinix.saveload.serializers.MFAAlgebraResultSerializer;
import galrinix.saveload.serializers.MFAFvaResultSerializer;
import galrinix.saveload.serializers.MFALPResultSerializer;
import galrinix.saveload.serializers.MFANullSpaceResultSerializer;
import galrinix.saveload.serializers.MFAParsimoniousResultSerializer;
import galrinix.saveload.serializers.MFAQPResultSerializer;
import galrinix.saveload.serializers.MFARobustnessResultSerializer;
import galrinix.saveload.serializers.MFATightBoundsResultSerializer;

import optflux.core.datatypes.model.SteadyStateGeneReactionModelBox;
import optflux.core.datatypes.model.SteadyStateModelBox;
import optflux.core.saveloadproject.SaveLoadManager;

import org.platonos.pluginengine.PluginLifecycle;

/**
 * Lifecycle for GalriNix plugin.
 */
public class Lifecycle extends PluginLifecycle {

	@Override
	public void start() {
		// Every callback is empty, so this listener has no effect on window events.
		Workbench.getInstance().getMainFrame().addWindowListener(new WindowListener(){

			@Override
			public void windowActivated(WindowEvent arg0) {}
			@Override
			public void windowClosed(WindowEvent arg0) {}
			@Override
			public void windowDeactivated(WindowEvent arg0) {}
			@Override
			public void windowDeiconified(WindowEvent arg0) {}
			@Override
			public void windowIconified(WindowEvent arg0) {}
			@Override
			public void windowOpened(WindowEvent arg0) {}
			@Override
			public void windowClosing(WindowEvent arg0) {}
		});
		ExpMeasuredFluxesSerializer vms = new ExpMeasuredFluxesSerializer();
        FluxRatioConstraintsSerializer fcs = new FluxRatioConstraintsSerializer();
        MFATightBoundsResultSerializer mts = new MFATightBoundsResultSerializer();
        MFALPResultSerializer mlps = new MFALPResultSerializer();
        MFAQPResultSerializer mqps = new MFAQPResultSerializer();
        MFAParsimoniousResultSerializer mps = new MFAParsimoniousResultSerializer();
        MFAAlgebraResultSerializer malgs = new MFAAlgebraResultSerializer();
        MFAFvaResultSerializer mfvas = new MFAFvaResultSerializer();
        MFANullSpaceResultSerializer nSpaces = new MFANullSpaceResultSerializer();
        MFARobustnessResultSerializer rbusts = new MFARobustnessResultSerializer();
        // One try covers all ten registrations, so an exception from any call skips the ones after
        // it; the error is only printed and start continues.
        try {
			SaveLoadManager.getInstance().registSerializator(ExpMeasuredFluxesDatatype.class, vms);
            SaveLoadManager.getInstance().registSerializator(FluxRatioConstraintsDatatype.class, fcs);
            SaveLoadManager.getInstance().registSerializator(MFALPResultBox.class, mlps);
            SaveLoadManager.getInstance().registSerializator(MFAQPResultBox.class, mqps);
            SaveLoadManager.getInstance().registSerializator(MFATightBoundsResultBox.class, mts);
            SaveLoadManager.getInstance().registSerializator(MFAParsimoniousResultBox.class, mps);
            SaveLoadManager.getInstance().registSerializator(MFAClassicAlgebraResultBox.class, malgs);
		    SaveLoadManager.getInstance().registSerializator(MFAFvaResultBox.class, mfvas);
		    SaveLoadManager.getInstance().registSerializator(MFANullSpaceResultBox.class, nSpaces);
		    SaveLoadManager.getInstance().registSerializator(MFARobustnessResultBox.class, rbusts);
		} catch (Exception e) {
			e.printStackTrace();
		}

        // Both callbacks ignore the item passed in and query the clipboard afresh. Example: with
        // two models present, removing one leaves a count of one and nothing is disabled; removing
        // the second drops the count to zero and disables the operations.
        Core.getInstance().getClipboard().addClipboardListener(new ClipboardListener(){
        	
        	public void elementAdded(ClipboardItem item){
        		
        		// These six operations only need some steady-state model on the clipboard.
        		if(Core.getInstance().getClipboard().getItemsByClass(SteadyStateModelBox.class).size() > 0){

        			// Operations are addressed by these identifier strings, which must match the
        			// ids they are registered under in Core.
        			Core.getInstance().enableOperation("galrinix.operations.MFAOperation");
        			Core.getInstance().enableOperation("galrinix.operations.ReactionKnockoutMFAOperation");
        			Core.getInstance().enableOperation("galrinix.operations.MFARobustnessAnalysisOperation");
         			Core.getInstance().enableOperation("galrinix.operations.CreateExpMeasuredFluxes");
         			Core.getInstance().enableOperation("galrinix.operations.CreateFluxRatiosOperation");
         			Core.getInstance().enableOperation("galrinix.operations.ImportFluxRatiosOperation");
        		}
        		// Gene knockout is checked separately because it needs a gene-reaction model
        		// rather than any steady-state model.
        		if(Core.getInstance().getClipboard().getItemsByClass(SteadyStateGeneReactionModelBox.class).size() > 0){
        			
        			Core.getInstance().enableOperation("galrinix.operations.GeneKnockoutMFAOperation");
        		}
        	}
            
        	public void elementRemoved(ClipboardItem item){
        		
        		// Mirrors the enabling block, switching the same six operations off only when no
        		// SteadyStateModelBox remains.
        		if(Core.getInstance().getClipboard().getItemsByClass(SteadyStateModelBox.class).size() == 0){

        			Core.getInstance().disableOperation("galrinix.operations.MFAOperation");
        			Core.getInstance().disableOperation("galrinix.operations.ReactionKnockoutMFAOperation");
        			Core.getInstance().disableOperation("galrinix.operations.MFARobustnessAnalysisOperation");
         			Core.getInstance().disableOperation("galrinix.operations.CreateExpMeasuredFluxes");
         			Core.getInstance().disableOperation("galrinix.operations.CreateFluxRatiosOperation");
         			Core.getInstance().disableOperation("galrinix.operations.ImportFluxRatiosOperation");
        		}
        		// Checked independently of the block above, so gene knockout can be disabled while
        		// the other operations stay enabled.
        		if(Core.getInstance().getClipboard().getItemsByClass(SteadyStateGeneReactionModelBox.class).size() == 0){
        			
        			Core.getInstance().disableOperation("galrinix.operations.GeneKnockoutMFAOperation");
        		}
        	}
        });
	}

}
