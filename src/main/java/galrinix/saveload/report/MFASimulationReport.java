/*
 * Builds a PDF report of a metabolic flux analysis result with iText. createPdf creates an A4
 * document, binds a PdfWriter and a header/footer page event to the output file, opens the
 * document and then appends sections in a fixed order: summary, model, simulation and net
 * conversions, environmental conditions, measured fluxes, knockouts, flux ratios, used constraints
 * and the solution. Each section builder reads one part of the result box, skips its chapter when
 * that part is null or empty, flattens rows into a String[][] and hands them to buildTable. The
 * concrete result box type decides which ratio table and which solution table is written. Numeric
 * cells go through roundValue, whose precision comes from the properties manager.
 */
package galrinix.saveload.report;

import com.itextpdf.text.Chapter;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import metabolic.model.components.EnvironmentalConditions;
import metabolic.model.components.Metabolite;
import metabolic.model.components.Reaction;
import metabolic.model.components.ReactionConstraint;
import metabolic.model.components.enums.ReactionType;
import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.model.steadystatemodel.gpr.SteadyStateGeneReactionModel;
import metabolic.simulation.components.FluxValueMap;
import metabolic.simulation.components.GeneChangesList;
import metabolic.simulation.components.GeneticConditions;
import metabolic.simulation.components.ReactionChangesList;
import metabolic.simulation.components.SteadyStateSimulationResult;
import metabolic.simulation.mfa2.ExpMeasuredFluxes;
import metabolic.simulation.mfa2.MFAConstraintSource;
import metabolic.simulation.mfa2.exceptions.InvalidExpressionException;
import metabolic.simulation.mfa2.fluxratios.RatioSolver;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraint;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;

import galrinix.datatypes.methodresults.IMFAResultBox;
import galrinix.datatypes.methodresults.MFAClassicAlgebraResultBox;
import galrinix.datatypes.methodresults.MFANullSpaceResultBox;
import galrinix.datatypes.methodresults.MFANullSpaceResultSolutionBox;
import galrinix.datatypes.methodresults.multipledistributions.MFAFvaResultBox;
import galrinix.datatypes.methodresults.multipledistributions.MFARobustnessResultBox;
import galrinix.datatypes.methodresults.multipledistributions.MFATightBoundsResultBox;

import optflux.core.propertiesmanager.PropertiesManager;

import utilities.datastructures.pair.Pair;

/**
 * Holds no state: every static method writes straight into the Document it is given, so sections
 * appear in the order their builders are called.
 */
public class MFASimulationReport {

	/**
	 * Placeholder printed for null notes and for genes whose influenced reactions cannot be
	 * listed.
	 */
	public static final String NO_VALUE = "n/a";
	/**
	 * Text that roundValue returns for a null or NaN value, so failed ratio solves and missing
	 * fluxes still fill their cells.
	 */
	public static final String NaN = "NaN";

	/**
	 * Entry point; notes may be null. Exceptions from opening the output file or from iText reach
	 * the caller.
	 */
	public static void createPdf(IMFAResultBox<?> mfaResult, String notes, String fileName) throws DocumentException, IOException {

		// A4 page with 36-point left and right margins and 54-point top and bottom margins.
		Document document = new Document(PageSize.A4, 36, 36, 54, 54);
		
		// Must run before open(): iText takes metadata and the writer only while the document is
		// still unopened.
		configureDocumentDetails(fileName, document);

		document.open();
		// The document is closed, and its file with it, even when a section builder throws.
		try {
			// The order of these calls is the order of chapters in the PDF.
			buildSummary(document, mfaResult, notes);
		
			// Passing true makes the metabolite, reaction, compartment and gene counts appear.
			buildModelInfo(document, mfaResult, true);

			buildSimulationInfo(document, mfaResult);

			buildEnvConditionsTable(document, mfaResult);

			buildMeasuredFluxesTable(document, mfaResult);

			buildKnockoutsTable(document, mfaResult);

			buildFluxRatiosTable(document, mfaResult);

			buildFluxUsedConstraintsTable(document, mfaResult);

			buildSolutionTable(document, mfaResult);

		} finally {
			document.close();
		}

	}

