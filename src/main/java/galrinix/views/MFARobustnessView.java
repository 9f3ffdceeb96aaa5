/*
 * Plots how the objective value changes as each flux's percentage steps down from 100, and lets
 * the user show, recolour and split out those curves. The constructor gives each analysed flux a
 * colour, builds the main plot with a curve for every flux in the objective-value map, and then
 * registers this view for the selection panel's show, individual-plot and colour actions. Each
 * flux's curve is built once and cached in fluxPlotData, so the same DataTable is added to and
 * removed from the main plot and handed to the individual plots. fluxPlotColors keeps the colour
 * they share.
 */
package galrinix.views;

import de.erichseifert.gral.data.DataSource;
import de.erichseifert.gral.data.DataTable;
import de.erichseifert.gral.graphics.Insets2D;
import de.erichseifert.gral.graphics.Label;
import de.erichseifert.gral.plots.XYPlot;
import de.erichseifert.gral.plots.lines.DefaultLineRenderer2D;
import de.erichseifert.gral.plots.lines.LineRenderer;
import de.erichseifert.gral.ui.InteractivePanel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.border.TitledBorder;

import galrinix.datatypes.methodresults.multipledistributions.MFARobustnessResultBox;
import galrinix.gui.panels.robustness.FluxPlotSelectionPanel;
import galrinix.gui.panels.robustness.PlotsGridPanel;

public class MFARobustnessView  extends JPanel implements ActionListener{

	private static final long serialVersionUID = -5240461574356887893L;
	
	protected MFARobustnessResultBox mfaResult;
	protected XYPlot mainPlot;
	protected InteractivePanel mainPlotPanel;
	protected FluxPlotSelectionPanel fluxSelectionPanel;
	protected JSplitPane topSplitPane;
	protected PlotsGridPanel indivPlotsPanel;
	protected JScrollPane indivPlotsScrollPane;
	protected JSplitPane mainSplitPane;
	protected JPanel topRightPanel;
	protected JPanel objFunctionPanel;
	
	protected Map<String, Color> fluxPlotColors;
	/**
	 * Curve cache keyed by flux id; an entry is created the first time that flux is plotted.
	 */
	protected Map<String, DataTable> fluxPlotData;
	
	public MFARobustnessView(MFARobustnessResultBox mfaResult){
		
		this.mfaResult = mfaResult;
		// Both maps must exist before initGUI. Building the main plot adds every curve and looks
		// up its colour, and the selection panel is given the colour map.
		fluxPlotData = new HashMap<String, DataTable>();
		
		initializeColors();
		
		initGUI();
		
		// Registered here because fluxSelectionPanel is only created inside initGUI;
		// actionPerformed tells the three actions apart by their command strings.
		fluxSelectionPanel.setAddIndividualListener(this);
		fluxSelectionPanel.setShowFluxPlotListener(this);
		fluxSelectionPanel.setColorFluxPlotListener(this);

	}
	
