/*
 * Keeps the state shared by the handlers of one SML application: properties, named resources,
 * components registered per instance id, message maps per language, SML listeners and the call
 * client. The call client is made lazily by invoke or isLocal from the appBase property, so
 * appBase must be set before the first of those calls. Messages resolve against the current
 * language map and fall back to the key. Opening and activation of windows and internal frames
 * become info events for the listeners; the other window and internal-frame callbacks do nothing.
 */
package com.dornevan.sml;

import com.dornevan.init.JTInit;
import com.dornevan.interp.JTInterp;
import com.dornevan.interp.Pnuts;
import com.dornevan.remotecall.CallInterface;
import com.dornevan.remotecall.LocalCallClient;
import com.dornevan.remotecall.RemoteCallClient;
import com.dornevan.remotecall.RemoteException;
import com.dornevan.sml.xml.XMLIParser;
import com.dornevan.sml.xml.XMLParserFactory;
import com.dornevan.util.JTUtils;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.event.InternalFrameEvent;

/**
 * The context of one SML application. Server layers are called remotely through
 * RemoteCallClient when the property appBase is an http URL, else in this process (with the
 * context as parameter "_context_").
 */
public class SMLContext implements SMLIContext
{
    protected SML m_sml;
    protected Map m_properties = new HashMap();
    /** resource name to the list of resources of that name, in the order they were added */
    protected Map m_resources = new HashMap();
    protected XMLIParser m_parser;
    /** instance id to (name to component), in the order the instances were made */
    protected Map m_components = new LinkedHashMap();
    /**
     * The id under which registerComponent files components. Set it before building an instance,
     * because components registered while it is null share the null key.
     */
    protected String m_instanceId;
    protected List m_listeners = new ArrayList();
    protected Map m_langMaps = new HashMap();
    /**
     * Starts empty, so getMessage returns keys until setCurrentLanguage picks a loaded language.
     */
    protected Map m_currentLangMap = new HashMap();
    protected JTInterp m_interp;
    /**
     * Null until invoke or isLocal first needs it; once made, it is kept even if appBase changes.
     */
    protected CallInterface m_callClient;
    protected boolean m_webStart;
    protected Component m_mainFrame;

    public SMLContext(SML sml)
    {
        m_sml = sml;
        // The factory's default parser. setParser replaces it, while getParser(type) makes a
        // separate parser without touching it.
        m_parser = XMLParserFactory.getParser();
    }

    public void setProperty(String name, Object value)
    {
        m_properties.put(name, value);
    }

    public Object getProperty(String name)
    {
        return m_properties.get(name);
    }

    public Map getProperties()
    {
        return m_properties;
    }

    public void initRemote()
    {
        String appBase = (String) getProperty("appBase");
        // Any appBase starting with http, https included, goes remote; a null, empty or other
        // value gives the in-process client.
        if (appBase != null && appBase.startsWith("http"))
            m_callClient = new RemoteCallClient(appBase, true);
        else
            m_callClient = new LocalCallClient();
    }

    public Map invoke(String classAndMethod, Map params) throws RemoteException
    {
        if (m_callClient == null)
            initRemote();
        // The context is put into the caller's own params map, so that map still carries _context_
        // after the call.
        if (isLocal())
            params.put("_context_", this);
        return m_callClient.invoke(classAndMethod, params);
    }

    public Resource getResource(String name)
    {
        List list = (List) m_resources.get(name);
        // The resource added last under a name wins: after adding two resources named logo, the
        // second is returned.
        return (list == null) ? null : (Resource) list.get(list.size() - 1);
    }

    public List getResourceList(String name)
    {
        List list = (List) m_resources.get(name);
        // The stored list itself is returned when present, so changes to it show in the context; a
        // missing name gives a new empty list that is not stored.
        return (list == null) ? new ArrayList() : list;
    }

    public void addResource(String name, Resource resource)
    {
        List list = (List) m_resources.get(name);
        if (list == null)
            m_resources.put(name, list = new ArrayList());
        list.add(resource);
    }

