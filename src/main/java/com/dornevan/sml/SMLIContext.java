package com.dornevan.sml;

import com.dornevan.interp.JTInterp;
import com.dornevan.remotecall.RemoteException;
import com.dornevan.sml.xml.XMLIParser;

import java.awt.Component;
import java.awt.event.WindowListener;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.event.InternalFrameListener;

/**
 * What an SML application and its plug-ins share: properties, resources, the XML parser, the
 * components by name, the messages, the interpreter, and the calls to the server layers. It
 * listens to the windows it builds.
 */
public interface SMLIContext extends WindowListener, InternalFrameListener
{
    /**
     * Properties are shared by the whole application and its plug-ins; setting a name again
     * replaces its value.
     */
    public void setProperty(String name, Object value);

    public Object getProperty(String name);

    /**
     * SMLInfoBus hands this map out as the data item answering sml_init.
     */
    public Map getProperties();

    /**
     * Prepares invoke: remote through appBase when that property is a URL, else local.
     */
    public void initRemote();

    /**
     * Calls method of class ("class:method") with the parameters and returns its result map.
     */
    public Map invoke(String classAndMethod, Map params) throws RemoteException;

    public Resource getResource(String name);

    public List getResourceList(String name);

    public void addResource(String name, Resource resource);

    public XMLIParser getParser();

    public XMLIParser getParser(String type);

    public void setParser(String type);

    public void setWebStart(boolean webStart);

    public boolean isApplet();

    public boolean isLocal();

    public void setInstanceId(String id);

    public String getInstanceId();

    public void addSMLListener(SMLIListener listener);

    /**
     * Handlers fire an error when an object can't be had, and their build step returns false.
     */
    public void fireSMLError(SMLEvent e);

    /**
     * Handlers fire a warning when an attribute value is bad and a default is used instead.
     */
    public void fireSMLWarning(SMLEvent e);

    public void fireFinish();

    public void setMainFrame(Component frame);

    public Component getMainFrame();

    public JFrame getFrame(String name);

    public SML getSML();

    public void registerComponent(String name, Object component);

    /**
     * createInstance asks here first, with the current instance id, before it creates a class of
     * that name; null means nothing is registered.
     */
    public Object getComponent(String name, String instanceId);

    /**
     * The key comes from attributes such as toolTipText and a Tab's title, not the text shown.
     */
    public String getMessage(String key);

    public String getMessage(String key, Object arg);

    /**
     * SMLObject passes the raw attribute value; getImage copes with a null result.
     */
    public ImageIcon getImageIcon(String name);

    public JTInterp getInterpreter();

    public void busyOn();

    public void busyOn(JComponent component);

    public void busyOff();

    public void busyOff(JComponent component);

    public void errorDialog(String message);

    public void infoDialog(String message);

    public void setCurrentLanguage(String lang);

    public Map getLangMap(String lang);

    public void putLangMap(String lang, Map messages);
}
