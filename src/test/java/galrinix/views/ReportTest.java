/*
 * Writes PDF reports for result boxes of each approach and checks the extracted text for the model
 * summary, the flux sections and the bounds tables that each approach should give. The LP report
 * goes through the summary view's save dialog; the others are written straight through
 * MFASimulationReport.createPdf. All reports are read back with iText. Page numbers are found by
 * their drawn position and must sit centred at the foot of every page.
 */
package galrinix.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;

import org.junit.jupiter.api.Test;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.LineSegment;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;
import com.itextpdf.text.pdf.parser.Vector;

import galrinix.Host;
import galrinix.datatypes.ExpMeasuredFluxesDatatype;
import galrinix.datatypes.methodresults.IMFAResultBox;
import galrinix.datatypes.methodresults.MFAClassicAlgebraResultBox;
import galrinix.datatypes.methodresults.MFALPResultBox;
import galrinix.datatypes.methodresults.MFANullSpaceResultBox;
import galrinix.datatypes.methodresults.MFAParsimoniousResultBox;
import galrinix.datatypes.methodresults.MFAQPResultBox;
import galrinix.datatypes.methodresults.multipledistributions.MFAFvaResultBox;
import galrinix.datatypes.methodresults.multipledistributions.MFARobustnessResultBox;
import galrinix.datatypes.methodresults.multipledistributions.MFATightBoundsResultBox;
import galrinix.gui.Swing;
import galrinix.operations.MFARobustnessAnalysisOperation;
import galrinix.saveload.report.MFASimulationReport;
import metabolic.simulation.mfa2.methods.MFAApproaches;
import metabolic.simulation.mfa2.properties.MFASystemType;
import optflux.core.datatypes.project.Project;

/** The PDF report of each kind of result box. */
class ReportTest {

	/**
	 * Joins the text of every page, numbered from 1 as PdfReader counts them, with one line break
	 * after each page.
	 */
	static String text(File pdf) throws Exception {
		PdfReader reader = new PdfReader(pdf.getPath());
		StringBuilder s = new StringBuilder();
		for (int i = 1; i <= reader.getNumberOfPages(); i++)
			s.append(PdfTextExtractor.getTextFromPage(reader, i)).append('\n');
		reader.close();
		return s.toString();
	}

	/** The middle x of each text drawn below y = 30, where only the page numbers are */
	static List<Float> footCentres(File pdf) throws Exception {
		PdfReader reader = new PdfReader(pdf.getPath());
		List<Float> xs = new ArrayList<Float>();
		for (int i = 1; i <= reader.getNumberOfPages(); i++)
			new PdfReaderContentParser(reader).processContent(i, new RenderListener() {
				public void renderText(TextRenderInfo t) {
					LineSegment b = t.getBaseline();
					// The start y of the baseline decides which texts count, and the middle x is
					// the mean of the start and end x; for example, a number drawn from 290 to 297
					// gives 293.5.
					if (b.getStartPoint().get(Vector.I2) < 30)
						xs.add((b.getStartPoint().get(Vector.I1) + b.getEndPoint().get(Vector.I1)) / 2);
				}
				public void beginTextBlock() {}
				public void endTextBlock() {}
				public void renderImage(ImageRenderInfo i) {}
			});
		reader.close();
		return xs;
	}

	/**
	 * Each missing part fails with that part and the full text in the message.
	 */
	static void assertHas(String text, String... parts) {
		for (String part : parts)
			assertTrue(text.contains(part), part + " not in\n" + text);
	}

	/**
	 * Every report must show this text about the demo model, including the measured glucose flux
	 * as value ± deviation, with its null deviation printed as 0.0.
	 */
	static final String[] MODEL = { "Model: demo", "Metabolites: 9", "Internal metabolites: 9", "Internal reactions: 7",
			"Drains: 2", "Transport reactions: 2", "Compartments: 2", "Genes: 4", "Gene rules: 2",
			"R_EX_glc_e D-Glucose exchange -10.0±0.0" };
	/**
	 * These are the net conversions and fluxes of a single distribution: 10 glucose consumed, 10
	 * pyruvate produced and biomass at 2.5.
	 */
	static final String[] FLUXES = { "Net conversions", "Consumption", "M_glc_e D-Glucose 10.0", "Production",
			"M_pyr_e Pyruvate 10.0", "Flux distribution", "R_EX_pyr_e Pyruvate exchange 10.0", "R_BIOMASS Biomass 2.5",
			"R_PYK Pyruvate kinase 12.5" };
	/**
	 * These are bounds rows with lower and upper values; in this determined system the two ends
	 * are equal, for example 2.5 and 2.5 for biomass.
	 */
	static final String[] BOUNDS = { "R_EX_pyr_e Pyruvate exchange 10.0 10.0", "R_BIOMASS Biomass 2.5 2.5",
			"R_PYK Pyruvate kinase 12.5 12.5" };

