/*
 * Shared iText fonts for PDF reports, all Helvetica and built once as static constants from five
 * point sizes: 12 bold for chapter titles, 11 for body text, 10 and 8 for table cells, and 7
 * italic for small print.
 */
package galrinix.saveload.report;

import com.itextpdf.text.Font;
import com.itextpdf.text.Font.FontFamily;

public class Fonts {

    public static final int CHAPTER_SIZE = 12;

    public static final int REGULAR_SIZE = 11;

    public static final int TABLE_SIZE = 10;

    public static final int TABLE_SIZE_SMALL = 8;

    public static final int SMALL_SIZE = 7;

    /**
     * iText Font objects have setters, so code that changes the size or style of one of these
     * shared instances changes it for every later use in every report.
     */
    public static final Font REGULAR = new Font(FontFamily.HELVETICA, REGULAR_SIZE, Font.NORMAL);

    public static final Font BOLD = new Font(FontFamily.HELVETICA, REGULAR_SIZE, Font.BOLD);

    public static final Font ITALIC = new Font(FontFamily.HELVETICA, REGULAR_SIZE, Font.ITALIC);

    public static final Font BOLD_ITALIC = new Font(FontFamily.HELVETICA, REGULAR_SIZE, Font.BOLDITALIC);

    public static final Font CHAPTER = new Font(FontFamily.HELVETICA, CHAPTER_SIZE, Font.BOLD);

    public static final Font TABLE_REGULAR = new Font(FontFamily.HELVETICA, TABLE_SIZE, Font.NORMAL);

    public static final Font TABLE_SMALL = new Font(FontFamily.HELVETICA, TABLE_SIZE_SMALL, Font.NORMAL);

    public static final Font TABLE_BOLD = new Font(FontFamily.HELVETICA, TABLE_SIZE, Font.BOLD);

    public static final Font TABLE_BOLD_SMALL = new Font(FontFamily.HELVETICA, TABLE_SIZE_SMALL, Font.BOLD);

    public static final Font TABLE_ITALIC = new Font(FontFamily.HELVETICA, TABLE_SIZE, Font.ITALIC);

    public static final Font TABLE_BOLD_ITALIC = new Font(FontFamily.HELVETICA, TABLE_SIZE, Font.BOLDITALIC);

    /**
     * The page header and the footer page number both use this font.
     */
    public static final Font ITALIC_SMALL = new Font(FontFamily.HELVETICA, SMALL_SIZE, Font.ITALIC);
}
