/*
 * Stand-in for the Java Plug-in, the browser's applet host, which no browser or package registry
 * serves any more. It does only the plug-in's part for a page the login answered: the applet's
 * parameters from the page (the PARAMs, over the APPLET/OBJECT/EMBED attributes), the page's URL as
 * document base, the codebase, status texts to the console, then init() and start() in a window.
 * The applet's class comes from the class path, not from its archive (demo.jar):
 *
 *   java -cp ... plugin.JavaPlugin <page file or URL> <page URL>
 */
package plugin;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;

public class JavaPlugin implements AppletStub, AppletContext
{
    // the console as it was: the applet may redirect System.out
    private static final PrintStream console = System.out;
    private final Map<String, String> params = new HashMap<String, String>();
    private final URL page;

    JavaPlugin(String html, URL page)
    {
        this.page = page;
        Matcher tag = Pattern.compile("<(APPLET|OBJECT|EMBED|PARAM)\\s([^>]*)>", Pattern.CASE_INSENSITIVE).matcher(html);
        while (tag.find())
        {
            Map<String, String> attrs = new HashMap<String, String>();
            Matcher a = Pattern.compile("([\\w-]+)=\"([^\"]*)\"").matcher(tag.group(2));
            while (a.find())
                attrs.put(a.group(1).toLowerCase(), a.group(2).replace("&quot;", "\"").replace("&lt;", "<")
                        .replace("&gt;", ">").replace("&amp;", "&"));
            if (tag.group(1).equalsIgnoreCase("PARAM"))
                params.put(attrs.get("name").toLowerCase(), attrs.get("value"));
            else
                for (Map.Entry<String, String> e : attrs.entrySet())
                    if (!params.containsKey(e.getKey()))
                        params.put(e.getKey(), e.getValue());
        }
    }

    public static void main(String[] args) throws Exception
    {
        InputStream in = args[0].contains("://") ? new URL(args[0]).openStream() : new FileInputStream(args[0]);
        start(new Scanner(in, "ISO-8859-1").useDelimiter("\\A").next(), new URL(args[1]));
    }

    /** The page's applet, started in a window. */
    public static Applet start(String html, URL page) throws Exception
    {
        JavaPlugin host = new JavaPlugin(html, page);
        Applet applet = (Applet) Class.forName(host.getParameter("code").replaceAll("\\.class$", "")).newInstance();
        applet.setStub(host);
        JFrame frame = new JFrame(page.toString());
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(applet);
        frame.setSize(Integer.parseInt(host.getParameter("width")), Integer.parseInt(host.getParameter("height")));
        frame.setVisible(true);
        applet.init();
        applet.start();
        frame.validate();
        return applet;
    }

    public boolean isActive() { return true; }
    public URL getDocumentBase() { return page; }
    public URL getCodeBase()
    {
        try { return new URL(page, getParameter("codebase")); }
        catch (Exception e) { return page; }
    }
    public String getParameter(String name) { return params.get(name.toLowerCase()); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { }

    /**
     * getAudioClip always gives null here, where a browser's plug-in loads the clip.
     */
    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    /**
     * Other applets on the page are not known: getApplet gives null and getApplets is empty,
     * unlike a plug-in.
     */
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.<Applet>emptyList()); }
    public void showDocument(URL url) { console.println("showDocument: " + url); }
    public void showDocument(URL url, String target) { console.println("showDocument: " + url + " " + target); }
    public void showStatus(String status) { console.println("status: " + status); }
    /**
     * setStream keeps nothing, so getStream always gives null.
     */
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.<String>emptyList().iterator(); }
}