    public XMLIParser getParser()
    {
        return m_parser;
    }

    public XMLIParser getParser(String type)
    {
        return XMLParserFactory.getParser(type);
    }

    public void setParser(String type)
    {
        m_parser = XMLParserFactory.getParser(type);
    }

    public void setWebStart(boolean webStart)
    {
        m_webStart = webStart;
    }

    public boolean isApplet()
    {
        return JTInit.isApplet();
    }

    public boolean isLocal()
    {
        if (m_callClient == null)
            initRemote();
        // Every client other than RemoteCallClient counts as local.
        return !(m_callClient instanceof RemoteCallClient);
    }

    public void setInstanceId(String id)
    {
        m_instanceId = id;
    }

    public String getInstanceId()
    {
        return m_instanceId;
    }

    public void addSMLListener(SMLIListener listener)
    {
        m_listeners.add(listener);
    }

    public void fireSMLError(SMLEvent e)
    {
        // Listeners are copied first, so adding or removing one during delivery does not disturb
        // this round; a listener added then misses this event.
        Object[] l = m_listeners.toArray();
        for (int i = 0; i < l.length; i++)
            ((SMLIListener) l[i]).errorEncountered(e);
    }

    public void fireSMLWarning(SMLEvent e)
    {
        Object[] l = m_listeners.toArray();
        for (int i = 0; i < l.length; i++)
            ((SMLIListener) l[i]).warningEncountered(e);
    }

    protected void fireSMLInfo(SMLEvent e)
    {
        Object[] l = m_listeners.toArray();
        for (int i = 0; i < l.length; i++)
            ((SMLIListener) l[i]).smlInfo(e);
    }

    public void fireFinish()
    {
        // Finish is sent as type 3, while the window callbacks use type 2.
        fireSMLInfo(new SMLEvent(this, 3, "finish"));
    }

    /**
     * Also makes the frame the owner of JTUtils' dialogs and busy cursor.
     */
    public void setMainFrame(Component frame)
    {
        m_mainFrame = frame;
        // Only a Frame or Applet initializes JTUtils; any other component is stored, but JTUtils
        // is not initialized with it.
        if (frame instanceof Frame || frame instanceof Applet)
        {
            Hashtable pars = new Hashtable();
            pars.put("MAINFRAME", frame);
            JTUtils.init(pars);
        }
    }

    public Component getMainFrame()
    {
        return m_mainFrame;
    }

    public JFrame getFrame(String name)
    {
        // The lookup goes through getComponent, so a frame of another instance may be found. If
        // the result is not a JFrame, the main frame is used when it is one, else null is
        // returned.
        Object o = getComponent(name, m_instanceId);
        if (o instanceof JFrame)
            return (JFrame) o;
        return (m_mainFrame instanceof JFrame) ? (JFrame) m_mainFrame : null;
    }

    public SML getSML()
    {
        return m_sml;
    }

    /**
     * Registers under the current instance id.
     */
    public void registerComponent(String name, Object component)
    {
        Map map = (Map) m_components.get(m_instanceId);
        // The per-instance map is created on the first registration for that id; registering a
        // name twice in one instance replaces the earlier component.
        if (map == null)
            m_components.put(m_instanceId, map = new HashMap());
        map.put(name, component);
    }

    /**
     * The component of that name in the given instance; else the first one of that name in any
     * instance.
     */
    public Object getComponent(String name, String instanceId)
    {
        Map map = (Map) m_components.get(instanceId);
        // containsKey is used rather than a null test, so a name stored here with a null value
        // returns null instead of searching other instances.
        if (map != null && map.containsKey(name))
            return map.get(name);
        // The fallback walks instances in the order they registered their first component, so the
        // earliest instance with that name wins.
        Iterator it = m_components.values().iterator();
        while (it.hasNext())
        {
            map = (Map) it.next();
            if (map.containsKey(name))
                return map.get(name);
        }
        return null;
    }