	@Test
	void saveReportWritesTheSectionsOfEachKindOfBox() throws Exception {
		Project p = Host.project("report");
		ExpMeasuredFluxesDatatype m = Host.measured(p, "R_EX_glc_e", -10, null, "R_EX_pyr_e", 10, null);
		File dir = Files.createTempDirectory("report").toFile();

		MFALPResultBox lp = Runs.mfa(p, MFALPResultBox.class, m, null, MFASystemType.determined, MFAApproaches.linearProgramming, false);
		MFASimulationSummaryView view = SummaryViewTest.summary(lp);
		// Swing.modal calls saveReport and picks the file while its dialog is open; the name is
		// given without an extension, and the report is then read from lp.pdf.
		Swing.modal(view::saveReport, d -> {
			JFileChooser chooser = Swing.all(d, JFileChooser.class).get(0);
			chooser.setSelectedFile(new File(dir, "lp"));
			chooser.approveSelection();
		});
		assertHas(text(new File(dir, "lp.pdf")), MODEL);
		assertHas(text(new File(dir, "lp.pdf")), FLUXES);
		List<Float> numbers = footCentres(new File(dir, "lp.pdf"));
		assertFalse(numbers.isEmpty());
		for (float x : numbers)
			assertEquals((27 + 560) / 2f, x, 0.1, "page number centred under the art box");

		// A linked map keeps insertion order, so the boxes are made and reported in the order
		// listed.
		Map<Class<?>, MFAApproaches> flux = new LinkedHashMap<Class<?>, MFAApproaches>();
		flux.put(MFAParsimoniousResultBox.class, MFAApproaches.parsimonious);
		flux.put(MFAQPResultBox.class, MFAApproaches.quadraticProgramming);
		flux.put(MFAClassicAlgebraResultBox.class, MFAApproaches.classicAlgebra);
		flux.put(MFANullSpaceResultBox.class, MFAApproaches.nullSpace);
		flux.put(MFATightBoundsResultBox.class, MFAApproaches.tightBounds);
		flux.put(MFAFvaResultBox.class, MFAApproaches.fva);
		for (Map.Entry<Class<?>, MFAApproaches> e : flux.entrySet()) {
			String text = report(Runs.mfa(p, e.getKey(), m, null, MFASystemType.determined, e.getValue(), false), dir);
			assertHas(text, MODEL);
			assertHas(text, "Method: " + e.getValue());
			// Tight-bounds and FVA reports give a bounds section instead of the flux distribution.
			// FVA also prints its minimum, which is 90 percent of the 2.5 biomass optimum, or
			// 2.25.
			if (e.getValue() == MFAApproaches.tightBounds)
				assertHas(text, "Tight bounds");
			else if (e.getValue() == MFAApproaches.fva)
				assertHas(text, "Flux variability analysis bounds", "Minimum percentage: 90.0", "Minimum flux value: 2.25");
			else
				assertHas(text, FLUXES);
			if (e.getValue() == MFAApproaches.tightBounds || e.getValue() == MFAApproaches.fva)
				assertHas(text, BOUNDS);
		}

		// With glucose and pyruvate both measured, only the 100 percent point of the R_PYK row has
		// a value (2.5); the four lower percentages print NaN.
		Host.run(MFARobustnessAnalysisOperation.class, p, m, null, MFAApproaches.linearProgramming, null,
				Collections.singletonMap("R_BIOMASS", 1.0), true, Arrays.asList("R_PYK"), 25);
		String text = report(Host.last(p, MFARobustnessResultBox.class), dir);
		assertHas(text, MODEL);
		assertHas(text, "Robustness analysis", "Percentage interval", "100% 75% 50% 25% 0%",
				"R_PYK Pyruvate kinase 2.5 NaN NaN NaN NaN");

		// Without measurements the glucose row falls in steps of 1.25, from 5.0 to 0.0.
		Host.run(MFARobustnessAnalysisOperation.class, p, null, null, MFAApproaches.linearProgramming, null,
				Collections.singletonMap("R_BIOMASS", 1.0), true, Arrays.asList("R_EX_glc_e"), 25);
		assertHas(report(Host.last(p, MFARobustnessResultBox.class), dir), "5.0 3.75 2.5 1.25 0.0");
	}

	/**
	 * The file is named after the box's class, so each kind writes its own PDF in the shared
	 * directory, and the second robustness report reuses the first one's name.
	 */
	static String report(Object box, File dir) throws Exception {
		File f = new File(dir, box.getClass().getSimpleName() + ".pdf");
		MFASimulationReport.createPdf((IMFAResultBox<?>) box, null, f.getPath());
		return text(f);
	}
}