	protected void initGUI(){
		GridBagLayout thisLay = new GridBagLayout();
		thisLay.rowWeights = new double[] {1};
		thisLay.columnWeights = new double[] {1};
		
		this.setLayout(thisLay);
		
		buildMainPlotPanel();
		buildTopRightPanel();
		topSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,mainPlotPanel,topRightPanel);
		// Weight 1.0 gives all extra width to the main plot, while the vertical split shares extra
		// height equally between the top area and the individual plots.
		topSplitPane.setResizeWeight(1.0);
		buildIndivPlotsPanel();
		mainSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,topSplitPane,indivPlotsScrollPane);
		mainSplitPane.setResizeWeight(0.5);
		
		this.add(mainSplitPane, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
	}
	
	public void buildMainPlotPanel(){
		// Starts with no data; addFluxDataToPlot adds each curve.
		mainPlot = new XYPlot(new DataSource[0]);
		mainPlotPanel = new InteractivePanel(mainPlot);
		
		for(String fluxId : mfaResult.getFluxObjectiveValues().keySet()){
			addFluxDataToPlot(fluxId);
		}
		
		mainPlot.getAxisRenderer("x").setLabel(new Label("Flux percentage"));
		mainPlot.getAxisRenderer("y").setLabel(new Label("Objective value"));
		mainPlot.setInsets(new Insets2D.Double(20, 140, 60, 20));
	}
	
	public void buildFluxSelectionPanel(){
		
		fluxSelectionPanel = new FluxPlotSelectionPanel(fluxPlotColors);
		
	}
	
	public void buildTopRightPanel(){
		topRightPanel = new JPanel();
		GridBagLayout thisLay = new GridBagLayout();
		thisLay.rowWeights = new double[] {0.0,1};
		thisLay.columnWeights = new double[] {1};
		
		topRightPanel.setLayout(thisLay);
		
		buildObjFunctionPanel();
		topRightPanel.add(objFunctionPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		
		buildFluxSelectionPanel();
		topRightPanel.add(fluxSelectionPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
	}
	
	protected void buildObjFunctionPanel(){
		objFunctionPanel = new JPanel();
		GridBagLayout thisLay = new GridBagLayout();
		thisLay.rowWeights = new double[] {0.0,0.0,0.0,0.0};
		thisLay.columnWeights = new double[] {1};
		objFunctionPanel.setLayout(thisLay);
		
		JLabel objLabel = new JLabel("Function:");
		
		objFunctionPanel.add(objLabel,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		
		objLabel = new JLabel(mfaResult.getSimulationResult().getOFString());
		objFunctionPanel.add(objLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 10, 2, 2), 0, 0));
		
		objLabel = new JLabel("Reference value:");
		objFunctionPanel.add(objLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 2, 2, 2), 0, 0));
		
		
		objLabel = new JLabel(String.valueOf(mfaResult.getSimulationResult().getOFvalue()));
		objFunctionPanel.add(objLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 10, 2, 2), 0, 0));
		
		objFunctionPanel.setBorder(new TitledBorder("Objective Function"));
	}
	
	public void buildIndivPlotsPanel(){
		indivPlotsPanel = new PlotsGridPanel();
		GridBagLayout thisLay = new GridBagLayout();
		thisLay.rowWeights = new double[] {1};
		thisLay.columnWeights = new double[] {1};
		
		indivPlotsPanel.setLayout(thisLay);
		
		indivPlotsScrollPane = new JScrollPane();
		indivPlotsScrollPane.setViewportView(indivPlotsPanel);
	}
	
	/**
	 * Reuses the cached curve for the flux or builds a new one, then adds it to the main plot with
	 * its line and points in the flux's colour.
	 */
	public void addFluxDataToPlot(String fluxId){
		DataTable plotData = null; 
		if(fluxPlotData.containsKey(fluxId)){
			plotData = fluxPlotData.get(fluxId);
		}else{
			int percentageInterval = mfaResult.getPercentageInterval();
			int percentage = 100;
			
			plotData = new DataTable(Integer.class, Double.class);
			
			for(int i=0; i<mfaResult.getNumberOfIntervals(); i++ ){
				// x values start at 100, fall by the interval, and are held at 0 once they would
				// go negative. With interval 25 and 6 intervals, the points sit at 100, 75, 50,
				// 25, 0, 0. The flux's objective array needs at least getNumberOfIntervals
				// entries.
				if(percentage < 0) percentage = 0; 
				double objValue = mfaResult.getFluxObjectiveValues().get(fluxId)[i];
				plotData.add(percentage, objValue);
				
				percentage -= percentageInterval;
			}
			
			fluxPlotData.put(fluxId,plotData);
		}
		mainPlot.add(plotData);
		LineRenderer line = new DefaultLineRenderer2D();
		line.setColor(getFluxPlotColor(fluxId));
		mainPlot.setLineRenderers(plotData, line);
		mainPlot.getPointRenderers(plotData).get(0).setColor(getFluxPlotColor(fluxId));
		mainPlotPanel.updateUI();
	}
	
	/**
	 * Looks the curve up in the cache, so the object removed is the very one that was added.
	 */
	public void removeFluxDataFromPlot(String fluxId){
		mainPlot.remove(fluxPlotData.get(fluxId));
		mainPlotPanel.updateUI();
	}

	/**
	 * A flux with no assigned colour gets black, and black is stored so later lookups return the
	 * same colour.
	 */
	public Color getFluxPlotColor(String fluxId){
		if(fluxPlotColors.containsKey(fluxId)) return fluxPlotColors.get(fluxId);
		
		fluxPlotColors.put(fluxId, Color.black);
		return Color.black;
	}
	
	protected void initializeColors(){
		// Each row says which of red, green and blue are switched on, giving yellow, magenta, red,
		// cyan, green and blue in that order.
		int[][] rgbBinaryTable = new int[][]{{1,1,0},{1,0,1},{1,0,0},{0,1,1},{0,1,0},{0,0,1}};
		
		fluxPlotColors = new HashMap<String, Color>();
		
		int v = 255;
		int i = 0;
		int d = 2;
		// The first six fluxes use intensity 255, and each further group of six uses the next
		// value: 127, 63, 31, 15, 7, 3, 1. After that the value becomes 0, so the divisor turns to
		// 3, and the following groups use 254, then 84.
		for(String fluxId : mfaResult.getAnalyzedFluxes()){
			if(i>5){
				i=0;
				v /= d; //reduce value of color for each loop
				if(v==0){
					d++;  //increase divisor once the color value has dropped to zero
					v=254; //set color value for the next loop (avoid division 0/2=0)
				}
			}
			int r = v*rgbBinaryTable[i][0];
			int g = v*rgbBinaryTable[i][1];
			int b = v*rgbBinaryTable[i][2];
			
			Color color = new Color(r, g, b);
			fluxPlotColors.put(fluxId, color);
			i++;
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		String fluxId = fluxSelectionPanel.getLastFluxUnderAction();
		
		// "showP" comes from a check box: when selected the flux's curve is added to the main
		// plot, and when cleared it is removed.
		if(e.getActionCommand().equals("showP")){
			System.out.println("................................");
			if(((JCheckBox)e.getSource()).isSelected()){
				addFluxDataToPlot(fluxId);
			}else {
				removeFluxDataFromPlot(fluxId);
			}
		} else if(e.getActionCommand().equals("addP")){
			DataTable data = fluxPlotData.get(fluxId);
			
			if(((JToggleButton)e.getSource()).isSelected()){
				indivPlotsPanel.addPlot(fluxId, data, fluxPlotColors.get(fluxId));
			}else{
				indivPlotsPanel.removePlot(fluxId);
			}
		
		}else if(e.getActionCommand().equals("colorP")){
			DataTable data = fluxPlotData.get(fluxId);
			Color color;
			
			// A new colour goes to the individual plot, the colour map and the main line and points,
			// so all stay in step.
			color = fluxSelectionPanel.getLastSelectedColor();
			indivPlotsPanel.setPlotColor(fluxId, color);
			fluxPlotColors.put(fluxId, color);
			System.out.println("COLOR "+color);
			mainPlot.getLineRenderers(data).get(0).setColor(color);
			mainPlot.getPointRenderers(data).get(0).setColor(color);
			mainPlotPanel.updateUI();
		} 

	}
}
