package com.dornevan.util;

import com.dornevan.init.JTInit;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/**
 * Provides various utility methods.
 */
public final class JTUtils {
    /**
     * Can be used to determine a good size for Buffers. This is not allways a
     * optimal Block size but normally harmless. It enhance the readability and
     * prevent to redefine every time a new constant with the same value.
     */
    public static final int blockSize = 4096;

    /**
     * Indicates that an operation shall have a default cursor.
     */
    private static Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

    /**
     * Main Frame
     */
    private static Frame m_pFrame = null;

    /**
     * Main Component
     */
    private static Component m_pComp = null;

    /**
     * Labels of the yes/no dialog buttons
     */
    private static String YES = "Yes";
    private static String NO = "No";

    private static GlassPaneHandler m_gph = null;

    /**
     * Only static methods, no instances.
     */
    private JTUtils() {
    }

    public static void init(Hashtable pars) {
        Object o = pars.get("MAINFRAME");

        // An applet is used as the main component, and its enclosing Frame, which may be null, is
        // the dialog owner. Any other value must be a Frame or null, otherwise the cast throws
        // ClassCastException.
        if (o instanceof Applet) {
            m_pFrame = JTUtils.getFrameForComponent((Component) o);
            m_pComp = (Component) o;
        } else {
            m_pFrame = (Frame) o;
            m_pComp = (Component) o;
        }

        String yes = (String) pars.get("YES");
        String no = (String) pars.get("NO");

        // Labels that are not supplied keep their current values.
        YES = (yes == null) ? YES : yes;
        NO = (no == null) ? NO : no;

        // This may be null, in which case dialogs show without a glass pane.
        m_gph = (GlassPaneHandler) pars.get("GLASSPANEHANDLER");
    }

    /**
     * Paints a component directly to the Screen
     */
    public static final void paintImmediately(Component c) {
        // getGraphics returns null for a component that is not displayable, which would make paint
        // or dispose fail.
        Graphics g = c.getGraphics();
        c.paint(g);
        g.dispose();
    }

    // **************************************************************************************************
    // SECTION: Utility Methods for Swing
    // **************************************************************************************************
    /**
     * Cascade one Window according to another with the same offset in both
     * directions.
     * 
     * @param orign The Window to cascade on.
     * @param target The Window to cascade.
     * @param viaoffset the offset in Pixels.
     * @see #cascadeWindow(Window, Window, int, int)
     */
    public static final void cascadeWindow(Window orign, Window target, int viaoffset) {
        _cascadeWindow(orign, target, viaoffset, viaoffset);
    }

    /**
     * Cascade one Window according to another with a offset
     * 
     * @param orign The Window to cascade on.
     * @param target The Window to cascade.
     * @param offsetWest the horizontal offset in Pixels.
     * @param offsetNorth the vertical offset in Pixels.
     */
    public static final void cascadeWindow(Window orign, Window target, int offsetWest, int offsetNorth) {
        _cascadeWindow(orign, target, offsetWest, offsetNorth);
    }

    /**
     * Cascade one Window according to another with a offset of 40 Pixels<br>
     * <br>
     * (is Utility for the <code>cascadeWindow(Window, Window, 40, 40)</code>-Call)
     * 
     * @param orign The Window to cascade on.
     * @param target The Window to cascade.
     * @see #cascadeWindow(Window, Window, int, int)
     */
    public static final void cascadeWindow(Window orign, Window target) {
        _cascadeWindow(orign, target, 40, 40);
    }

    /**
     * Does the Implementation for all cascada stuff
     * 
     * @param orign The Window to cascade according to.
     * @param target The Window to cascade.
     * @param width the horizontal offset in Pixels.
     * @param height the vertical offset in Pixels.
     * @see #cascadeWindow(Window, Window, int, int)
     */
    private static void _cascadeWindow(Window orign, Window target, int width, int height) {
        Point pLoc;

        pLoc = orign.getLocation();
        pLoc.translate(width, height);
        target.setLocation(pLoc.x, pLoc.y);
    }

    // **************************************************************************************************
    // SECTION: Utility Methods for Swing
    // **************************************************************************************************
    /**
     * Center a Window in the middle of the screen
     * 
     * @param center The Window to center.
     */
    public static final void centerWindow(Window center) {
        Dimension d;
        Dimension v;

        d = center.getToolkit().getScreenSize();
        v = center.getSize();
        // A window larger than the screen gets a negative position. For example, a screen 1024
        // wide and a window 1200 wide gives x = -88.
        center.setLocation((d.width - v.width) / 2, (d.height - v.height) / 2);
    }

