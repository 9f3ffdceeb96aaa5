/*
 * Page event handler that stamps a running header phrase and a centred page number on each page of
 * a PDF report. The header phrase is built once when the document opens and is then reused, while
 * a counter advanced at every page start supplies the footer number. Both are drawn at the end of
 * each page and placed relative to the writer's "art" box, so that box must be set on the writer
 * before any page ends.
 */
package galrinix.saveload.report;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

/**
 * Implements header and footer behavior, for PDF reporting
 *
 */
public class HeaderAndFooter extends PdfPageEventHelper {

    /**
     * A one-element array holding the header phrase, which stays null until onOpenDocument runs,
     * so drawing in onEndPage depends on that event firing first.
     */
    private Phrase[] header = new Phrase[1];

    /**
     * Counted here, separately from writer.getPageNumber(); it starts at 0 and becomes 1 at the
     * first onStartPage.
     */
    private int pagenumber;

    @Override
    public void onOpenDocument(final PdfWriter writer, final Document document) {
        final Phrase ph = new Phrase();
        final Chunk text = new Chunk("CBFA: phenotype prediction integrating genome-scale models with constraints derived from experimental data", Fonts.ITALIC_SMALL);
        ph.add(text);
        header[0] = ph;
    }

    @Override
    public void onChapter(final PdfWriter writer, final Document document, final float paragraphPosition, final Paragraph title) { }

    @Override
    public void onStartPage(final PdfWriter writer, final Document document) {
        pagenumber++;
    }

    @Override
    public void onEndPage(final PdfWriter writer, final Document document) {
        final Rectangle rect = writer.getBoxSize("art");
        // Picks the header side by page parity: page 2 gives 2 % 2 = 0, so the header is
        // right-aligned at the top-right corner of the art box; page 3 gives 1, so it is
        // left-aligned at the top-left corner.
        switch (writer.getPageNumber() % 2) {
            case 0:
                ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_RIGHT, header[0], rect.getRight(), rect.getTop(), 0);
                break;
            case 1:
                ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_LEFT, header[0], rect.getLeft(), rect.getTop(), 0);
                break;
        }

        final Phrase ph = new Phrase();
        final Chunk text = new Chunk(String.format("%d", pagenumber), Fonts.ITALIC_SMALL);
        ph.add(text);
        // Centred horizontally midway between the art box's left and right edges, and placed 18
        // units below its bottom edge, so the number sits under the box.
        ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_CENTER, ph, (rect.getLeft() + rect.getRight()) / 2, rect.getBottom() - 18, 0);
    }
}
