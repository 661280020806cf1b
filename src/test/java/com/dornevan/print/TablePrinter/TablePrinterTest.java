package com.dornevan.print.TablePrinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

/**
 * TablePrinter's pages, rendered to images: each row of the table is printed once, below the
 * title, header rows and column heads of its page, with the footer rows at the page's bottom.
 */
public class TablePrinterTest {

    private static HeaderDesc block(int pos, Object... text) {
        HeaderDesc hd = new HeaderDesc();
        hd.setEPadding(2, 2, 2, 2);
        hd.setHorizontalPos(pos);
        Vector v = new Vector();
        for (Object o : text)
            v.add(o);
        hd.setText(v);
        return hd;
    }

    private static Vector row(HeaderDesc... blocks) {
        Vector v = new Vector();
        for (HeaderDesc hd : blocks)
            v.add(hd);
        return v;
    }

    /** the runs of ink down the scan line at x: the lines of text that start at the left edge */
    private static List<int[]> lines(BufferedImage img, int x) {
        List<int[]> runs = new ArrayList<int[]>();
        int start = -1;
        // Runs to height inclusive so a run touching the bottom edge is still closed.
        for (int y = 0; y <= img.getHeight(); y++) {
            boolean ink = y < img.getHeight() && img.getRGB(x, y) != Color.white.getRGB();
            if (ink && start < 0)
                start = y;
            if (!ink && start >= 0) {
                runs.add(new int[] { start, y });
                start = -1;
            }
        }
        return runs;
    }

    @Test
    public void rowsGoOnceAcrossThePagesBetweenHeaderAndFooter() throws Exception {
        DefaultTableModel model = new DefaultTableModel(new Object[] { "pos", "nr", "text" }, 0);
        for (int i = 0; i < 30; i++)
            model.addRow(new Object[] { new Object[] { "x" }, new Object[] { "M" + i }, new Object[] { "Teil" } });
        JTable table = new JTable(model);
        table.setRowHeight(20);

        TablePrinter tp = new TablePrinter("Mein Auftrag", table, null);
        // Column "pos" is skipped, so "nr" is the leftmost printed column.
        tp.setStartCol(1);
        tp.setPrintBorder(true);
        // address blocks right of the scan line; a gap in the row numbers gives a null row
        Vector header = row(block(50, new Font("SansSerif", Font.BOLD, 12), "Lieferadresse", "Str. 1", "Ort"));
        Vector header2 = new Vector();
        header2.add(header);
        header2.add(null);
        tp.setHeader2(header2);
        Vector footer = new Vector();
        footer.add(row(block(0, "M %p"), block(60, "Summe 12,00")));
        tp.setFooter(footer);

        Paper paper = new Paper();
        // 400x440 paper with a 20 point margin: a 360x400 printable area whose bottom edge is at
        // 420.
        paper.setSize(400, 440);
        paper.setImageableArea(20, 20, 360, 400);
        // Set before initPrinting so the page count is for this paper.
        tp.m_pageFormat = new PageFormat();
        tp.m_pageFormat.setPaper(paper);
        tp.initPrinting();
        assertTrue(tp.m_numPages > 1);

        int rows = 0;
        for (int page = 0; page < tp.m_numPages; page++) {
            BufferedImage img = new BufferedImage(400, 440, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.white);
            g.fillRect(0, 0, 400, 440);
            assertEquals(Printable.PAGE_EXISTS, tp.print(g, tp.m_pageFormat, page));
            g.dispose();
            // title, border, column heads, rows, border, footer: the text of column "nr" (not
            // "pos") starts at the scan line
            List<int[]> lines = lines(img, 24);
            // Index 0 is the title, so index 1 is the top border; the second-to-last run is the
            // bottom border.
            int[] top = lines.get(1), bottom = lines.get(lines.size() - 2);
            assertEquals(1, top[1] - top[0]);
            assertEquals(1, bottom[1] - bottom[0]);
            // x=20 is the left edge of the printable area; it is black between the borders.
            assertEquals(Color.black.getRGB(), img.getRGB(20, (top[0] + bottom[0]) / 2));
            int[] foot = lines.get(lines.size() - 1);
            // The footer ends within 15 pixels above the bottom edge at 420.
            assertTrue(foot[1] <= 420 && foot[1] > 405);
            // Five runs are not rows: title, two borders, column heads and footer.
            rows += lines.size() - 5;
        }
        // All 30 rows appear exactly once across the pages.
        assertEquals(30, rows);
        BufferedImage img = new BufferedImage(400, 440, BufferedImage.TYPE_INT_RGB);
        // Page index m_numPages is one past the last page.
        assertEquals(Printable.NO_SUCH_PAGE, tp.print(img.createGraphics(), tp.m_pageFormat, tp.m_numPages));
    }
}
