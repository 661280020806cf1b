/*
 * Builds a Viewer in a visible 700 x 700 JFrame and shows CgmPages in it. It drives the viewer
 * with action commands, setPage, synthetic mouse events and search, then checks the PagePainter's
 * scale, preferred size, offsets and the viewport position. Every GUI step runs on the event
 * thread through onEdt, and close disposes the frame after each test.
 */
package com.dornevan.viewer.cgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dornevan.viewer.common.PVTextEvent;
import com.dornevan.viewer.common.PVTextListener;
import com.dornevan.viewer.common.PagePainter;
import com.dornevan.viewer.common.Viewer;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The CGM viewer screen as CgmViewer builds it (compact, thumbnail 0.25, texts matching [0-9]*),
 * showing CgmPages of both encodings.
 */
public class CgmViewerScreenTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set inside a step on the event thread and disposed there in close.
     */
    private JFrame frame;

    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                if (frame != null)
                    frame.dispose();
            }
        });
    }

    /**
     * A Step may throw checked exceptions, which Runnable.run cannot.
     */
    private interface Step {
        void run() throws Exception;
    }

    /**
     * Runs the step synchronously on the event thread. A checked exception is caught there, kept
     * in the array and rethrown on the test thread.
     */
    private static void onEdt(final Step s) throws Exception {
        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    s.run();
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        });
        if (failure[0] != null)
            throw failure[0];
    }

    @Test
    public void opensZoomsPagesAndClicksTexts() throws Exception {
        final File text = CgmSamples.write(tmp.getRoot(), "a.cgm", CgmSamples.CLEAR_TEXT.getBytes());
        final File bin = CgmSamples.write(tmp.getRoot(), "b.cgm", CgmSamples.binary());
        final Viewer[] v = new Viewer[1];
        final List clicked = new ArrayList();
        onEdt(new Step() {
            public void run() throws Exception {
                frame = new JFrame();
                v[0] = new Viewer(null, null, false, null, null, 0.25, "[0-9]*", true);
                v[0].setColor(true);
                frame.getContentPane().add(v[0]);
                frame.setSize(700, 700);
                frame.setVisible(true);
                v[0].addTextListener(new PVTextListener() {
                    public void textAction(PVTextEvent e) {
                        clicked.add(e.getText());
                    }
                });
                // show returns true once the pages are accepted.
                assertTrue(v[0].show(new CgmPages(text.toURI().toURL(), v[0].getViewport())));
            }
        });
        final Viewer viewer = v[0];
        onEdt(new Step() {
            public void run() throws Exception {
                PagePainter pp = viewer.getPagePainter();
                // the page is centred in the larger viewport
                assertEquals(new java.awt.Dimension(600, 600), pp.getPreferredSize());
                // The 600-pixel page is centred, so the x offset is half of the painter width
                // minus 600.
                assertEquals((pp.getWidth() - 600) / 2, pp.getXOffset());
                viewer.actionPerformed(new ActionEvent(viewer, 0, "zoom_plus"));
                // zoom_plus multiplies the scale by 1.2, which turns the 600-pixel width into 720.
                assertEquals(1.2, pp.getScale(), 1e-9);
                assertEquals(720, pp.getPreferredSize().width);
                viewer.actionPerformed(new ActionEvent(viewer, 0, "zoom_normal"));
                assertEquals(600, pp.getPreferredSize().width);

                // one page: paging stays on page 1
                viewer.setPage("2");
                // Asking for page 2 of a one-page document leaves the viewer on page 1.
                assertEquals(1, viewer.getPage());

                // a click on the text "42" at (100,150), i.e. y 600 - 150 - 20 on the screen
                int xo = pp.getXOffset(), yo = pp.getYOffset();
                // (110,430) relative to the page lies inside the box of 42, which starts at x 100
                // and y 410 and is 40 high, so the listener receives 42 once.
                pp.dispatchEvent(new MouseEvent(pp, MouseEvent.MOUSE_PRESSED, 0, 0, xo + 110, yo + 430, 1, false));
                assertEquals("[42]", clicked.toString());
                assertTrue(viewer.search("42", true));
                assertFalse(viewer.search("43", true));

                // dragging a 150 x 150 area zooms into it
                pp.dispatchEvent(new MouseEvent(pp, MouseEvent.MOUSE_PRESSED, 0, 0, 300, 300, 1, false));
                pp.dispatchEvent(new MouseEvent(pp, MouseEvent.MOUSE_DRAGGED, 0, 0, 450, 450, 1, false));
                pp.dispatchEvent(new MouseEvent(pp, MouseEvent.MOUSE_RELEASED, 0, 0, 450, 450, 1, false));
                assertEquals(2.5, pp.getScale(), 1e-9);
                // After the zoom the viewport scrolls right toward the dragged area.
                assertTrue(viewer.getViewport().getViewPosition().x > 0);

                assertTrue(viewer.show(new CgmPages(bin.toURI().toURL(), viewer.getViewport())));
                // Showing other pages resets the scale to 1.
                assertEquals(1.0, pp.getScale(), 1e-9);
                assertEquals(1, viewer.getPages().numberOfPages());
            }
        });
    }

    @Test
    public void zoomAreaAtAnotherScale() throws Exception {
        final File text = CgmSamples.write(tmp.getRoot(), "a.cgm", CgmSamples.CLEAR_TEXT.getBytes());
        final Viewer[] v = new Viewer[1];
        onEdt(new Step() {
            public void run() throws Exception {
                frame = new JFrame();
                v[0] = new Viewer(null, null, false, null, null, 0.25, "[0-9]*", true);
                frame.getContentPane().add(v[0]);
                frame.setSize(700, 700);
                frame.setVisible(true);
                assertTrue(v[0].show(new CgmPages(text.toURI().toURL(), v[0].getViewport())));
            }
        });
        onEdt(new Step() {
            public void run() throws Exception {
                PagePainter pp = v[0].getPagePainter();
                v[0].actionPerformed(new ActionEvent(v[0], 0, "zoom_plus"));
                // 360 x 360 pixels at scale 1.2 are 300 x 300 page units, zoomed to fill the view
                pp.dispatchEvent(new MouseEvent(pp, MouseEvent.MOUSE_PRESSED, 0, 0, 100, 100, 1, false));
                pp.dispatchEvent(new MouseEvent(pp, MouseEvent.MOUSE_DRAGGED, 0, 0, 460, 460, 1, false));
                pp.dispatchEvent(new MouseEvent(pp, MouseEvent.MOUSE_RELEASED, 0, 0, 460, 460, 1, false));
                java.awt.Dimension d = v[0].getViewport().getSize();
                // The expected scale is the viewport's smaller side over the 300 page units,
                // within 0.15.
                assertEquals(Math.min(d.width, d.height) / 300.0, pp.getScale(), 0.15);
            }
        });
    }
}
