/*
 * Presents a parsed CGM document as a single page. The URL constructor parses the file, optionally
 * reporting to a progress monitor, and takes the page rectangle from the document. If the page is
 * narrower than 1024 units, it scales the page up, then collects the document's text tokens as
 * StringObjects in page coordinates. showpage paints the background and sets up a y-flipped,
 * scaled transform on the Graphics2D before delegating drawing to the document. createGfx returns
 * lightweight copies that share the parsed document, page rectangle, factor and string list.
 */
package com.dornevan.viewer.cgm;

import com.dornevan.io.ProgressMonitor;
import com.dornevan.viewer.cgm.tokens.CgmDocument;
import com.dornevan.viewer.cgm.tokens.CgmTkEllipticalArc;
import com.dornevan.viewer.cgm.tokens.CgmTkText;
import com.dornevan.viewer.cgm.tokens.CgmToken;
import com.dornevan.viewer.common.Gfx;
import com.dornevan.viewer.common.Pages;
import com.dornevan.viewer.common.StringObject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.net.URL;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JViewport;

public class CgmPages implements Pages, Gfx {

    /**
     * Set only by the URL-based constructor; createGfx reads its current size for the new copy.
     */
    private JViewport m_viewport;

    Color m_bgcolor = Color.white;
    Rectangle m_pageSize;
    int m_width, m_height;
    /**
     * Scale from document units to page pixels; stays 1.0 unless the page width is under 1024.
     */
    double m_factor = 1.0d;
    CgmDocument m_cgmDocument;
    List m_stringObjects;

    public CgmPages() {

    }

    public CgmPages(URL urlFile, JViewport viewport) throws Exception {
        this(urlFile, viewport, null, null);
    }

    public CgmPages(URL u, JViewport v, Map params, ProgressMonitor pm)
            throws Exception {
        displayInfo("CgmPages-----------------------------------------------------------------------------------");
        m_viewport = v;
        m_width = m_viewport.getSize().width;
        m_height = m_viewport.getSize().height;

        // With a monitor, the parse overload that takes it is used; otherwise the plain one.
        if (pm != null) {
            m_cgmDocument = new CgmParser().parse(u, pm);
        } else {
            m_cgmDocument = new CgmParser().parse(u);
        }

        System.out.println("vdc1:" + m_cgmDocument.getDimension());
        m_pageSize = m_cgmDocument.getDimension();
        System.err.println("m_pageSize1:" + m_pageSize);

        if (m_pageSize.width < 1024) {
            // Both operands are ints, so this is integer division, widened to double afterwards. A
            // width of 300 gives 1024/300 = 3, so the factor is 3.0. A width of 600 gives 1, so
            // the factor is 1.0 and the page is unchanged. A width of 0 throws
            // ArithmeticException.
            m_factor = 1024 / m_pageSize.width;

            // Compound assignment casts the product back to int. With factor 3, a 300x200 page
            // becomes 900x600; x and y are not scaled.
            m_pageSize.width *= m_factor;
            m_pageSize.height *= m_factor;
        }
        System.err.println("m_pageSize2:" + m_pageSize);
        System.err.println("m_factor:" + m_factor);
        // Must run after m_pageSize and m_factor are settled, because the conversion reads both.
        m_stringObjects = getStringObjectsFromDoc();

    }

    /**
     * Used by createGfx; the document, rectangle and list are shared by reference, not copied.
     */
    public CgmPages(CgmDocument cgmDocument, Dimension dim, Rectangle pageSize,
            double factor, List stringObjects) {
        m_cgmDocument = cgmDocument;
        m_width = dim.width;
        m_height = dim.height;
        m_pageSize = pageSize;
        m_factor = factor;
        m_stringObjects = stringObjects;
    }

    public Rectangle getPageSize() {
        return (m_pageSize);
    }

    public double getFactor() {
        return (m_factor);
    }

    public int getRotation() {
        return 0;
    }

    public int numberOfPages() {
        return 1;
    }

    public void setPage(int n) {

    }

    public Gfx createGfx() {
        return (new CgmPages(m_cgmDocument, m_viewport.getSize(), m_pageSize,
                m_factor, m_stringObjects));
    }

    /**
     * The index is ignored, since numberOfPages is always 1.
     */
    public Gfx createGfx(int i) {
        return (new CgmPages(m_cgmDocument, m_viewport.getSize(), m_pageSize,
                m_factor, m_stringObjects));
    }