	/**
	 * 
	 * Configuration of pdf document details 
	 * 
	 * @param fileName
	 * @param document
	 * @throws FileNotFoundException
	 * @throws DocumentException
	 */
	private static void configureDocumentDetails(String fileName, Document document) throws FileNotFoundException,
			DocumentException {
		// Metadata is set here because createPdf opens the document only after this method
		// returns.
		document.addTitle("Simulation Report");
		document.addAuthor("jMFA");
		document.addCreationDate();
		
		// The page event is attached to the writer, so it runs on each page that the writer
		// produces.
		HeaderAndFooter hf = new HeaderAndFooter();
		
		// A file that cannot be created fails here, before the document is opened.
		PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(fileName));
		// Registers a box named "art" spanning 27 to 560 points across and 36 to 800 points up,
		// which a page event can read back by that name.
		writer.setBoxSize("art", new Rectangle(27f, 36f, 560f, 800f));
		writer.setPageEvent(hf);
	}

	/**
	 * 
	 * Build simulation summary
	 * 
	 * @param document
	 * @param mfaResult
	 * @param notes
	 * @throws DocumentException
	 */
	private static void buildSummary(Document document, IMFAResultBox<?> mfaResult, String notes) throws DocumentException {
		// Writes three labelled lines in one paragraph: simulation name, date and notes.
		Paragraph p = new Paragraph();
		
		p.add(new Chunk("Simulation name: ", Fonts.REGULAR));
		// String.valueOf turns a null prefix into the text "null" instead of failing.
		p.add(new Chunk(String.valueOf(mfaResult.getBoxNamePrefix()), Fonts.BOLD_ITALIC));
		p.add(Chunk.NEWLINE);
		
		p.add(new Chunk("Date : ", Fonts.REGULAR));
		// The date is taken when the report is built, not when the simulation ran.
		Date d = new Date();
		p.add(new Chunk(d.toString(), Fonts.BOLD_ITALIC));
		p.add(Chunk.NEWLINE);
		
		p.add(new Chunk("Notes : ", Fonts.REGULAR));
		// Missing notes show as NO_VALUE.
		p.add(new Chunk(notes==null?NO_VALUE:notes, Fonts.BOLD_ITALIC));

		document.add(p);
	}
	
	/**
	 * 
	 * Build model information (summary) 
	 * 
	 * @param document
	 * @param mfaResult
	 * @param writeModelDetails
	 * @throws DocumentException
	 */
	private static void buildModelInfo(Document document, IMFAResultBox<?> mfaResult, boolean writeModelDetails)
			throws DocumentException {
		
		// Every chapter begins with addNewChapter, which also inserts two blank lines.
		addNewChapter(document, "Model Information", 0, false);

		Paragraph p = new Paragraph();

		// The model comes from the result's owner project, not from the simulation result.
		ISteadyStateModel model = getModel(mfaResult);

		p.add(new Chunk("Model: ", Fonts.REGULAR));
		p.add(new Chunk(model.getId(), Fonts.BOLD_ITALIC));

		document.add(p);
		document.add(Chunk.NEWLINE);

		// createPdf passes true, so on that path the detailed counts are always written.
		if (writeModelDetails) {

			p = new Paragraph();
			p.add(new Chunk("Metabolites: ", Fonts.REGULAR));
			p.add(new Chunk(String.valueOf(model.getNumberOfMetabolites()), Fonts.BOLD_ITALIC));
			p.add(Chunk.NEWLINE);

			// Each metabolite is counted once: those flagged as boundary conditions count as
			// external, the rest as internal, so the two counts add up to the total above.
			int externalMetabolites = 0;
			int internalMetabolites = 0;
			for (Metabolite metabolite : model.getMetabolites().values()) {
				if (metabolite.isBoundaryCondition())
					externalMetabolites++;
				else
					internalMetabolites++;
			}

			p.add(new Chunk("Internal metabolites: ", Fonts.REGULAR));
			p.add(new Chunk(String.valueOf(internalMetabolites), Fonts.BOLD_ITALIC));
			p.add(Chunk.NEWLINE);

			p.add(new Chunk("External metabolites: ", Fonts.REGULAR));
			p.add(new Chunk(String.valueOf(externalMetabolites), Fonts.BOLD_ITALIC));
			p.add(Chunk.NEWLINE);

			// Reactions fall into three buckets: DRAIN, TRANSPORT, and every other type counted as
			// internal.
			int internalReactions = 0;
			int transportReactions = 0;
			int drains = 0;
			for (Reaction reaction : model.getReactions().values()) {
				if (reaction.getType().equals(ReactionType.DRAIN)) {
					drains++;
				} else if (reaction.getType().equals(ReactionType.TRANSPORT)) {
					transportReactions++;
				} else {
					internalReactions++;
				}
			}

			p.add(new Chunk("Internal reactions: ", Fonts.REGULAR));
			p.add(new Chunk(String.valueOf(internalReactions), Fonts.BOLD_ITALIC));
			p.add(Chunk.NEWLINE);

			p.add(new Chunk("Drains: ", Fonts.REGULAR));
			p.add(new Chunk(String.valueOf(drains), Fonts.BOLD_ITALIC));
			p.add(Chunk.NEWLINE);

			p.add(new Chunk("Transport reactions: ", Fonts.REGULAR));
			p.add(new Chunk(String.valueOf(transportReactions), Fonts.BOLD_ITALIC));
			p.add(Chunk.NEWLINE);

			p.add(new Chunk("Compartments: ", Fonts.REGULAR));
			p.add(new Chunk(String.valueOf(model.getCompartments().size()), Fonts.BOLD_ITALIC));
			p.add(Chunk.NEWLINE);

			// Gene lines appear only for gene-reaction models that have at least one gene; a null
			// gene list counts as zero.
			if (model instanceof SteadyStateGeneReactionModel) {
				int nGenes = ((SteadyStateGeneReactionModel) model).getGenes() == null ? 0
						: ((SteadyStateGeneReactionModel) model).getGenes().size();
				if (nGenes > 0) {
					p.add(new Chunk("Genes: ", Fonts.REGULAR));
					p.add(new Chunk(String.valueOf(nGenes), Fonts.BOLD_ITALIC));
					p.add(Chunk.NEWLINE);

					// The rule count is the number of keys in the gene-reaction rule map, and a
					// null map counts as zero.
					int nRules = ((SteadyStateGeneReactionModel) model).getGeneReactionRules() == null ? 0
							: ((SteadyStateGeneReactionModel) model).getGeneReactionRules().keySet().size();
					p.add(new Chunk("Gene rules: ", Fonts.REGULAR));
					p.add(new Chunk(String.valueOf(nRules), Fonts.BOLD_ITALIC));
					p.add(Chunk.NEWLINE);
				}
			}

			document.add(p);
		}

	}

	/**
	 * 
	 * Build simulation information
	 * 
	 * @param document
	 * @param mfaResult
	 * @throws DocumentException
	 */
	private static void buildSimulationInfo(Document document, IMFAResultBox<?> mfaResult) throws DocumentException {
		
		// Writes the method, objective function and biomass flux, then net conversions when there
		// are any.
		addNewChapter(document, "Simulation", 0, false);

		Paragraph p = new Paragraph();

		// Approach used
		writeFieldToParagraph(p, "Method", mfaResult.getApproach().toString());

		SteadyStateSimulationResult simulationResult = mfaResult.getSimulationResult();
		
		// Objective function
		String of = null;
		Double ofValue = null;
		
		// A failure while reading the objective is swallowed so the rest of the report is still
		// built; the line appears only when both string and value are present.
		try {
			of = simulationResult.getOFString();
			ofValue = simulationResult.getOFvalue();
		} catch (Exception e) {
			// Ignore
		}
		
		if(of!=null && ofValue!=null)
			writeFieldToParagraph(p, "Objective function", of + " = " + roundValue(ofValue));

		ISteadyStateModel model = getModel(mfaResult);
		// The biomass flux id is read from the model and is also used as the key into the
		// simulation's flux map.
		String biomassId = model.getBiomassFlux();
		String biomassName = getReactionName(biomassId, model);

		// Example: id "R_bio" with name "Biomass" gives "R_bio (Biomass)"; when the name is empty,
		// only the id is shown.
		String biomassLabel = (biomassName == null) ? biomassId : biomassId + " (" + biomassName + ")";

		Double v = null;
		// A failed lookup leaves v null rather than aborting the report.
		try {
			v = simulationResult.getFluxValues().get(biomassId);
		} catch (Exception e) {
			// Ignore
		}
		
		// With a null value, writeFieldToParagraph prints the label alone, without a colon.
		if(v==null)
			writeFieldToParagraph(p, "Biomass flux - " + biomassLabel, null);
		else
			writeFieldToParagraph(p, "Biomass flux - " + biomassLabel, roundValue(v));

		document.add(p);
		

		// Net conversions
		Map<String, Double> netConversions = null;
		// Any failure here leaves the map null, and the net conversions chapter is skipped.
		try {
			netConversions = simulationResult.getNetConversionMap(false);
		} catch (Exception e) {
			//ignore
		}
		
		// The chapter title is written only for a non-empty map; consumption comes first, then
		// production, separated by one blank line.
		if(netConversions!=null && netConversions.size()>0){
			
			addNewChapter(document, "Net conversions", 0, false);
			
			// Consumption
			buildNetConversions(document, simulationResult, netConversions, false);
			
			addNewLines(document, 1);
			// Production
			buildNetConversions(document, simulationResult, netConversions, true);

		}

	}

	/**
	 * 
	 * Net conversions (consumption and production) of metabolites
	 * 
	 * @param document
	 * @param simulationResult
	 * @param netConversions
	 * @param isProduction
	 * @throws DocumentException
	 */
	private static void buildNetConversions(Document document, SteadyStateSimulationResult simulationResult, Map<String, Double> netConversions, boolean isProduction) throws DocumentException{
		
		// Keys are metabolite ids. Negative values count as consumption and positive ones as
		// production, and zero entries go in neither; e.g. {A:-2, B:3, C:0} puts A under
		// consumption, B under production and drops C.
		Set<String> filteredMap = new HashSet<String>();
		
		for(String rId : netConversions.keySet()){
			if(isProduction){
				if(netConversions.get(rId) > 0d){
					filteredMap.add(rId);
				}
			}
			else{
				if(netConversions.get(rId) < 0d){
					filteredMap.add(rId);
				}
			}
		}
		
		// No heading or table is written when nothing passes the filter.
		if(filteredMap.size()>0){
			
			Paragraph p = new Paragraph();
			p.add(new Chunk(isProduction?"Production":"Consumption", Fonts.BOLD_ITALIC));
			document.add(p);
			addNewLines(document, 1);
			
			// Rows follow the HashSet's iteration order, so they are not sorted.
			String[][] data = new String[filteredMap.size()][3];
			int i = 0;
			for(String rId : filteredMap){
				data[i][0] = rId;
				// The name is looked up through the simulation result's own model.
				data[i][1] = simulationResult.getModel().getMetabolites().get(rId).getName();
				// The sign is dropped because the heading already tells the direction; -2 prints
				// as 2.0.
				data[i++][2] = roundValue(Math.abs(netConversions.get(rId)));
			}
			
			// Relative widths 1:3:1 give the name column most of the room.
			buildTable(document, null, data , new String[]{"Metabolite id", "Metabolite name", "Value"}, new int[]{1, 3, 1});
		}
		
	}

	/**
	 * 
	 * Build table for environmental conditions
	 * 
	 * @param document
	 * @param mfaResult
	 * @throws DocumentException
	 */
	private static void buildEnvConditionsTable(Document document, IMFAResultBox<?> mfaResult) throws DocumentException {
		
		// Each entry of the environmental conditions becomes one row; the chapter is skipped when
		// there are none.
		EnvironmentalConditions env = mfaResult.getSimulationResult().getEnvironmentalConditions();
		
		if (env != null) {
			
			addNewChapter(document, "Environmental Conditions", 0, false);

			ISteadyStateModel model = getModel(mfaResult);

			// One row per entry, in the key set's iteration order.
			String[][] data = new String[env.size()][4];
			
			int i = 0;
			for (String rId : env.keySet()) {
				ReactionConstraint c = env.getReactionConstraint(rId);
				data[i][0] = rId;
				String rName = getReactionName(rId, model);
				data[i][1] = rName == null ? "" : rName;
				// Bounds are printed with String.valueOf, so they are not rounded like the flux
				// values.
				data[i][2] = String.valueOf(c.getLowerLimit());
				data[i++][3] = String.valueOf(c.getUpperLimit());
			}

			buildTable(document, null, data, new String[] { "Reaction id", "Reaction name", "Lower bound", "Upper bound" }, new int[] { 2, 3, 1, 1 });

		}
	}

	/**
	 * 
	 * Build table for experimental flux measurements
	 * 
	 * @param document
	 * @param mfaResult
	 * @throws DocumentException
	 */
	private static void buildMeasuredFluxesTable(Document document, IMFAResultBox<?> mfaResult)
			throws DocumentException {

		ISteadyStateModel model = getModel(mfaResult);
		// Measured fluxes map reaction ids to pairs of value and deviation.
		ExpMeasuredFluxes vms = mfaResult.getMeasuredFluxes();

		if (vms != null) {

			addNewChapter(document, "Flux Measurements", 0, false);

			// Drain reactions go to the exchange table and every other type to the internal table.
			Pair<Set<String>, Set<String>> vs = splitExchangedFromInternal(vms.keySet(), model);

			List<String> exchangeVms = sortIds(vs.getA());
			boolean hasExchange = false;
			if (exchangeVms.size() > 0) {
				hasExchange = true;

				String[][] data = new String[exchangeVms.size()][3];

				int i = 0;
				for (String rId : exchangeVms) {
					data[i][0] = rId;
					data[i][1] = getReactionName(rId, model);
					Pair<Double, Double> value = vms.get(rId);
					// A null deviation is shown as 0.0; e.g. value 1.5 with no deviation prints
					// "1.5±0.0".
					String vm = (value.getB() == null) ? ("" + value.getA() + '\u00B1' + "0.0") : ("" + value.getA() + '\u00B1' + value.getB());
					data[i++][2] = vm;
				}

				buildTable(document, "Exchange measured fluxes", data, new String[] { "Reaction id", "Reaction name", "Value" }, new int[] { 1, 2, 1 });
			}

			List<String> internalVms = sortIds(vs.getB());
			if (internalVms.size() > 0) {

				// The blank line separates the two tables only when both are written.
				if (hasExchange)
					addNewLines(document, 1);

				String[][] data = new String[internalVms.size()][3];

				int i = 0;
				for (String rId : internalVms) {
					data[i][0] = rId;
					String rName = getReactionName(rId, model);
					data[i][1] = rName == null ? "" : rName;
					Pair<Double, Double> value = vms.get(rId);
					String vm = (value.getB() == null) ? ("" + value.getA() + '\u00B1' + "0.0") : ("" + value.getA() + '\u00B1' + value.getB());
					data[i++][2] = vm;
				}

				buildTable(document, "Internal measured fluxes", data, new String[] { "Reaction id", "Reaction name", "Value" }, new int[] { 1, 2, 1 });
			}
		}

	}

	/**
	 * 
	 * Build table for genetic conditions
	 * 
	 * @param document
	 * @param mfaResult
	 * @throws DocumentException
	 */
	private static void buildKnockoutsTable(Document document, IMFAResultBox<?> mfaResult) throws DocumentException {
		
		// Builds reaction knockout rows first, because the gene table needs their sorted ids, yet
		// writes the gene table before the reaction table.
		GeneticConditions geneticConds = mfaResult.getGeneticConditions();

		if (geneticConds != null) {

			addNewChapter(document, "Knockouts", 0, false);

			ISteadyStateModel model = getModel(mfaResult);

			String[][] rData = null;
			List<String> rIds = null;
			ReactionChangesList reactions = geneticConds.getReactionList();

			if (reactions != null) {
				// rIds stays null when the genetic conditions carry no reaction list.
				rIds = sortIds(reactions.getReactionIds());
				rData = new String[rIds.size()][2];

				int i = 0;
				for (String r : rIds) {
					rData[i][0] = r;
					String rName = getReactionName(r, model);
					rData[i++][1] = rName == null ? "" : rName;
				}
			}

			GeneChangesList genes = geneticConds.getGeneList();

			if (genes != null) {

				List<String> gIds = sortIds(genes.getGeneIds());

				String[][] data = new String[gIds.size()][3];

				int i = 0;
				for (String g : gIds) {
					data[i][0] = g;
					String gName = getGeneName(g, model);
					data[i][1] = gName == null ? "" : gName;
					// Lists only those influenced reactions that are also in the reaction knockout
					// list.
					data[i++][2] = getReactionsInfluencedByGene(model, g, rIds);
				}

				buildTable(document, "Genes selected to knockout", data, new String[] { "Gene id", "Gene name", "Influenced reactions" }, new int[] { 1, 2, 3 });
			}

			if (rData != null) {

				// The reaction table always follows a blank line, whether or not a gene table came
				// before it.
				addNewLines(document, 1);

				buildTable(document, "Reactions selected to knockout", rData, new String[] { "Reaction id", "Reaction name" }, new int[] { 1, 2 });
			}

		}

	}

	/**
	 * 
	 * Build table for flux ratio constraints
	 * 
	 * @param document
	 * @param mfaResult
	 * @throws DocumentException
	 */
	private static void buildFluxRatiosTable(Document document, IMFAResultBox<?> mfaResult) throws DocumentException {
		// Null-space and classic algebra results show only equality ratios, through their own
		// builder, and return early.
		if (mfaResult instanceof MFANullSpaceResultBox || mfaResult instanceof MFANullSpaceResultSolutionBox
				|| mfaResult instanceof MFAClassicAlgebraResultBox) {
			buildOnlyEqualityRatiosTable(document, mfaResult);
			return;
		}

		FluxRatioConstraintList ratioConstraints = mfaResult.getFluxRatioConstraints();

		if (ratioConstraints != null) {
			addNewChapter(document, "Flux ratios", 0, false);

			boolean solveRatios = true;
			FluxValueMap resultFluxValues = null;

			// For FVA, tight-bound and robustness results no ratio is solved and the Value column
			// is left blank; every other type solves each ratio against the result's flux values.
			if (mfaResult instanceof MFAFvaResultBox || mfaResult instanceof MFATightBoundsResultBox || mfaResult instanceof MFARobustnessResultBox) {
				solveRatios = false;
			} else {
				resultFluxValues = mfaResult.getSimulationResult().getFluxValues();
			}

			String[][] data = new String[ratioConstraints.size()][4];

			int i = 0;
			for (FluxRatioConstraint constraint : ratioConstraints) {

				data[i][0] = constraint.getExpression();
				data[i][1] = constraint.getDescription();
				data[i][2] = constraint.getLinearConstraintForm();

				if (solveRatios) {
					Double rValue = null;
					try {
						// A solve that throws prints its stack trace and leaves rValue null, which
						// roundValue turns into "NaN".
						rValue = RatioSolver.solve(constraint, resultFluxValues);
					} catch (InvalidExpressionException e) {
						e.printStackTrace();
					}

					data[i++][3] = roundValue(rValue);
				} else {
					data[i++][3] = "";
				}
			}

			buildTable(document, null, data, new String[] { "Flux ratio", "Description", "Linear constraint form", "Value" }, new int[] { 2, 1, 3, 1 });

		}
	}

	/**
	 * 
	 * Build table for equality flux ratio constraints
	 * 
	 * @param document
	 * @param mfaResult
	 * @throws DocumentException
	 */
	private static void buildOnlyEqualityRatiosTable(Document document, IMFAResultBox<?> mfaResult)
			throws DocumentException {
		FluxRatioConstraintList ratioConstraints = mfaResult.getFluxRatioConstraints();

		if (ratioConstraints != null) {
			// Only the equality ratios of the list are shown; the chapter is skipped when there
			// are none.
			List<FluxRatioConstraint> ratios = ratioConstraints.getEqualityRatios();

			if (ratios != null && ratios.size() > 0) {
				addNewChapter(document, "Flux ratios", 0, false);

				FluxValueMap resultFluxValues = mfaResult.getSimulationResult().getFluxValues();
				String[][] data = new String[ratios.size()][4];

				int i = 0;
				for (FluxRatioConstraint constraint : ratios) {

					Double rValue = null;
					try {
						// Each ratio is evaluated against the single flux distribution of the
						// simulation result.
						rValue = RatioSolver.solve(constraint, resultFluxValues);
					} catch (InvalidExpressionException e) {
						e.printStackTrace();
					}

					data[i][0] = constraint.getExpression();
					data[i][1] = constraint.getDescription();
					data[i][2] = constraint.getLinearConstraintForm();
					data[i++][3] = roundValue(rValue);
				}

				buildTable(document, null, data, new String[] { "Flux ratio", "Description", "Linear constraint form", "Value" }, new int[] { 2, 1, 3, 1 });

			}
		}

	}

	/**
	 * 
	 * Build table for used flux constraints
	 * 
	 * @param document
	 * @param mfaResult
	 * @throws DocumentException
	 */
	private static void buildFluxUsedConstraintsTable(Document document, IMFAResultBox<?> mfaResult)
			throws DocumentException {

		// Maps each reaction id to the constraint applied and the source it came from.
		Map<String, Pair<ReactionConstraint, MFAConstraintSource>> constraints = mfaResult.getUsedConstraints();

		if (constraints != null && constraints.size() > 0) {

			ISteadyStateModel model = getModel(mfaResult);

			addNewChapter(document, "Flux used constraints", 0, false);

			String[][] tableData = new String[constraints.size()][4];

			int i = 0;
			for (String reactionId : constraints.keySet()) {
				Pair<ReactionConstraint, MFAConstraintSource> p = constraints.get(reactionId);
				tableData[i][0] = reactionId;
				String rName = getReactionName(reactionId, model);
				tableData[i][1] = rName == null ? "" : rName;
				// Constraint and source are shown through their toString forms.
				tableData[i][2] = p.getA().toString();
				tableData[i++][3] = p.getB().toString();
			}

			// Four columns of equal relative width.
			buildTable(document, null, tableData, new String[] { "Reaction id", "Reaction name", "Constraint", "Source" }, new int[] { 1, 1, 1, 1 });
		}

	}

	/**
	 * 
	 * Build table for simulation results (different approaches results are treated differently) 
	 * 
	 * @param document
	 * @param mfaResult
	 * @throws DocumentException
	 */
	private static void buildSolutionTable(Document document, IMFAResultBox<?> mfaResult) throws DocumentException {

		// Dispatches on the result type: robustness, then FVA, then tight bounds, and any other
		// type is shown as a single flux distribution.
		ISteadyStateModel model = getModel(mfaResult);

		if (mfaResult instanceof MFARobustnessResultBox) {
			buildRobustnessTable(document, model, mfaResult);

		} else if (mfaResult instanceof MFAFvaResultBox) {
			buildFVATable(document, model, mfaResult);

		} else if (mfaResult instanceof MFATightBoundsResultBox) {
			Map<String, ReactionConstraint> bounds = ((MFATightBoundsResultBox) mfaResult).getTightBounds();

			buildTightBoundsTable(document, "Tight bounds", model, bounds);

		} else {
			SteadyStateSimulationResult sol = mfaResult.getSimulationResult();

			if (sol != null) {

				addNewChapter(document, "Flux distribution", 0, false);

				FluxValueMap solFluxes = sol.getFluxValues();

				Map<String, Double> drainValues = new HashMap<String, Double>();
				Map<String, Double> internalValues = new HashMap<String, Double>();

				// Iterating the model's reactions keeps only ids that exist in the model;
				// transport reactions go into neither table.
				for (Reaction reaction : model.getReactions().values()) {
					String rId = reaction.getId();
					if (solFluxes.containsKey(rId)) {
						if (reaction.getType().equals(ReactionType.DRAIN)) {
							drainValues.put(rId, solFluxes.get(rId));
						} else if (!reaction.getType().equals(ReactionType.TRANSPORT)) {
							internalValues.put(rId, solFluxes.get(rId));
						}
					}
				}

				buildTableFromMap(document, model, "Drains", drainValues);

				// The blank line appears only when a drains table was actually written.
				if (drainValues.size() > 0)
					addNewLines(document, 1);

				buildTableFromMap(document, model, "Internal fluxes", internalValues);

			}

		}

	}

	/**
	 * 
	 * Build table for results of FVA approach
	 * 
	 * @param document
	 * @param model
	 * @param mfaResult
	 * @throws DocumentException
	 */
	public static void buildFVATable(Document document, ISteadyStateModel model, IMFAResultBox<?> mfaResult)
			throws DocumentException {

		// The cast relies on buildSolutionTable sending only FVA results here.
		Map<String, ReactionConstraint> bounds = ((MFAFvaResultBox) mfaResult).getTightBounds();
		if (bounds != null && bounds.size() > 0) {

			addNewChapter(document, "Flux variability analysis bounds", 0, false);

			Paragraph p = new Paragraph();

			// Objective flux and minimum-percentage settings are listed above the bounds table.
			writeFieldToParagraph(p, "Objective flux", ((MFAFvaResultBox) mfaResult).getObjectiveFlux());
			writeFieldToParagraph(p, "Objective flux value", String.valueOf(((MFAFvaResultBox) mfaResult).getObjectiveFluxValue()));

			writeFieldToParagraph(p, "Minimum percentage", String.valueOf(((MFAFvaResultBox) mfaResult).getMinPercentage()));
			writeFieldToParagraph(p, "Minimum flux", ((MFAFvaResultBox) mfaResult).getMinPercentageFlux());
			writeFieldToParagraph(p, "Minimum flux value", String.valueOf(((MFAFvaResultBox) mfaResult).getMinPercentageFluxValue()));

			document.add(p);
			addNewLines(document, 1);

			// A null title prevents a second chapter, since one was already added above.
			buildTightBoundsTable(document, null, model, bounds);
		}

	}

	/**
	 *
	 * Build table for results present as tight bounds
	 *
	 * @param document
	 * @param title
	 * @param model
	 * @param bounds
	 * @throws DocumentException
	 */
	public static void buildTightBoundsTable(Document document, String title, ISteadyStateModel model,
			Map<String, ReactionConstraint> bounds) throws DocumentException {

		// Splits bounds into drain and internal tables; a non-null title opens a chapter first.
		if (bounds != null && bounds.size() > 0) {

			if (title != null)
				addNewChapter(document, title, 0, false);

			Map<String, ReactionConstraint> drains = new HashMap<String, ReactionConstraint>();
			Map<String, ReactionConstraint> internal = new HashMap<String, ReactionConstraint>();

			// Only reactions that are both in the model and in the bounds are shown, and transport
			// reactions are dropped.
			for (Reaction reaction : model.getReactions().values()) {
				String rId = reaction.getId();
				if (bounds.containsKey(rId)) {
					if (reaction.getType().equals(ReactionType.DRAIN)) {
						drains.put(rId, bounds.get(rId));
					} else if (!reaction.getType().equals(ReactionType.TRANSPORT)) {
						internal.put(rId, bounds.get(rId));
					}
				}
			}

			// Each table skips itself when its map is empty.
			builtTableFromBounds(document, model, "Drains", drains);

			if (drains.size() > 0)
				addNewLines(document, 1);

			builtTableFromBounds(document, model, "Internal fluxes", internal);

		}

	}

	/**
	 * 
	 * Build table for results present as tight bounds (represented by reaction constraint)
	 * 
	 * @param document
	 * @param model
	 * @param title
	 * @param bounds
	 * @throws DocumentException
	 */
	public static void builtTableFromBounds(Document document, ISteadyStateModel model, String title,
			Map<String, ReactionConstraint> bounds) throws DocumentException {
		// Rows are sorted by id and both bounds are rounded through roundValue.
		if (bounds != null && bounds.size() > 0) {

			List<String> ids = sortIds(bounds.keySet());
			String[][] data = new String[ids.size()][4];

			int i = 0;
			for (String rId : ids) {
				data[i][0] = rId;
				String rName = getReactionName(rId, model);
				data[i][1] = rName == null ? "" : rName;
				data[i][2] = roundValue(bounds.get(rId).getLowerLimit());
				data[i++][3] = roundValue(bounds.get(rId).getUpperLimit());
			}

			buildTable(document, title, data, new String[] { "Reaction id", "Reaction name", "Lower bound", "Upper bound" }, new int[] { 1, 2, 1, 1 });
		}
	}

	/**
	 * 
	 * Build table for results of robustness analysis
	 * 
	 * @param document
	 * @param model
	 * @param mfaResult
	 * @throws DocumentException
	 */
	public static void buildRobustnessTable(Document document, ISteadyStateModel model, IMFAResultBox<?> mfaResult)
			throws DocumentException {
		// Each reaction maps to one objective value per percentage step.
		Map<String, double[]> fluxValues = ((MFARobustnessResultBox) mfaResult).getFluxObjectiveValues();
		if (fluxValues != null && fluxValues.size() > 0) {

			int percentageInterval = ((MFARobustnessResultBox) mfaResult).getPercentageInterval();

			addNewChapter(document, "Robustness analysis", 0, false);

			Paragraph p = new Paragraph();

			writeFieldToParagraph(p, "Objective function", mfaResult.getSimulationResult().getOFString());
			writeFieldToParagraph(p, "Reference value", String.valueOf(mfaResult.getSimulationResult().getOFvalue()));
			writeFieldToParagraph(p, "Percentage interval", "" + percentageInterval);

			document.add(p);
			addNewLines(document, 1);

			// The column count comes from the first entry, so every array is expected to share
			// that length.
			String r = fluxValues.keySet().iterator().next();
			int cols = fluxValues.get(r).length;

			String[] headers = new String[cols + 2];
			int[] colWidths = new int[cols + 2];

			headers[0] = "Reaction id";
			headers[1] = "Reaction name";
			colWidths[0] = 1;
			colWidths[1] = 1;

			// Headers count down from 100 by the interval and are clamped at zero; interval 25
			// with six columns gives 100%, 75%, 50%, 25%, 0%, 0%.
			int percentage = 100;

			for (int j = 0; j < cols; j++) {
				if (percentage < 0)
					percentage = 0;

				headers[j + 2] = percentage + String.valueOf('%');
				colWidths[j + 2] = 1;
				percentage -= percentageInterval;
			}

			Map<String, double[]> drains = new HashMap<String, double[]>();
			Map<String, double[]> internal = new HashMap<String, double[]>();

			// divide in internal and drains
			for (String rId : fluxValues.keySet()) {
				// Only DRAIN and INTERNAL reactions are kept; any other type, such as transport,
				// appears in neither table.
				Reaction reaction = model.getReaction(rId);
				if (reaction.getType().equals(ReactionType.DRAIN)) {
					// Copies keep the table data apart from the arrays held by the result box.
					drains.put(rId, copyArray(fluxValues.get(rId)));
				} else if (reaction.getType().equals(ReactionType.INTERNAL)) {
					internal.put(rId, copyArray(fluxValues.get(rId)));
				}

			}

			buildTableFromMapOfArrays(document, model, "Drains", drains, headers, colWidths);

			if (drains.size() > 0)
				addNewLines(document, 1);

			buildTableFromMapOfArrays(document, model, "Internal fluxes", internal, headers, colWidths);

		}
	}

	/**
	 * Element-by-element copy of the same length; the input is left unchanged.
	 */
	public static double[] copyArray(double[] v) {
		double[] c = new double[v.length];
		for (int i = 0; i < v.length; i++) {
			c[i] = v[i];
		}
		return c;
	}

	/**
	 * 
	 * Build table for results given as a set of flux values (e.g. robustness)
	 * 
	 * @param document
	 * @param model
	 * @param title
	 * @param fluxValues
	 * @param headers
	 * @param colWidths
	 * @throws DocumentException
	 */
	public static void buildTableFromMapOfArrays(Document document, ISteadyStateModel model, String title,
			Map<String, double[]> fluxValues, String[] headers, int[] colWidths) throws DocumentException {

		// Headers and colWidths must each hold cols + 2 entries, the two extra being the id and
		// name columns.
		if (fluxValues != null && fluxValues.size() > 0) {

			List<String> ids = sortIds(fluxValues.keySet());
			// The width of the data rows is taken from the first id in sorted order.
			int cols = fluxValues.get(ids.get(0)).length;
			String[][] data = new String[ids.size()][cols + 2];

			int i = 0;
			for (String rId : ids) {
				data[i][0] = rId;
				String rName = getReactionName(rId, model);
				data[i][1] = rName == null ? "" : rName;
				for (int j = 0; j < cols; j++) {
					data[i][j + 2] = roundValue(fluxValues.get(rId)[j]);
				}
				i++;
			}

			// Smaller fonts are used because robustness tables can have many columns.
			buildTable(document, title, data, headers, colWidths, Fonts.TABLE_BOLD_SMALL, Fonts.TABLE_SMALL);

		}
	}

	/**
	 * 
	 * Build table for results of solution approach taking the results as map (id of the variable as key and a double value as map value)
	 * 
	 * @param document
	 * @param model
	 * @param title
	 * @param fluxValues
	 * @throws DocumentException
	 */
	public static void buildTableFromMap(Document document, ISteadyStateModel model, String title,
			Map<String, Double> fluxValues) throws DocumentException {
		// Builds a three-column table of id, name and rounded value, sorted by id; an empty or
		// null map writes nothing.
		if (fluxValues != null && fluxValues.size() > 0) {

			List<String> ids = sortIds(fluxValues.keySet());
			String[][] data = new String[ids.size()][3];

			int i = 0;
			for (String rId : ids) {
				data[i][0] = rId;
				String rName = getReactionName(rId, model);
				data[i][1] = rName == null ? "" : rName;
				data[i++][2] = roundValue(fluxValues.get(rId));
			}

			buildTable(document, title, data, new String[] { "Reaction id", "Reaction name", "Value" }, new int[] { 1, 2, 1 });
		}
	}

	/**
	 * 
	 * Build table with default configurations
	 * 
	 * @param document
	 * @param title
	 * @param data
	 * @param headers
	 * @param columnWidths
	 * @throws DocumentException
	 */
	public static void buildTable(Document document, String title, String[][] data, String[] headers,
			int[] columnWidths) throws DocumentException {
		// Delegates with the regular table fonts.
		buildTable(document, title, data, headers, columnWidths, Fonts.TABLE_BOLD, Fonts.TABLE_REGULAR);
	}

	/**
	 * 
	 * Build table by configuring the font styles
	 * 
	 * @param document
	 * @param title
	 * @param data
	 * @param headers
	 * @param columnWidths
	 * @param headerFont
	 * @param cellFont
	 * @throws DocumentException
	 */
	public static void buildTable(Document document, String title, String[][] data, String[] headers,
			int[] columnWidths, Font headerFont, Font cellFont) throws DocumentException {

		// A non-null title is written as a bold italic line followed by two blank lines.
		if (title != null) {
			Paragraph p = new Paragraph();
			Chunk tab = new Chunk(title, Fonts.BOLD_ITALIC);
			p.add(tab);
			addNewLines(p, 2);
			document.add(p);
		}

		// The column count comes from columnWidths; cells fill rows left to right and wrap after
		// that count, so headers and each data row should match it.
		PdfPTable table = new PdfPTable(columnWidths.length);

		// The table spans 95% of the space between the page margins.
		table.setWidthPercentage(95f);
		// Widths are relative; {1, 2, 1} gives 25%, 50% and 25% of the table width.
		table.setWidths(columnWidths);
		
		for (String h : headers) {
			PdfPCell cell = new PdfPCell(new Phrase(h, headerFont));
			table.addCell(cell);
		}

		for (int row = 0; row < data.length; row++) {
			for (int col = 0; col < data[row].length; col++) {

				PdfPCell cell = new PdfPCell(new Phrase(data[row][col], cellFont));
				cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				table.addCell(cell);
			}
		}

		document.add(table);

	}

	// Auxiliary methods

	/**
	 * 
	 * Get model from MFA result box
	 * 
	 * @param mfaResult
	 * @return
	 */
	private static ISteadyStateModel getModel(IMFAResultBox<?> mfaResult) {
		// Goes from the result to its owner project's model box and casts the model to a
		// steady-state model.
		return (ISteadyStateModel) mfaResult.getOwnerProject().getModelBox().getModel();
	}

	/**
	 * 
	 * Get reaction display name
	 * 
	 * @param reactionId
	 * @param model
	 * @return
	 */
	private static String getReactionName(String reactionId, ISteadyStateModel model) {
		// An empty name becomes null, so callers print an empty cell or the id alone.
		String name = model.getReaction(reactionId).getName();
		return name.isEmpty() ? null : name;
	}

	/**
	 * 
	 * Get gene display name
	 * 
	 * @param geneId
	 * @param model
	 * @return
	 */
	private static String getGeneName(String geneId, ISteadyStateModel model) {
		String name = null;
		// Only gene-reaction models can name genes; for other models the result is null.
		if (model instanceof SteadyStateGeneReactionModel) {
			name = ((SteadyStateGeneReactionModel) model).getGene(geneId).getName();
		}
		return name;
	}

	/**
	 * 
	 * Get all reactions influenced by the gene knockdown (taking into consideration only selected reactions to be knocked out)
	 * 
	 * @param model
	 * @param geneId
	 * @param knockoutReactions
	 * @return
	 */
	private static String getReactionsInfluencedByGene(ISteadyStateModel model, String geneId,
			List<String> knockoutReactions) {
		// Returns NO_VALUE for non-gene models or genes that affect no reaction, and an empty
		// string when none of the affected reactions is a knockout. Example: affected [R3, R1, R2]
		// with knockouts [R1, R3] gives "R1,R3".
		String res = null;
		if (model instanceof SteadyStateGeneReactionModel) {
			List<String> reactions = ((SteadyStateGeneReactionModel) model).getReactionsInfluencedByGene(geneId);
			if (reactions != null && reactions.size() > 0) {

				// Sorting first keeps the comma-separated list in id order.
				reactions = sortIds(reactions);
				res = "";

				boolean notFirst = false;
				for (String r : reactions) {
					if (knockoutReactions.contains(r)) {
						if (notFirst) {
							res += "," + r;
						} else {
							res += r;
							notFirst = true;
						}
					}
				}
			}

		}
		return res == null ? NO_VALUE : res;
	}

	/**
	 * 
	 * Sort string identifiers
	 * 
	 * @param ids
	 * @return
	 */
	private static List<String> sortIds(Collection<String> ids) {
		// Sorts a copy, leaving the input collection unchanged.
		List<String> list = new ArrayList<String>(ids.size());
		list.addAll(ids);
		Comparator<String> comparator = new Comparator<String>() {

			@Override
			public int compare(String o1, String o2) {
				// Plain String order is case-sensitive and lexicographic, so "R10" sorts before
				// "R2".
				return o1.compareTo(o2);
			}
		};
		Collections.sort(list, comparator);
		return list;
	}

	/**
	 * 
	 * Round value
	 * 
	 * @param value
	 * @return
	 */
	private static String roundValue(Double value) {

		String formated = NaN;
		
		// Null and NaN print as "NaN"; a zero flux prints as a number.
		if (value == null || Double.isNaN(value)) {
			return formated;
		}

		int precision;

		try {
			// Precision comes from the "Default.DoublePrec" property; any failure, including a
			// non-Integer value, falls back to 5.
			precision = ((Integer) PropertiesManager.getPManager().getProperty("Default.DoublePrec")).intValue();
		} catch (Exception e1) {
			precision = 5;
		}

		// At least one and at most precision fraction digits, with no grouping; 3 prints "3.0" and
		// 1234.567891 at precision 5 prints "1234.56789".
		DecimalFormat form = new DecimalFormat();
		form.setMaximumFractionDigits(precision);
		form.setMinimumFractionDigits(1);
		form.setGroupingUsed(false);

		formated = form.format(value);

		// The formatted text is parsed back to detect nonzero values that rounded to zero.
		Double t = 0d;
		try {
			t = Double.parseDouble(formated);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A tiny nonzero value switches to scientific notation; 0.0000012 at precision 5 first
		// formats as "0.0", then as "1.2E-6".
		if (t == 0 && value != 0) {
			form = new DecimalFormat("0." + repeat("#", precision) + "E0");
			formated = form.format(value);
		}

		return formated;
	}

	/**
	 * 
	 * Repeat a string
	 * 
	 * @param str
	 * @param n
	 * @return
	 */
	private static String repeat(String str, int n) {
		// Concatenates n copies; n of zero or less returns an empty string.
		String ret = "";
		for (int i = 0; i < n; i++) {
			ret = ret + str;
		}
		return ret;
	}

	/**
	 * 
	 * Write a label + value to paragraph (with special font styles to the value part)
	 * 
	 * @param p
	 * @param label
	 * @param value
	 */
	private static void writeFieldToParagraph(Paragraph p, String label, String value) {
		// A null value writes the label alone in the default font; otherwise a regular "label: "
		// is followed by the value in bold italic.
		if (value == null) {
			p.add(new Chunk(label));
		} else {
			p.add(new Chunk(label + ": ", Fonts.REGULAR));
			p.add(new Chunk(value, Fonts.BOLD_ITALIC));
		}
		// Every field ends with a line break, so consecutive fields stack vertically.
		p.add(Chunk.NEWLINE);
	}
	
	/**
	 * 
	 * Split exchanged (drains) reactions from internal reactions 
	 * 
	 * @param reactionIds
	 * @param model
	 * @return
	 */
	private static Pair<Set<String>, Set<String>> splitExchangedFromInternal(Collection<String> reactionIds,
			ISteadyStateModel model) {

		// TreeSets give sorted sets; drains go to exchange and every other type, transport
		// included, to internal.
		Set<String> internal = new TreeSet<String>();
		Set<String> exchange = new TreeSet<String>();

		for (String rId : reactionIds) {
			Reaction reaction = model.getReaction(rId);
			if (reaction.getType().equals(ReactionType.DRAIN))
				exchange.add(rId);
			else
				internal.add(rId);
		}

		// The pair holds exchange first and internal second.
		return new Pair<Set<String>, Set<String>>(exchange, internal);
	}
	
	/**
	 * 
	 * Add new lines to document
	 * 
	 * @param document
	 * @param n
	 * @throws DocumentException
	 */
	private static void addNewLines(Document document, int n) throws DocumentException {
		// The blank lines are wrapped in one paragraph so they are added to the document in a
		// single call.
		Paragraph p = new Paragraph();
		for (int i = 0; i < n; i++) {
			p.add(Chunk.NEWLINE);
		}
		document.add(p);
	}
	
	/**
	 * 
	 * Add new lines to paragraph
	 * 
	 * @param paragraph
	 * @param n
	 * @throws DocumentException
	 */
	private static void addNewLines(Paragraph paragraph, int n) throws DocumentException {
		// Appends to the paragraph only; the caller still has to add the paragraph to the
		// document.
		for (int i = 0; i < n; i++) {
			paragraph.add(Chunk.NEWLINE);
		}
	}
	
	/**
	 * 
	 * Add new chapter with document configuration
	 * 
	 * @param document
	 * @param title
	 * @param numberDepth
	 * @param newPage
	 * @return
	 * @throws DocumentException
	 */
	private static Chapter addNewChapter(Document document, String title, int numberDepth, boolean newPage)
			throws DocumentException {
		  // Every chapter is preceded by two blank lines.
		  addNewLines(document, 2);
		  // All callers pass a depth of 0, which leaves chapter titles unnumbered.
		  Chapter chapter = new Chapter(new Paragraph(new Chunk(title, Fonts.CHAPTER)), numberDepth);
	      chapter.add(Chunk.NEWLINE);
	      chapter.setNumberDepth(numberDepth);
	      // Callers pass false, so a chapter continues on the current page.
	      chapter.setTriggerNewPage(newPage);
	      // The chapter is added at once, so anything added afterwards goes to the document rather
	      // than into the returned chapter.
	      document.add(chapter);
	      return chapter;
		}
	
}
