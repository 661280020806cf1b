/*
 * Tests CgmPages, which reads a CGM file into a scaled page, lists its texts as StringObjects and
 * draws through createGfx. pages writes the bytes to a temporary file and opens them with a 700 x
 * 600 viewport. render paints the whole page onto an RGB image of the page size, so that pixels
 * can be checked against the colours the sample sets. The clear-text and binary samples must yield
 * the same picture.
 */
package com.dornevan.viewer.cgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.dornevan.viewer.cgm.tokens.CgmTkUnknown;
import com.dornevan.viewer.common.StringObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.swing.JViewport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CgmPagesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private CgmPages pages(String name, byte[] data) throws Exception {
        File f = CgmSamples.write(tmp.getRoot(), name, data);
        JViewport vp = new JViewport();
        vp.setSize(700, 600);
        return new CgmPages(f.toURI().toURL(), vp);
    }

    private static BufferedImage render(CgmPages p) {
        Rectangle r = p.getPageSize();
        BufferedImage img = new BufferedImage(r.width, r.height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        // The background is white, so unpainted pixels read 0xffffff.
        p.createGfx().showpage(g, r, Color.white, 1.0, 0);
        g.dispose();
        return img;
    }

    private static int rgb(BufferedImage img, int x, int y) {
        // Dropping the alpha byte lets pixels be compared with plain 0xRRGGBB values.
        return img.getRGB(x, y) & 0xffffff;
    }

    @Test
    public void mainRuns() throws Exception {
        // With no arguments, main only has to finish without throwing.
        CgmPages.main(new String[0]);
    }

    @Test
    public void countsPagesAndFindsTexts() throws Exception {
        CgmPages p = pages("a.cgm", CgmSamples.CLEAR_TEXT.getBytes());
        assertEquals(1, p.numberOfPages());
        // 1024 / 600 is below 2, so the whole factor is 1 and the page keeps the 600 x 600 extent.
        assertEquals(new Rectangle(0, 0, 600, 600), p.getPageSize());
        List sos = p.getStringObjects();
        assertEquals(1, sos.size());
        StringObject so = (StringObject) sos.get(0);
        assertEquals("42", so.getText());
        // text origin (100,150) with height 40, y turned downward: 600 - 150 - 40
        assertEquals(100, so.getLocation().x);
        assertEquals(410, so.getLocation().y);
        assertEquals(40, so.getLocation().height);
    }

    @Test
    public void aTextWithoutCharacterHeightIsAHundredthOfTheExtentHigh() throws Exception {
        CgmPages p = pages("h.cgm", ("BEGMF 'h'; BEGPIC 'p'; VDCEXT (0,0) (900,900); BEGPICBODY;\n"
            + "TEXT (100,150) FINAL '42'; ENDPIC; ENDMF;\n").getBytes());
        StringObject so = (StringObject) p.getStringObjects().get(0);
        // With no CHARHEIGHT the height is 900 / 100 = 9, so y is 900 - 150 - 9 = 741.
        assertEquals(9, so.getLocation().height);
        assertEquals(900 - 150 - 9, so.getLocation().y);
    }

    @Test
    public void bothEncodingsDrawTheSamePicture() throws Exception {
        BufferedImage text = render(pages("a.cgm", CgmSamples.CLEAR_TEXT.getBytes()));
        BufferedImage bin = render(pages("b.cgm", CgmSamples.binary()));
        for (BufferedImage img : new BufferedImage[] { text, bin }) {
            assertEquals(0xffffff, rgb(img, 300, 40));   // background
            // Screen y is 600 minus CGM y, so the circle centre (450,450) lands at pixel (450,150)
            // and the polygon point (100,333) at (100,267).
            assertEquals(0x0000ff, rgb(img, 450, 150));  // circle (450,450) filled
            assertEquals(0x0000ff, rgb(img, 100, 267));  // polygon filled
            assertEquals(0xff0000, rgb(img, 300, 300));  // line (50,50)-(550,550)
        }
        // Every seventh pixel in both directions must match exactly between the two encodings.
        for (int y = 0; y < 600; y += 7)
            for (int x = 0; x < 600; x += 7)
                assertEquals(rgb(text, x, y), rgb(bin, x, y));
    }

    @Test
    public void indexedColoursAndNarrowPages() throws Exception {
        String cgm = "BEGMF 'i'; BEGPIC 'p'; VDCEXT (0,0) (300,200);\n"
            + "COLRTABLE 2 0 255 0, 255 255 0;\n"
            + "BEGPICBODY; FILLCOLR 3; INTSTYLE SOLID; EDGEVIS ON; EDGECOLR 2; EDGEWIDTH 20;\n"
            + "RECT (50,50) (250,150); ENDPIC; ENDMF;\n";
        CgmPages p = pages("i.cgm", cgm.getBytes());
        // narrower than 1024: enlarged by the whole factor 1024 / 300 = 3
        assertEquals(3.0, p.getFactor(), 0);
        // The 300 x 200 extent times 3 gives 900 x 600.
        assertEquals(new Rectangle(0, 0, 900, 600), p.getPageSize());
        BufferedImage img = render(p);
        // COLRTABLE starts at index 2, so index 2 is green and index 3 yellow. Scaled by 3, the
        // rectangle spans x 150 to 750; x 152 is on its left edge and x 100 lies outside it.
        assertEquals(0xffff00, rgb(img, 450, 300));  // fill colour index 3
        assertEquals(0x00ff00, rgb(img, 152, 300));  // edge colour index 2, 20 wide
        assertNotEquals(0x00ff00, rgb(img, 100, 300));
    }

    @Test
    public void everyElementOfTheGrammarIsReadAndDrawn() throws Exception {
        String all = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
            getClass().getResource("all-elements.cgm").toURI())), "US-ASCII");
        CgmPages p = pages("all.cgm", all.getBytes());
        List tokens = p.m_cgmDocument.getTokenList();
        // 62 tokens with no CgmTkUnknown means every element of that file is recognised.
        assertEquals(62, tokens.size());
        for (int i = 0; i < tokens.size(); i++)
            assertEquals(false, tokens.get(i) instanceof CgmTkUnknown);
        assertEquals(3, p.getStringObjects().size());
        BufferedImage img = render(p);
        // ARC3PT (600,800) (700,900) (800,800) passes through its middle point
        assertEquals(0x0000ff, rgb(img, 700, 100));
        // This point off the arc is expected to show the same colour as the hole checked below,
        // not the arc's blue.
        assertEquals(0xfffff0, rgb(img, 700, 300));
        // the inner square of the polygon set is a hole, the ring around it filled
        assertEquals(0xfffff0, rgb(img, 400, 675));
        assertEquals(0x00a000, rgb(img, 475, 675));
    }
}