    /**
     * Center a Window according to another Window.
     * 
     * @param orign The Window to center on.
     * @param center The Window to center.
     */
    public static final void centerWindow(Window orign, Window center) {
        Dimension d;
        Dimension v;
        Point pLoc;

        d = orign.getSize();
        v = center.getSize();
        pLoc = orign.getLocationOnScreen();
        // Needs orign to be showing, because getLocationOnScreen throws otherwise.
        center.setLocation(((d.width - v.width) / 2) + pLoc.x, ((d.height - v.height) / 2) + pLoc.y);
    }

    /**
     * Set the Component into Busy mode.
     * 
     * @param c The Component to set busy.
     */
    public static final void busyOn(Component c) {
        c.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    /**
     * Set the Component into Busy mode.
     */
    public static final void busyOn() {
        // The no-argument cursor methods need init to have set a main component first.
        m_pComp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    /**
     * Resets the Component into default mode.
     * 
     * @param c The Component to reset to default.
     */
    public static final void busyOff(Component c) {
        c.setCursor(defaultCursor);
    }

    /**
     * Resets the MainComponent into default mode.
     */
    public static final void busyOff() {
        m_pComp.setCursor(defaultCursor);
    }

    /**
     * Sets the hand cursor on the Component.
     * 
     * @param c The Component to show the hand cursor on.
     */
    public static final void handOn(Component c) {
        c.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    /**
     * Sets the hand cursor on the MainComponent.
     */
    public static final void handOn() {
        m_pComp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    /**
     * Resets the Component into default mode.
     * 
     * @param c The Component to reset to default.
     */
    public static final void handOff(Component c) {
        c.setCursor(defaultCursor);
    }

    /**
     * Resets the MainComponent into default mode.
     */
    public static final void handOff() {
        m_pComp.setCursor(defaultCursor);
    }

    /*
     * Searches the Frame a given compontent belongs to.
     */
    public static final Frame getFrameForComponent(Component comp) {
        Component c;

        if (comp instanceof Frame) {
            return (Frame) comp;
        }

        c = comp;

        while ((c = c.getParent()) != null) {
            if (c instanceof Frame) {
                return (Frame) c;
            }
        }

        // Returns null when no ancestor is a Frame, for example an applet in a browser.
        return null;
    }

    /**
     * Centers the specified component on the parent/screen, depending on
     * whether parent is available or not.
     * 
     * @param comp the component to center
     */

    public static void centerComponent(Component comp) {
        Rectangle parentBounds = getParentBounds(comp);
        Rectangle compBounds = comp.getBounds();

        comp.setLocation(parentBounds.x + ((parentBounds.width - compBounds.width) / 2), parentBounds.y
                + ((parentBounds.height - compBounds.height) / 2));

        if (comp.isVisible())
            comp.paintAll(comp.getGraphics());
    }

    /**
     * Centers the given Container on the screen.
     * 
     * @param frame the container to center
     */
    public static void centerOnScreen(Container frame) {
        Dimension screen_size = Toolkit.getDefaultToolkit().getScreenSize();
        Rectangle frame_size = frame.getBounds();

        frame.setLocation((screen_size.width - frame_size.width) / 2, (screen_size.height - frame_size.height) / 2);

        if (frame.isVisible()) {
            frame.paintAll(frame.getGraphics());
        }
    }

    /**
     * Maximizes the specified component in respect to the parent/screen,
     * depending on whether parent is available or not.
     * 
     * @param comp the component to maximize
     */

    public static void maximizeComponent(Component comp) {
        Rectangle parentBounds = getParentBounds(comp);

        comp.setSize(new Dimension(parentBounds.width, parentBounds.height));

        if (comp.isVisible())
            comp.paintAll(comp.getGraphics());
    }

    /**
     * Maximizes the specified component in respect to the parent/screen,
     * depending on whether parent is available or not, with the specified
     * margin.
     * 
     * @param comp the component to maximize
     * @param margin the margin from the screen/parent bounds
     */

    public static void maximizeComponent(Component comp, int margin) {
        Rectangle parentBounds = getParentBounds(comp);

        // The margin is taken once from each dimension, not from each side.
        comp.setSize(new Dimension(parentBounds.width - margin, parentBounds.height - margin));

        if (comp.isVisible())
            comp.paintAll(comp.getGraphics());
    }

    public static Rectangle getParentBounds(Component comp) {
        Rectangle parentBounds = null;

        // Uses the parent's bounds including its x and y, which are in the grandparent's
        // coordinates. Without a parent it uses the screen size at 0,0.
        if (comp.getParent() != null)
            parentBounds = comp.getParent().getBounds();
        else
            parentBounds = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());

        return parentBounds;
    }

    // **************************************************************************************************
    // UTILITY METHODS
    // **************************************************************************************************

    /**
     * Read data from a <code>InputStream</code> into a <code>OutputStream</code>.
     * 
     * @param is the <code>InputStream</code> to read the data from.
     * @param os the <code>OutputStream</code> the data should be written to.
     * @return The read <code>OutputStream</code>.
     * @throws IOException if the streams throw one.
     */
    public final static OutputStream readStreamToStream(InputStream is, OutputStream os) throws IOException {
        int len;
        byte[] bytes = new byte[blockSize];

        // The loop ends on -1 and also on a 0-byte read. Neither stream is closed.
        while ((len = is.read(bytes)) > 0) {
            os.write(bytes, 0, len);
        }
        return os;
    }

    /**
     * Read data from a <code>InputStream</code> into a String.
     * 
     * @param is the <code>InputStream</code> to read the data from.
     * @return The read data in a String.
     * @throws IOException if the streams throw one.
     */
    public final static String readStreamToString(InputStream is) throws IOException {
        return readStream(is).toString();
    }

    /**
     * Write data from a String to a <code>OutputStream</code>.
     * 
     * @param os the <code>OutputStream</code> to write the data to.
     * @param is the <code>String</code> to read the data from.
     * @throws IOException if the streams throw one.
     */
    public final static void writeStringToStream(String is, OutputStream os) throws IOException {
        // The string is encoded with the platform default charset.
        InputStream is_ = new ByteArrayInputStream(is.getBytes());

        readStreamToStream(is_, os);
    }

    /**
     * Read data from a <code>InputStream</code> into a byte[].
     * 
     * @param is the <code>InputStream</code> to read the data from.
     * @return The read data in a byte[].
     * @throws IOException if the streams throw one.
     */
    public final static byte[] readStreamToByteArray(InputStream is) throws IOException {
        return readStream(is).toByteArray();
    }

    /**
     * Read data from a <code>InputStream</code> into a
     * <code>ByteArrayOutputStream</code>.
     * 
     * @param is the <code>InputStream</code> to read the data from.
     * @return The read data in a <code>ByteArrayOutputStream</code>.
     * @throws IOException if the streams throw one.
     */
    private final static ByteArrayOutputStream readStream(InputStream is) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(blockSize); // size
                                                                                // is
                                                                                // hint
        readStreamToStream(is, buffer);
        return buffer;
    }

    /**
     * Tells the caller if the Component is running in a Browser. This is
     * assumed when no parent of the Component is a Frame.
     * 
     * @return Tells the caller if this Component is running in a Browser.
     */
    public static boolean isRunningInBrowser(Component base) {
        Component parent;

        parent = base.getParent();

        while (parent != null) {
            if (parent instanceof Frame) {
                break;
            }
            parent = parent.getParent();
        }

        // True when the walk reaches the top without finding a Frame.
        return (parent == null);
    }

    public static int yesNoDialog(String str) {
        Object[] options = new Object[] { YES, NO };
        // The index of the chosen label is returned: 0 for YES, 1 for NO, or CLOSED_OPTION.
        return JTUtils.showOptionDialog(m_pFrame, str, "", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                null, options, options[0]);
    }

    public static void errorDialog(String str) {
        JTUtils.showOptionDialog(m_pFrame, str, "", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, null,
                null);
    }

    public static void infoDialog(String str) {
        JTUtils.showOptionDialog(m_pFrame, str, "", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
                null, null);
    }

    public static void messageDialog(String str, String info) {
        JTUtils.showOptionDialog(m_pFrame, str, info, JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null,
                null, null);
    }

    /**
     * Show DialogBox. Copy of JOptionPane
     * 
     * The glass pane, if set, is shown while the dialog is open.
     */
    public static int showOptionDialog(Component parentComponent, Object message, String title, int optionType,
            int messageType, Icon icon, Object[] options, Object initialValue) {
        // The glass pane is shown with its stop button hidden for the duration of the modal
        // dialog, then reverted afterwards.
        if (m_gph != null) {
            m_gph.setStopButtonVisible(false);
            m_gph.setVisible(true);
        }

        JOptionPane pane = new JOptionPane(message, messageType, optionType, icon, options, initialValue);
        pane.setInitialValue(initialValue);

        Dimension d = pane.getPreferredSize();
        // Adds 20 pixels to the preferred height before the dialog is sized from it.
        pane.setPreferredSize(new Dimension(d.width, d.height + 20));

        Dialog dialog = pane.createDialog(parentComponent, title);
        pane.selectInitialValue();

        // show() blocks until the modal dialog is closed, so the value is read afterwards.
        dialog.show();

        if (m_gph != null) {
            m_gph.setVisible(false);
            m_gph.setStopButtonVisible(true);
        }

        Object v = pane.getValue();

        if (v == null) {
            return JOptionPane.CLOSED_OPTION;
        } else if (options == null) {
            // With no custom options the pane's value is the Integer of the pressed standard
            // button.
            if (v instanceof Integer)
                return ((Integer) v).intValue();

            return JOptionPane.CLOSED_OPTION;
        } else {
            for (int counter = 0, maxCounter = options.length; counter < maxCounter; counter++) {
                // An options array containing a null element makes this throw
                // NullPointerException.
                if (options[counter].equals(v))
                    return counter;
            }

            return JOptionPane.CLOSED_OPTION;
        }
    }

    public static Point computeFrameLocation(JFrame frame) {
        Dimension frameSize = frame.getSize();
        Dimension screenSize = frame.getToolkit().getScreenSize();

        int left = (screenSize.width - frameSize.width) / 2;
        // The frame is centred horizontally but placed one third of the way down. For example, a
        // screen 900 high and a frame 300 high gives top = 200.
        int top = (screenSize.height - frameSize.height) / 3;
        Point p = new Point(left, top);
        return p;
    }

    public static void invalidateRight(Component comp) {
        Component c = comp;

        // Lays out each ancestor up to, but not including, the first JViewport.
        while ((c != null) && !(c instanceof JViewport)) {
            c.doLayout();
            c = c.getParent();
        }
    }

    // This next method forwards mouse events targeted at lightweight Gloss
    // Panes to Lightweight
    // Components in the Content Pane
    public static void forwardMouseEvent(Container contentPane, MouseEvent e) {
        Component target = findComponentAt(contentPane, e.getX(), e.getY());
        // The original x and y, which are relative to the content pane, are converted into the
        // target's coordinates.
        retargetMouseEvent(target, e.getID(), SwingUtilities.convertMouseEvent(contentPane, e, target));
    }

    // Dispatches a copy of the mouse event with the given id to the component
    private static void retargetMouseEvent(Component component, int id, MouseEvent e) {
        component.dispatchEvent(new MouseEvent(component, id, e.getWhen(), e.getModifiers(), e.getX(), e.getY(), e
                .getClickCount(), e.isPopupTrigger()));
    }

    // Finds the deepest visible lightweight component at the given position
    public static Component findComponentAt(Container c, int x, int y) {
        // A point outside c returns c itself rather than null.
        if (!c.contains(x, y)) {
            return c;
        }

        int ncomponents = c.getComponentCount();
        Component[] component = c.getComponents();

        for (int i = 0; i < ncomponents; i++) {
            Component comp = component[i];
            Point loc = comp.getLocation();

            // Only lightweight children are candidates, and coordinates are converted into the
            // child's space by subtracting its location.
            if (comp != null && comp.contains(x - loc.x, y - loc.y) && comp.isLightweight()) {
                if (comp.isVisible()) {
                    if (!(comp instanceof Container)) {
                        return comp;
                    } else {
                        Container comp_ = (Container) comp;

                        // The child's location is read again and subtracted, so a nested container
                        // sees the point in its own coordinates.
                        loc = comp_.getLocation();
                        comp = findComponentAt(comp_, x - loc.x, y - loc.y);

                        if (comp != null) {
                            return comp;
                        }
                    }
                }
            }
        }

        return c;
    }

    // **************************************************************************************************
    // EXTENSIONS
    // **************************************************************************************************
    public static ImageIcon getImageIconAsResource(Class iClazz, String pName) {
        // A leading "/" makes the name absolute from the classpath root rather than relative to
        // the class's package.
        Image image = new JTResourceLoader(iClazz).getResourceAsImage("/" + pName);

        if (image == null) {
            return null;
        } else {
            return new ImageIcon(image);
        }
    }

    public static ImageIcon getImageIcon(Class iClazz, String pName) {
        if (JTInit.isApplet()) {
            Image image = new JTResourceLoader(iClazz).getResourceAsImage("/" + pName);

            if (image == null) {
                return null;
            } else {
                return new ImageIcon(image);
            }
        } else {
            Toolkit.getDefaultToolkit();
            // Outside an applet the name is used as a file path or URL string, not as a classpath
            // resource.
            return new ImageIcon(pName);
        }
    }
}