    public List getTextArray() {
        return null;
    }

    public List getStringObjects() {
        return (m_stringObjects);
    }

    public Map getParams() {
        return null;
    }

    public void showpage(Graphics2D g, Rectangle clip, Color bgcolor,
            double factor, int rot) {
        System.err.println("scale:" + factor);
        System.err.println("pageSize:" + clip);

        // With a null clip, no background or transform is applied, and the document draws in g's
        // existing coordinate space.
        if (clip != null) {
            if (m_bgcolor != null) {
                g.setColor(m_bgcolor);
                // The fill covers the clip scaled by both factors plus a 4-pixel margin. For
                // example, a clip 200 wide with m_factor 3 and factor 0.5 gives 300 + 4 = 304
                // pixels.
                g.fillRect(0, 0, (int) (m_factor * factor * clip.width + 4),
                        (int) (m_factor * factor * clip.height + 4));
            } else {
                g.clearRect(0, 0, (int) (m_factor * factor * clip.width + 4),
                        (int) (m_factor * factor * clip.height + 4));
            }

            // Scale and flip the y-axis
            g.scale((factor * m_factor), -1 * (factor * m_factor));
            // At 90 degrees the page is only rotated, with no translation. Any other rot value,
            // including 0, takes the translate branch.
            if (rot == 90) {
                g.rotate(-Math.toRadians(90));

            } else {
                // Move the page origin into the visible, flipped drawing space
                g.translate(0 - m_pageSize.x,
                        -1 * (clip.height / m_factor + m_pageSize.y));
            }
        }

        // Static counter on the elliptical-arc token, reset before every render so it starts at
        // zero for each draw pass.
        CgmTkEllipticalArc.drawCount = 0;
        displayInfo("renders start");
        // render the doc
        m_cgmDocument.draw(g, m_factor);

        displayInfo("renders fin");
    }

    /**
     * Converts each CgmTkText location to page pixels. It subtracts the unscaled page origin, then
     * scales x, width and height by m_factor. It then flips y so that the top of the text box is
     * measured from the top of the page. Non-text tokens are skipped, and a null token list yields
     * an empty list.
     */
    public List getStringObjectsFromDoc() {
        List sos = (List) new ArrayList();
        List tokenList = m_cgmDocument.getTokenList();
        if (tokenList != null) {
            System.err.println("count:" + tokenList.size() + ",factor:"
                    + m_factor);
            for (int i = 0; i < tokenList.size(); i++) {
                CgmToken t = (CgmToken) tokenList.get(i);
                if (t instanceof CgmTkText) {
                    CgmTkText cts = (CgmTkText) t;
                    Rectangle r = cts.getLocation();
                    r.x -= m_pageSize.x;
                    r.y -= m_pageSize.y;
                    r.x *= m_factor;
                    r.height *= m_factor;
                    r.width *= m_factor;
                    // Example: page height 600, factor 3, text at y=50 with height 10. The height
                    // first becomes 30, and then y = 600 - 150 - 30 = 420.
                    r.y = (int) (m_pageSize.height - r.y * m_factor - r.height);

                    // Text is trimmed of leading and trailing whitespace before being stored with
                    // its rectangle.
                    StringObject so = new StringObject(cts.getText().trim(), r);
                    System.err.println("so:" + so);
                    sos.add(so);
                }
            }
        }
        return sos;
    }

    /**
     * Logs free and total heap memory together with a coarse timestamp, tagged with desc, to
     * standard error.
     */
    public static void displayInfo(String desc) {
        java.sql.Timestamp t = new java.sql.Timestamp(
                System.currentTimeMillis());
        // Integer division truncates to whole MiB, so, for example, 1.9 MiB prints as 1.
        long free = Runtime.getRuntime().freeMemory() / (1024 * 1024);
        long tot = Runtime.getRuntime().totalMemory() / (1024 * 1024);
        // getSeconds is the seconds-of-minute field. getNanos()/100000 gives tenths of a
        // millisecond; for example, 123456789 ns prints as 1234.
        System.err.println("Memory(" + desc + "):" + "free=" + free
                + "M,total=" + tot + "M,time:" + t.getSeconds() + "."
                + t.getNanos() / 100000);
    }

    public static void main(String[] args) throws Exception {
        // The no-arg constructor leaves the document, viewport and page size null, so only
        // construction happens here.
        new CgmPages();
    }

}