    /**
     * The message of the current language; the key itself when there is none.
     */
    public String getMessage(String key)
    {
        String msg = (String) m_currentLangMap.get(key);
        return (msg != null) ? msg : key;
    }

    /**
     * The message with {0} replaced by arg.
     */
    public String getMessage(String key, Object arg)
    {
        String msg = getMessage(key);
        try
        {
            // Example: the message Order {0} saved with arg 42 gives Order 42 saved. A pattern
            // that MessageFormat rejects returns the unformatted message.
            return MessageFormat.format(msg, new Object[] { arg });
        }
        catch (IllegalArgumentException e)
        {
            return msg;
        }
    }

    /**
     * The image of the resource of that name; null when there is none.
     */
    public ImageIcon getImageIcon(String name)
    {
        Resource res = getResource(name);
        // The icon is decoded from the bytes of the latest resource of that name.
        return (res != null) ? new ImageIcon(res.getAsByteArray()) : null;
    }

    public JTInterp getInterpreter()
    {
        // One interpreter is made on first use and reused for later calls.
        if (m_interp == null)
            m_interp = new Pnuts();
        return m_interp;
    }

    public void busyOn()
    {
        // Without a main frame, busyOn and busyOff do nothing.
        if (m_mainFrame != null)
            JTUtils.busyOn(m_mainFrame);
    }

    public void busyOn(JComponent component)
    {
        JTUtils.busyOn(component);
    }

    public void busyOff()
    {
        if (m_mainFrame != null)
            JTUtils.busyOff(m_mainFrame);
    }

    public void busyOff(JComponent component)
    {
        JTUtils.busyOff(component);
    }

    public void errorDialog(String message)
    {
        JTUtils.errorDialog(message);
    }

    public void infoDialog(String message)
    {
        JTUtils.infoDialog(message);
    }

    public void setCurrentLanguage(String lang)
    {
        Map map = (Map) m_langMaps.get(lang);
        // An unknown language leaves an empty map, so every message falls back to its key.
        m_currentLangMap = (map != null) ? map : new HashMap();
    }

    public Map getLangMap(String lang)
    {
        return (Map) m_langMaps.get(lang);
    }

    public void putLangMap(String lang, Map messages)
    {
        // Replacing the map of the current language does not update the current map;
        // setCurrentLanguage has to be called again.
        m_langMaps.put(lang, messages);
    }

    /** A window shown or activated: SML event of type 2. */
    public void windowOpened(WindowEvent e)
    {
        // Opening and activation of windows and internal frames are both sent as type 2 info
        // events, with the frame as the source.
        fireSMLInfo(new SMLEvent(e.getWindow(), 2, "opened"));
    }

    public void windowActivated(WindowEvent e)
    {
        fireSMLInfo(new SMLEvent(e.getWindow(), 2, "activated"));
    }

    /**
     * Closing, closed, iconify, deiconify and deactivate events are ignored, for internal frames
     * too.
     */
    public void windowClosing(WindowEvent e)
    {
    }

    public void windowClosed(WindowEvent e)
    {
    }

    public void windowIconified(WindowEvent e)
    {
    }

    public void windowDeiconified(WindowEvent e)
    {
    }

    public void windowDeactivated(WindowEvent e)
    {
    }

    public void internalFrameOpened(InternalFrameEvent e)
    {
        fireSMLInfo(new SMLEvent(e.getInternalFrame(), 2, "opened"));
    }

    public void internalFrameActivated(InternalFrameEvent e)
    {
        fireSMLInfo(new SMLEvent(e.getInternalFrame(), 2, "activated"));
    }

    public void internalFrameClosing(InternalFrameEvent e)
    {
    }

    public void internalFrameClosed(InternalFrameEvent e)
    {
    }

    public void internalFrameIconified(InternalFrameEvent e)
    {
    }

    public void internalFrameDeiconified(InternalFrameEvent e)
    {
    }

    public void internalFrameDeactivated(InternalFrameEvent e)
    {
    }
}
