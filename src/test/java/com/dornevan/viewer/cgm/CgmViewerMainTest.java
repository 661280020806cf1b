/*
 * Runs CgmViewer.main on the clear-text sample, finds a showing frame that contains a CgmViewer,
 * and checks its page count and painter width. It then builds a PdfPrinter over the viewer's pages
 * and prints page 0 onto a gray 300 x 400 image to check scale, orientation and page bounds. Page
 * 1 must not exist. The frame is disposed on the event thread in finally.
 */
package com.dornevan.viewer.cgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dornevan.print.TablePrinter.PdfPrinter;
import com.dornevan.print.TablePrinter.PrintCommon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * CgmViewer through its main, and the Printable its print button hands to the printer.
 */
public class CgmViewerMainTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Depth-first search of the component tree that returns the first CgmViewer found, or null.
     */
    private static CgmViewer find(Component c) {
        if (c instanceof CgmViewer)
            return (CgmViewer) c;
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents()) {
                CgmViewer v = find(child);
                if (v != null)
                    return v;
            }
        return null;
    }

    @Test
    public void mainShowsTheFileAndItsPagesPrint() throws Exception {
        File f = CgmSamples.write(tmp.getRoot(), "a.cgm", CgmSamples.CLEAR_TEXT.getBytes());
        CgmViewer.main(new String[] { f.getPath() });
        final CgmViewer[] cv = new CgmViewer[1];
        final Frame[] frame = new Frame[1];
        // Frames and components are read on the event thread. If several showing frames hold a
        // viewer, the last one wins.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (Frame fr : Frame.getFrames())
                    if (fr.isShowing() && find(fr) != null) {
                        frame[0] = fr;
                        cv[0] = find(fr);
                    }
            }
        });
        try {
            assertNotNull(cv[0]);
            assertEquals(1, cv[0].getPages().numberOfPages());
            assertEquals(600, cv[0].getPagePainter().getPreferredSize().width);

            // the Printable of handlePrintAction, on a 300 x 400 paper with a 50 margin: the
            // 600 x 600 page is scaled by 1/3 and upright (CGM's y axis points up)
            PrintCommon pc = new PdfPrinter(cv[0].getPages(), cv[0]) {
                {
                    // The anonymous subclass's initializer calls initPrinting right after
                    // construction, before print is called.
                    initPrinting();
                }
            };
            Paper paper = new Paper();
            paper.setSize(300, 400);
            // The imageable area is 200 x 300, and the width limits the scale: 600 / 200 gives
            // 1/3, so the page covers 200 x 200 starting at (50,50).
            paper.setImageableArea(50, 50, 200, 300);
            PageFormat pf = new PageFormat();
            pf.setPaper(paper);
            BufferedImage img = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.gray);
            // Gray marks every pixel that the page does not cover.
            g.fillRect(0, 0, 300, 400);
            assertEquals(Printable.PAGE_EXISTS, pc.print(g, pf, 0));
            assertEquals(Printable.NO_SUCH_PAGE, pc.print(g, pf, 1));
            g.dispose();
            // Circle (450,450) maps to (450/3, (600-450)/3) = (150,50), polygon (100,333) to
            // (33,89), and the empty point (500,100) to (167,167). The gray y of 250 lies below
            // the 200-pixel page.
            assertEquals(Color.blue.getRGB(), img.getRGB(50 + 150, 50 + 50));  // circle (450,450)
            assertEquals(Color.blue.getRGB(), img.getRGB(50 + 33, 50 + 89));   // polygon
            assertEquals(Color.white.getRGB(), img.getRGB(50 + 167, 50 + 167)); // empty (500,100)
            assertEquals(Color.gray.getRGB(), img.getRGB(50 + 100, 50 + 250));  // below the page
            boolean red = false;                                                // line (300,300)
            // CGM (300,300) maps to pixel (150,150). The 7 x 7 window around it allows the thin
            // line to fall on any nearby pixel.
            for (int x = 147; x <= 153; x++)
                for (int y = 147; y <= 153; y++)
                    red |= img.getRGB(x, y) == Color.red.getRGB();
            assertTrue(red);
        } finally {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    if (frame[0] != null)
                        frame[0].dispose();
                }
            });
        }
    }
}
