/*
 * Builds a Swing user interface from XML descriptions, either as an applet (init) or as a
 * standalone program (main, then initApp). Both start-up paths create an instance id generator and
 * a context, read an init file of property elements into that context, load resource files into
 * it, and then call createMainComponent. createMainComponent builds the root component from the
 * XML resource named by the xml.main property and places it in a frame. The context is the shared
 * state every method reads and writes, so it must be created before anything else runs. Values in
 * the init file and in applet parameters can contain ${name} placeholders, replaced from context
 * properties, and $[expr] placeholders, evaluated by the context interpreter.
 */
package com.dornevan.sml;

import com.dornevan.init.JTInit;
import com.dornevan.io.NullPrintStream;
import com.dornevan.sml.xml.Document;
import com.dornevan.sml.xml.NamedNodeMap;
import com.dornevan.sml.xml.Node;
import com.dornevan.sml.xml.NodeList;
import com.dornevan.sml.xml.XMLIParser;
import com.dornevan.sml.xml.XMLIParserListener;
import com.dornevan.tools.tar.TarEntry;
import com.dornevan.tools.tar.TarInputStream;
import com.dornevan.util.IOUtils;
import com.dornevan.util.JTUtils;
import com.dornevan.util.StringUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JWindow;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;

import org.xml.sax.AttributeList;
import org.xml.sax.InputSource;

/**
 * Serves both as the applet class and as the application entry point. Every instance method other
 * than the constructor relies on m_context, which init or initApp create.
 */
public class SML extends JApplet
{
    /**
     * Holds properties, resources, the XML parser and registered objects. It is replaced whenever
     * init or initApp runs.
     */
    protected SMLIContext m_context;
    protected SMLChangeListener m_changeListener;
    protected SMLListener m_smlListener;
    protected SMLParserListener m_parserListener;
    protected SMLWindowListener m_windowListener;
    /**
     * The window that hosts the main component when not running as an applet.
     * createComponentFromXML also uses it as the fallback parent when no container is passed.
     */
    protected JFrame m_frame;
    protected JComponent m_component;
    protected JTextArea m_textArea;
    protected String m_fileName;    
    /**
     * Supplies the id that createComponentFromXML stores on the context before each parse, so each
     * built XML tree gets its own instance id.
     */
    protected InstanceIdGenerator m_instanceIdGenerator;
    protected Map                 m_archiveList       = new HashMap();
    protected SMLInfoBus          m_smlInfoBus;
    /**
     * Set only by the applet parameter "debug". While false, init redirects System.out and
     * System.err to a NullPrintStream.
     */
    protected boolean m_debugEnabled = false;
    /**
     * The property is set inside a catch of Throwable because System.setProperty throws
     * SecurityException when a security manager refuses it; construction must go on regardless.
     */
    public SML()
    {
        System.err.println("SML created");
        try
        {
            System.setProperty("javaplugin.classloader.cache.enabled","false");
        }
        catch(Throwable th)
        {
            System.err.println("setProperty(javaplugin.classloader.cache.enabled,false):"+th.getMessage());
        }
    }
    /**
     * Expects the init file location as the first argument; with no arguments, args[0] throws
     * before anything is created.
     */
    public static void main(String[] args)
    {
       	System.err.println("a:"+args[0]);
        SML sml = new SML();
        sml.initApp(args[0]);  
    }

    public void start()
    {
        System.err.println("Applet start");
    }
    public void stop()
    {
        System.err.println("Applet stop");
    }
    public void destroy()
    {
        // Removes all child components from the applet's content before it is discarded.
        removeAll();
        System.err.println("Applet destroy");
    }
    
    // Applet initialisation is similar to application initialisation
    public void init()
    {
        // Registers the applet with JTInit first, before any context exists.
        JTInit.setApplet(this);
        if (getParameter("debug") != null)
        {
            m_debugEnabled = true;
        }
        // When "debug" is absent, all later println diagnostics from this class are discarded.
        if(!m_debugEnabled)
        {
        	NullPrintStream nullPrintStream = new NullPrintStream();
        	System.setErr(nullPrintStream);
        	System.setOut(nullPrintStream);
        }
          
        System.out.println("Applet init");
        System.out.println("applet.codeBase:"+getCodeBase());
        System.out.println("applet.docBase1:"+getDocumentBase());

        // Derives the base for relative paths from the document base. A base ending in
        // "/app/servlet/run" is cut after "/app/", and one ending in "/app/index.html" (no
        // "/servlet") is cut after its last slash, also giving "/app/".
        String docBase = getDocumentBase().toString();
        System.out.println("the docbase is : " + docBase);
        
        int pos = docBase.indexOf("/servlet");
        
        if(pos == -1) {
			pos = docBase.lastIndexOf("/");
			System.out.println("The docBase when the docBase does not end with \"servlet\" is : " + docBase);
        }
        // pos stays -1 only when the string has no slash at all; the document base is then used
        // unchanged.
        if(pos != -1){
			docBase = docBase.substring(0,pos+1);
			System.out.println("The docBase when the servlet ends with servlet is : " + docBase);
			
        }
        System.out.println("applet.docBase2:"+docBase);
        // Each init gets a new generator and a new context, so nothing carries over from an
        // earlier initialisation.
        m_instanceIdGenerator = new InstanceIdGenerator();
        m_context = createDefaultContext();

        // An appBase starting with "http" (this also covers https) is used as given. Any other
        // value is appended to docBase: "api" with a docBase ending "/app/" gives ".../app/api". A
        // missing appBase becomes docBase plus "servlet".
        String appBase = getParameter("appBase");
        System.out.println("appBase before if-else statement : " + appBase);
        if (appBase != null)
        {
            if (!appBase.startsWith("http")){
                System.out.println("the appBase before change is : " + appBase);
                appBase = docBase + appBase;
                System.out.println("The appBase after change is : " + appBase);
            }
        }
        else
            appBase = docBase + "servlet";
        
        System.out.println("applet.appBase:"+appBase);
        // appBase is stored before initRemote is called.
        m_context.setProperty("appBase",appBase);
        
        m_context.initRemote();
        // The parameter "resources" takes precedence over "resourcesDir". When both are absent, no
        // resources are loaded on the applet path.
        String resourcesDir = getParameter("resources");
        if (resourcesDir == null)
            resourcesDir = getParameter("resourcesDir");
        
        System.err.println("resourcesDir:"+resourcesDir);
        if (resourcesDir != null)
            loadResourceDir(resourcesDir);
        
        // The init file is first looked up among the resources just loaded, so a resources archive
        // can supply it.
        String init_file        = getParameter("init");
        System.err.println("iniFile:"+init_file);
        Resource res_init     = m_context.getResource(init_file);
        System.err.println("res_inifile:"+res_init);
        
        // Runs before the init file is parsed, so ${name} placeholders in the init file can refer
        // to applet parameters.
        parseAppletParams(docBase);
        
        // Fallback order: a loaded resource, then an http URL, then a path resolved against
        // docBase.
        if (res_init != null)
            parseInitFile(res_init);
        else if (init_file.startsWith("http"))
            parseInitFile(init_file);
        else
        {
            parseInitFile(docBase+init_file);
        }
        
        // Runs a second time after the init file, so applet parameters override init-file
        // properties of the same name.
        parseAppletParams(docBase);
        createMainComponent();
    }
    /**
     * The "params" parameter is a comma-separated list naming other applet parameters; each named
     * parameter's value is copied into the context under that name. Tokens are not trimmed, so "a,
     * b" looks up " b". For the five base names, a value not starting with "http" is prefixed with
     * docBase: imgBase "img/" becomes docBase + "img/".
     */
    private void parseAppletParams(String docBase)
    {
        String paramList = getParameter("params");
        StringTokenizer stok = new StringTokenizer(paramList == null ? "" : paramList,",");
        
        while(stok.hasMoreTokens())
        {
            String name = stok.nextToken();
            String value = getParameter(name);
            
            if ((   "imgBase".equals(name) || 
                    "codeBase".equals(name) ||
                    "docBase".equals(name)  || 
                    "infoBase".equals(name) ||
                    "helpBase".equals(name)) &&
                !value.startsWith("http"))
            {
                value = docBase + value;
            }
            
            System.err.println("param:"+name+"="+value);
            m_context.setProperty(name,value);
        }
    }
    /**
     * Application path; the order differs from init. The init file is parsed first, so it must
     * supply appBase and the other properties that initRemote and loading resources need.
     * Resources then come from the "resources" property rather than from an applet parameter.
     */
    public void initApp(String file)
    {        
        m_instanceIdGenerator = new InstanceIdGenerator();
        m_context = createDefaultContext();

        parseInitFile(file);

        m_context.initRemote();
        loadResources((String)m_context.getProperty("resources"));

        createMainComponent();
	
	/*
	 * This sends a delete request to the servlet to delete the temp jnlp
	 */
	if("true".equals(m_context.getProperty("shred_init"))) {
		// Runs only when the init file sets shred_init to exactly "true", and only after the main
		// component is built.
		sendDeleteRequest(file);
	}
	
    }
	/**
	 * The file name is the last path segment of file: "/tmp/x/abc.jnlp" gives "abc.jnlp". The
	 * request URL is appBase cut at its last slash plus "/servlet?cmd=delete&filename=" and that
	 * name. An appBase ending "/app/servlet" thus yields
	 * ".../app/servlet?cmd=delete&filename=abc.jnlp".
	 */
	private void sendDeleteRequest(String file) {
		String fileName = "";
		if(file.lastIndexOf('/') == -1) {
			fileName = file;
		} else {
			fileName = file.substring(file.lastIndexOf('/')+1,file.length());
		}
		String appBase = (String) m_context.getProperty("appBase");
		String dir = appBase.substring(0, appBase.lastIndexOf('/'));
		
		String baseDir = dir + "/servlet?cmd=delete&filename="+fileName; 
		System.err.println("base dir : " + baseDir);
		
		URL connectURL;
		URLConnection con;
		try {
			// deleting temp jnlp
			File temp_jnlp = new File(System.getProperty("java.io.tmpdir"),"dsfds.jnlp");
			System.out.println("PATH TO FILE :::::" + temp_jnlp);
			// Removes a fixed-name file in java.io.tmpdir, if present, before contacting the
			// server.
			if(temp_jnlp.exists()) {
				System.out.println("deleting temp jnlp : " + temp_jnlp.delete());				
			}
			connectURL = new URL(baseDir);
			con = connectURL.openConnection();
			HttpURLConnection httpConnection = (HttpURLConnection) con;
			// setFollowRedirects is static, so it turns off redirect following for every
			// HttpURLConnection created later in the JVM, not just this one.
			HttpURLConnection.setFollowRedirects(false);
			httpConnection.setAllowUserInteraction(false);
			httpConnection.setDoOutput(true);
			httpConnection.setDoInput(true);
			httpConnection.setUseCaches(false);
			// Calling getInputStream is what sends the request. The response body is not read.
			// Failures are printed and not rethrown, so start-up finishes either way.
			httpConnection.getInputStream();
			httpConnection.disconnect();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    /**
     * Must run after the init file and resources are loaded: xml.main must name a resource already
     * in the context, or getResource fails. Creates the listeners, builds the root component,
     * chooses or creates the hosting frame, and finally announces the ready state on the info bus.
     */
    private void createMainComponent()
    {        
    	System.out.println("THE CODE IS REACHING HERE");
        m_smlListener     = new SMLListener();
        m_parserListener     = new SMLParserListener();
        m_component   = null;
        m_changeListener  = new SMLChangeListener();
        m_windowListener  = new SMLWindowListener(this);
                
        m_context.addSMLListener(m_smlListener);
        System.out.println("the xml.main text is : " + m_context.getProperty("xml.main"));
        
        String xmlFile = (String)m_context.getProperty("xml.main");
        System.out.println("This is where i  am sure it this is happening");
        System.err.println("xmlFile:"+xmlFile);
        // In applet mode the applet itself is the parent container. Otherwise null is passed and
        // createComponentFromXML falls back to m_frame, which is still unset on the first
        // start-up.
        Component mc = createComponentFromXML(xmlFile,
                                m_context.getResource(xmlFile).getAsInputStream(),
                        (isApplet()?(Container)this:(Container)null));
        // A null result means parsing or building failed (the reasons were already printed), and
        // start-up is aborted with an unchecked exception.
        if (mc == null)
        {
        	System.err.println("No component returned:"+xmlFile);
            throw new RuntimeException("No component returned:"+xmlFile);
        }
        Frame mf = JTUtils.getFrameForComponent(mc);
        
        System.err.println("mc1:"+mf);
        System.err.println("mc2:"+mc);
        // The context's main frame is the frame that contains mc when one is found, otherwise mc
        // itself.
        if (mf != null)
        {
            m_context.setMainFrame(mf);
        }
        else
        {
            m_context.setMainFrame(mc);
        }
        
        // A JFrame root becomes the hosting frame and is centred. Any other non-applet root gets a
        // new empty JFrame, unless m_frame is already set.
        if (mc instanceof JFrame)
        {
            m_frame = (JFrame)mc;
            
            JTUtils.centerOnScreen(m_frame);
        }
        else if (m_frame == null && !(mc instanceof JApplet))
        {
            m_frame = new JFrame();
        }
        // Applet roots skip this whole block: the browser hosts them, and no window listener or
        // icon is set.
        if (!(mc instanceof JApplet))
        {
            m_frame.addWindowListener(m_windowListener);
            
            ImageIcon icon = null;
            String fileName = (String)m_context.getProperty("icon_window");
            
            if (fileName != null)
            {
                icon = m_context.getImageIcon(fileName);
            }
            if (icon != null)
            {
                m_frame.setIconImage(icon.getImage());
            }
            else
            {
                System.err.println("no icon");
            }

            // The frame is shown before the root is attached. A JDialog root is shown as its own
            // window, a JInternalFrame goes into the frame's modal layer, and a plain JComponent
            // fills the content pane centre before the frame is packed to fit it.
            m_frame.show();   
            
            if(mc != null)
            {   
                if (mc instanceof JDialog)
                {
                    JDialog dlg = (JDialog)mc;
            
                    dlg.show();
                }
                else if (mc instanceof JInternalFrame)
                {
                    JInternalFrame jif = (JInternalFrame)mc;
                    JLayeredPane lp = m_frame.getLayeredPane();
                
                    lp.add(jif,JLayeredPane.MODAL_LAYER);
                }
                else if (mc instanceof JComponent)
                {
                    m_component = (JComponent)mc;
                    m_frame.getContentPane().add(m_component,BorderLayout.CENTER);
                    m_frame.getContentPane().validate();
                    m_frame.pack();
                }
            }
        }
        
        // A JFrame stored under "frontFrame" is disposed once the main UI exists; a value of
        // another type makes this cast throw.
        JFrame frontFrame = (JFrame)m_context.getProperty("frontFrame");
        if (frontFrame != null)
            frontFrame.dispose();
        // The info bus is created last, and "sml_init" is fired with the bus itself as the item,
        // so receivers see a fully built UI.
        m_smlInfoBus = new SMLInfoBus(m_context);
        ((AbstractInfoBus)m_smlInfoBus).getInfoBus().fireItemAvailable("sml_init",null,m_smlInfoBus);
    }

    /**
     * Same as the three-argument form with no parent container.
     */
    public Component createComponentFromXML(String filename, final InputStream is)
    {
        return createComponentFromXML(filename, is, null);
    }

    /**
     * Each call first stores a fresh instance id on the shared context, so objects built during
     * this parse see that id. The input stream is closed after parsing whether or not the parse
     * succeeded. Processing goes on only with a document that has zero parser errors and a root
     * element named "SML". Returns the component of the last root child that built successfully,
     * or null if none did.
     */
    public Component createComponentFromXML(String filename, final InputStream is, Container parent)
    {
        m_context.setInstanceId(m_instanceIdGenerator.generateId());
        
        System.err.println("getInstanceId:"+m_context.getInstanceId()+",is:"+is+",filename:"+filename);
        
        Component rc = null;
        XMLIParser parser = m_context.getParser();
        if (parser != null)
        {
            parser.addParserListener(m_parserListener);
            
            Document xmlDoc = parser.parse(filename,is);
            try { is.close(); } catch (Exception ie) {}
            if (xmlDoc != null)
            {
                // A document with parser errors yields null silently here; the errors themselves
                // were already printed through m_parserListener.
                if(parser.getParserErrors() == 0)
                {
                    Node topNode = xmlDoc.getDocumentElement();
                
                    if (topNode.getNodeName().equals("SML"))
                    {
                        NodeList rootNodes = topNode.getChildNodes();
                        if (rootNodes != null)
                        {
                            boolean c = true;
                            SMLIObject svo = null;
                            
                            // Children are handled in document order, and the loop ends at the
                            // first child whose handler returns false.
                            for (int i = 0; (i < rootNodes.getLength())&&(c); i++)
                            {
                                Node rootNode = rootNodes.item(i);
                            
                                if (rootNode.getNodeType() == Node.ELEMENT_NODE)
                                {
                                    String rootNodeName = rootNode.getNodeName();
                                                
                                    // Defaults and Classes children are configuration; any other
                                    // element is handed to SMLObjectFactory to become an object.
                                    if (rootNodeName.equals("Defaults"))
                                    {
                                        c = handleDefaults(rootNode);
                                    }
                                    else if (rootNodeName.equals("Classes"))
                                    {
                                    	System.out.println("This file is read from inside of resources.zip");
                                        c = handleClasses(rootNode);
                                    }
                                    else
                                    {
                                    	// Swaps the node value between JApplet and JFrame to match
                                    	// the running mode, so one XML file serves both applet and
                                    	// application.
                                    	if(!isApplet() && "JApplet".equals(rootNode.getNodeValue())) {
                                    		rootNode.setNodeValue("JFrame");
	                                    }
                                    	if(isApplet() && "JFrame".equals(rootNode.getNodeValue())) {
                                    		rootNode.setNodeValue("JApplet");
                                    	}
                                        svo = SMLObjectFactory.createXMLObject(rootNode, m_context, null);
                                    }
                                    if (svo != null)
                                    {
                                        if (svo instanceof SMLComponent)
                                        {
                                            // Parent precedence: the container passed in, then
                                            // m_frame, then none.
                                            if (parent != null)
                                            {
                                                svo.setParent(parent);
                                            }
                                            else if(m_frame != null)
                                            {
                                                svo.setParent(m_frame);
                                            }
                                            
                                            // buildObject returning false ends the loop over the
                                            // remaining root children.
                                            c = svo.buildObject();
                                    
                                            if (c)
                                            {
                                                rc = ((SMLComponent)svo).getComponent();
                                                
                                                // Top-level windows get the context as a
                                                // WindowListener, and internal frames get it as an
                                                // InternalFrameListener, so the context receives
                                                // their open and close events.
                                                if ((rc instanceof JFrame)||(rc instanceof JDialog)||(rc instanceof JWindow))
                                                { 
                                                    ((Window)rc).addWindowListener(m_context);
                                                }
                                                else if (rc instanceof JInternalFrame)
                                                { 
                                                    ((JInternalFrame)rc).addInternalFrameListener(m_context);
                                                }
                                            }
                                        }
                                        else
                                        {
                                            System.err.println("Unexpected component type in XML file");
                                        }
                                    }
                                }
                            }
                        }
                        else
                        {
                        	System.err.println("No child nodes");
                        }
                    }
                    else
                    {
                        System.err.println("Not a valid SML XML file:"+filename);
                    }
                }
            }
            else
            {
                System.err.println("Could not obtain document");
            }
        }
        else
        {
            System.err.println("Could not obtain parser");
        }
        return rc;
    }
    /**
     * Same as the two-argument form with no parent frame.
     */
    public Component createComponentFromXML(File file)
    {
        return createComponentFromXML(file,null);
    }
    
    /**
     * Only an existing regular file is read; otherwise the result is null. Any Throwable while
     * opening or building is reported as an SMLErrorEvent on the context, and null is returned
     * instead of throwing.
     */
    public Component createComponentFromXML(File file,JFrame parent)
    {
        Component rc = null;
        
        if ((file.exists())&&(file.isFile()))
        {
            try
            {
                InputStream is = new BufferedInputStream(new FileInputStream(file));
                    
                rc = createComponentFromXML(file.getName(),is, parent);
            } 
            catch (Throwable t)
            {
                m_context.fireSMLError(new SMLErrorEvent(t,this,"could not create component:"+file.getName()));
            }
        }
        return rc;
    }

    /**
     * Always returns true, so a Defaults element never stops the loop in createComponentFromXML.
     */
    protected boolean handleDefaults(Node defaults)
    {
        boolean c = true;
        NodeList rootNodes = defaults.getChildNodes();
        if(rootNodes!=null)
        {
            for (int i = 0; (i < rootNodes.getLength()); i++)
            {
                Node rootNode = rootNodes.item(i);
            
                if (rootNode.getNodeType() == Node.ELEMENT_NODE)
                {
                    String rootNodeName = rootNode.getNodeName();

                    if (rootNodeName.equals("ResourceDirectory"))
                    {
                    }
                    else if (rootNodeName.equals("XMLDirectory"))
                    {
                    }
                }
            }
        }
        return c;
    }
    /**
     * Each Instance element needs "name" and "className" attributes. The class is loaded; if it
     * has a public constructor taking a Map and the element has children, its Property children
     * are collected into that map and passed to the constructor. Otherwise the no-argument
     * constructor is used. For example, Instance name "db" with one Property url=u creates the
     * class with the map {url=u} and registers the object under "db". Returns false at the first
     * failure, which also stops the remaining Instance elements.
     */
    protected boolean handleClasses(Node classes)
    {
        boolean c = true;
        NodeList rootNodes = classes.getChildNodes();

        if(rootNodes!=null)
        {
            for (int i = 0; (i < rootNodes.getLength())&&(c); i++)
            {
                Node rootNode = rootNodes.item(i);
                Node instance = rootNode;
                if (rootNode.getNodeType() == Node.ELEMENT_NODE)
                {
                    String rootNodeName = rootNode.getNodeName();

                    if (rootNodeName.equals("Instance"))
                    {                        
                        NamedNodeMap attrs = rootNode.getAttributes();
                        Node name = attrs.getNamedItem("name");
                        
                        if (name != null)
                        {
                            String strName = name.getNodeValue();
                            Node classname = attrs.getNamedItem("className");
                            
                            if (classname != null)
                            {
                                String cn = classname.getNodeValue();
                                try
                                {
                                    Map props = null;
                                    Class k = Class.forName(cn);
                                    
                                    Class arg = null;
                                    // Loads java.util.Map once and keeps it in the static mapClass
                                    // for later calls.
                                    arg = (mapClass == null) ? (mapClass = classForName("java.util.Map")) : mapClass;
                                    Constructor kc = null;
                                    
                                    
                                    // A missing Map constructor is not an error: kc stays null and
                                    // the no-argument constructor is used, and any Property
                                    // children are then not read.
                                    try
                                    {
                                        Class[] argTypes = {arg};

                                        kc = k.getConstructor(argTypes);
                                    }
                                    catch(Exception e2)
                                    {
                                    }
                                    
                                    NodeList instances = instance.getChildNodes();
                                    
                                    // getLength counts every child node, including whitespace
                                    // text, so a Map constructor with no Property children
                                    // receives an empty map.
                                    if (instances.getLength() > 0)
                                    {
                                        if (kc != null)
                                        {
                                            props = new HashMap();
                                            for (int j = 0; j < instances.getLength(); j++)
                                            {
                                                Node instanceNode = instances.item(j);
                                                if (instanceNode.getNodeType() == Node.ELEMENT_NODE)
                                                {
                                                    String nodeName = instanceNode.getNodeName();

                                                    if (nodeName.equals("Property"))
                                                    {                                                
                                                        NamedNodeMap props_ = instanceNode.getAttributes();
                                                        Node pName = props_.getNamedItem("name");
                                                        String pn = null;
                                                        String pv =  null;
                                                        // A Property without "name" is skipped; one without
                                                        // "value" stores null. A repeated name keeps the
                                                        // value of the last one.
                                                        if (pName != null)
                                                        {
                                                            pn = pName.getNodeValue();
                                                        }
                                                        Node pVal = props_.getNamedItem("value");
                                                        if (pVal != null)
                                                        {
                                                            pv = pVal.getNodeValue();
                                                        }
                                                        if (pn != null)
                                                        {
                                                            props.put(pn,pv);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    try
                                    {
                                        Object o = null;
                                        if (props != null)
                                        {
                                            Object[] propList = {props};
                                            o = kc.newInstance(propList);
                                        }
                                        else
                                        {
                                            o = k.newInstance();
                                        }
                                        // Plug-ins receive the context before registration, so
                                        // they can use it as soon as they are looked up by name.
                                        if (o instanceof SMLIPlugIn)
                                        {
                                            SMLIPlugIn smlc = (SMLIPlugIn)o;
                                            smlc.setContext(m_context);
                                        }
                                        m_context.registerComponent(strName,o);
                                    }
                                    catch(Throwable t)
                                    {
                                        m_context.fireSMLError(new SMLErrorEvent(t,classname,"SML:The class '"+cn+"' could not be instantiated"));

                                        // A failure in the constructor or in registration is
                                        // reported and stops the remaining Instance elements.
                                        c = false;
                                    }
                                }
                                catch(ClassNotFoundException cnf)
                                {
                                    m_context.fireSMLError(new SMLErrorEvent(cnf,classname,("The class '"+cn+"' was not found")));
                                    c = false;
                                }
                            }
                            else
                            {
                                // Missing attributes are reported as errors and also stop the
                                // loop.
                                m_context.fireSMLError(new SMLErrorEvent(classname,"Required 'className' attribute missing for Instance node"));
                                c = false;
                            }
                        }
                        else
                        {
                            m_context.fireSMLError(new SMLErrorEvent(name,"Required 'name' attribute missing for Instance node"));
                            c = false;
                        }
                    }
                }
            }
        }
        return c;
    }
    
    /**
     * Prints parser errors and warnings. It is added to the parser on every createComponentFromXML
     * call.
     */
    class SMLParserListener implements XMLIParserListener
    {
        public void parserError(String error)
        {
            System.err.println("Parser Error: "+error);
        }
        public void parserWarning(String warning)
        {
            System.err.println("Parser Warning: "+warning);
        }
    }
    /**
     * Prints SML warnings, errors and info messages that the context reports.
     */
    class SMLListener implements SMLIListener
    {
        public void warningEncountered(SMLEvent e)
        {
            System.err.println("SML Warning: "+e.getMessage());
        }
        public void errorEncountered(SMLEvent e)
        {
            System.err.println("SML Error: "+e.getMessage());
        }
        public void smlInfo(SMLEvent e)
        {
            System.err.println("SML Info: "+e.getMessage());
        }
    }
    /**
     * Shows the tooltip of the armed menu item in m_label and a single space when it is disarmed.
     * setLabel must be called with a label before any menu item state change arrives, since
     * m_label starts as null.
     */
    class SMLChangeListener implements ChangeListener
    {
        protected JLabel m_label;
        
        public SMLChangeListener()
        {
            setLabel(null);
        }
        public void setLabel(JLabel label)
        {
            m_label = label;
        }
        public void stateChanged(ChangeEvent ce)
        {
            Object src = ce.getSource();
            
            if (src instanceof JMenuItem)
            {
                JMenuItem mi = (JMenuItem)src;
                
                if (mi.isArmed())
                {
                    m_label.setText(mi.getToolTipText());
                }
                else
                {
                    m_label.setText(" ");
                }
            }
        }
    }
    /**
     * Accepts any entry that is not a regular file, so directories stay browsable, and regular
     * files whose names end in ".xml"; the check is case-sensitive.
     */
    static class SMLFileFilter extends FileFilter
    {
        private final SML sml;

        public SMLFileFilter(SML sml)
        {
            this.sml = sml;
        }

        public boolean accept(File f)
        {
            boolean rc = false;
            
            if (f.isFile())
            {
                String name = f.getName();

                if (name.endsWith(".xml"))
                {
                    rc = true;
                }
            }
            else
            {
                rc = true;
            }
            return rc;
        }
        public String getDescription()
        {
            return "SML XML Files";
        }
    }
    /**
     * On closing, hides and disposes the window. In application mode it then tells the context to
     * finish and ends the JVM with status 0; in applet mode nothing more happens.
     */
    static class SMLWindowListener extends WindowAdapter
    {
        private final SML sml;

        SMLWindowListener(SML sml)
        {
            this.sml = sml;
        }

        public void windowClosing (WindowEvent we)
        { 
            Window window = we.getWindow();
            
            window.setVisible(false);
            
            window.dispose();

            if(!sml.isApplet())
            {
                sml.m_context.fireFinish();
                
                System.exit(0);
            }
        }
    }
    /**
     * <CODE>DocumentHandler</CODE> subclass for the System initialisation file
     */
    class DocumentHandler extends com.dornevan.sml.xml.DocumentHandler
    {
        /**
         * Text of the current element, reset at each start tag and trimmed chunk by chunk as it
         * arrives.
         */
        private String         m_currValue;
        /**
         * Name attribute of the most recent property element; it is not cleared between elements.
         */
        private String         m_name;
        private SMLIContext m_context;
        
        public DocumentHandler(SMLIContext c)
        {
            m_context = c;
        }
        /**
         * This handler builds no document tree; its only effect is on the context.
         */
        public Document getDocument()
        {
            return null;
        }
        
        /**
         * The subclass specific implementation of this callback method.
         */
        public void startElement(String name, AttributeList atts)
        {
            m_currValue = "";
            
            if ("property".equals(name))
            {
                m_name = atts.getValue("name");
            }
        }
    
        /**
         * The subclass specific implementation of this callback method.
         */
        public void endElement(String name)
        {
            // ${name} substitution runs before $[expr] evaluation, so an expression can contain
            // substituted values. With appBase "A", the text "${appBase}/x" becomes "A/x". Both
            // steps run at every end tag, even for elements other than property.
            m_currValue = replaceProperties(m_currValue,m_context);
            m_currValue = evalProperties(m_currValue,m_context);
            System.err.println("init:"+m_name+"="+m_currValue);
            if ("property".equals(name))
            {
                // Properties act in document order, so xml.parser must come before xml.validate
                // for validation to be set on the chosen parser. The Boolean values are true only
                // for the text "true", ignoring case.
                if ("xml.parser".equals(m_name))
                {
                    m_context.setParser(m_currValue);
                }
                else if ("xml.validate".equals(m_name))
                {
                    m_context.getParser().validate(new Boolean(m_currValue));
                }
                else if ("webstart".equals(m_name))
                {
                    m_context.setWebStart(new Boolean(m_currValue));
                }
                else
                {
                    m_context.setProperty(m_name,m_currValue);
                }
            }
        }

        /**
         * The subclass specific implementation of this callback method.
         */
        public void characters(char ary[], int start, int length)
        {
            m_currValue = m_currValue + new String(ary, start, length).trim();
        }
    }
    /**
     * Parses with the parser currently held by the context; each property element is applied to
     * the context through DocumentHandler.
     */
    private void parseInitFile(Resource res_init)
    {
        InputStream rc = res_init.getAsInputStream();
        m_context.getParser().parse(new InputSource(rc),new DocumentHandler(m_context));
    }
    /**
     * Tries the sources in this order: an http URL fetched with caching disabled, then a classpath
     * resource at "/" plus the name, then a file path. A failed URL fetch or a file that is not
     * found ends in a RuntimeException.
     */
    private void parseInitFile(String init_file)
    {
        System.err.println("SML.parseInitFile:"+init_file);
        InputStream iStr = null;
        if (init_file.startsWith("http"))
        {
            try
            {
                URL url = new URL(init_file);
                URLConnection uc = url.openConnection();
                // Disable caching
                uc.setUseCaches(false);
                uc.setRequestProperty("Pragma", "No-cache");
                uc.setRequestProperty("Expires", "0");
		uc.setRequestProperty("Cache-Control", "no-cache");
                iStr = uc.getInputStream();
            }
            catch(Exception e)
            {
                throw new RuntimeException("SML.parseInitFile:("+init_file+"): cannot load");
            }
        }
        System.err.println("SML.parseInitFile1:"+iStr);
        if (iStr == null)
            iStr = this.getClass().getResourceAsStream("/"+init_file);
        System.err.println("SML.parseInitFile2:"+iStr);
        if (iStr == null)
        {
            try
            {
                iStr = new FileInputStream(new File(init_file));
            }
            catch(FileNotFoundException fnfe2)
            {
                System.err.println("File not found:"+init_file);
                throw new RuntimeException("File not found(parseInitFile):"+init_file);
            }
        }
        System.err.println("SML.parseInitFile3:"+iStr);
        m_context.getParser().parse(new InputSource(iStr),new DocumentHandler(m_context));
    }
    /**
     * Factory used by init and initApp; a subclass can override it to supply another context type.
     */
    public SMLIContext createDefaultContext()
    {
        return new SMLContext(this);
    }
    public SMLIContext getContext()
    {
        return m_context;
    }
    /**
     * Delegates to the context, so it can only be called after init or initApp has created one.
     */
    public boolean isApplet()
    {
        return m_context.isApplet();
    }

    /**
     * Lazily filled cache of the java.util.Map class object used by handleClasses.
     */
    static Class mapClass;
    
    /**
     * Calls the remote getResources operation with the directory list and receives a map from
     * archive name to zip bytes. Each file entry is stored under its last path segment only. A
     * failure reading one entry is printed and that entry is skipped; any other failure ends the
     * whole load. dir may be null when no resources property was set.
     */
    private void loadResourceDir(String dir)
    {
        try
        {
            Map params = new HashMap();
            params.put("resourcesDir",dir);
            Map ret = m_context.invoke("com.dornevan.sml.RemoteLayer:getResources",params);
            System.err.println("ret:"+ret);
            
            Iterator it = ret.keySet().iterator();
            while(it.hasNext())
            {
                Object archiveName = it.next();
                byte[] ba = (byte[])ret.get(archiveName);
                ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(ba));
                System.err.println("loadResourceDir:"+ba.length);
                ZipEntry ze = null;
                
                while((ze = zis.getNextEntry()) != null)
                {
                    if (ze.isDirectory())
                        continue;
                    
                    int len = 0;
                    int rc0 = 0;
                    try
                    {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        System.err.println("loadResourceDir.name:"+ze.getName());
                        // Copies the entry in 1024-byte chunks; rc0 counts the bytes read so that
                        // a failure message shows how far reading got.
                        byte buffer[] = new byte[1024];

                        while (-1 != (len = zis.read(buffer))) 
                        {
                            baos.write(buffer, 0, len);
                            rc0 += len;
                        }
                        String name = fileComponent(ze.getName());
                        Resource res = new Resource(baos.toByteArray());
                        m_context.addResource(name,res);
                        baos.close();
                    }
                    catch (Exception e)
                    {
                        System.err.println("loadResourceDir:"+ze.getName()+":"+e.getMessage()+":"+rc0);
                        e.printStackTrace();
                    }
                }
            }
        }
        catch(Exception e)
        {
            System.err.println("loadResourceDir:"+dir);
            e.printStackTrace();
        }
    }

    /**
     * Entries of the resources list (separated by ';') that end in .zip or .tar.gz are URLs of
     * archives read here; the others are directories fetched through the RemoteLayer.
     */
    private void loadResources(String resources)
    {
        // With "a.zip;lib;b.tar.gz;img", both archives are fetched and "lib;img" goes to
        // loadResourceDir in one call. An empty string calls nothing, and null calls
        // loadResourceDir(null).
        StringBuffer dirs = new StringBuffer();
        StringTokenizer stok = new StringTokenizer(resources == null ? "" : resources, ";");
        while (stok.hasMoreTokens())
        {
            String res = stok.nextToken();
            if (res.endsWith(".zip"))
                handleZipArchive(res);
            else if (res.endsWith(".tar.gz"))
                handleTarArchive(res);
            else
                dirs.append(dirs.length() > 0 ? ";" : "").append(res);
        }
        if (resources == null || dirs.length() > 0)
            loadResourceDir(resources == null ? null : dirs.toString());
    }

    /**
     * Fetches the zip with caching disabled and registers each file entry twice, under its full
     * entry path and under its last segment, so lookups work either way. An exception is printed
     * and the remaining entries are not read.
     */
    private void handleZipArchive(String strZip)
    {
        try
        {
            URL url = new URL(strZip);
            URLConnection uc = url.openConnection();
            
            uc.setUseCaches(false);
            uc.setRequestProperty("Pragma", "No-cache");
            uc.setRequestProperty("Expires", "0");
            uc.setRequestProperty("Cache-Control", "no-cache");
            ZipInputStream zis = new ZipInputStream(uc.getInputStream());
            ZipEntry ze = null;

            while((ze = zis.getNextEntry()) != null)
            {
                if (ze.isDirectory())
                {
                    continue;
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
        	
                // ZipInputStream reads return -1 at the end of the current entry, so this copies
                // exactly one entry.
                IOUtils.copy(zis, baos);
                
                String name = fileComponent(ze.getName());
                Resource res = new Resource(baos.toByteArray());
                m_context.addResource(ze.getName(),res);
                m_context.addResource(name,res);
                baos.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same registration as handleZipArchive, but the download is gunzipped and then read as a tar
     * stream.
     */
    private void handleTarArchive(String strArchive)
    {
        try
        {
            URL url = new URL(strArchive);
            URLConnection uc = url.openConnection();
            
            uc.setUseCaches(false);
            uc.setRequestProperty("Pragma", "No-cache");
            uc.setRequestProperty("Expires", "0");
            uc.setRequestProperty("Cache-Control", "no-cache");
            GZIPInputStream gzis = new GZIPInputStream(uc.getInputStream());

            TarInputStream tis = new TarInputStream(gzis);
        	
            TarEntry te = null;


            while((te = tis.getNextEntry()) != null)
            {
                if (te.isDirectory())
                {
                    continue;
                }
            
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
            	
                IOUtils.copy(tis, baos);

                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
                // copied bytes below.
                baos.close();
                
                String name = fileComponent(te.getName());
                Resource res = new Resource(baos.toByteArray());
                m_context.addResource(te.getName(),res);
                m_context.addResource(name,res);
            }
            tis.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * "a/b/c.xml" gives "c.xml", a name with no slash is returned unchanged, and a trailing slash
     * gives "".
     */
    private String fileComponent(String fileName)
    {
        int ix = fileName.lastIndexOf("/");
        
        String n = (ix >= 0) ? fileName.substring(ix + 1) : fileName;
        return n;
    }
    /**
     * parsePropertyString splits the text into literal tokens and null markers; each null marker
     * takes the next id in order. A known id is replaced by its property value, and an unknown id
     * is printed as a warning and kept as "${id}". With appBase "X", "${appBase}/img" becomes
     * "X/img".
     */
    static public String replaceProperties(String str, SMLIContext context)
    {
        if (str == null)
            return null;
            
        Map propList = context.getProperties();
        List toks = new ArrayList();
        List ids  = new ArrayList();
        
        parsePropertyString(str,toks,ids,'{','}');
        
        StringBuffer buf = new StringBuffer();

        Iterator it = toks.iterator();
        Iterator lit = ids.iterator();

        while(it.hasNext())
        {
            String token = (String)it.next();
            if (token == null)
            {
                String id = (String)lit.next();
                if (!propList.containsKey(id))
                {
                    System.err.println("Property ${"+id+"} has not been set");
                }
                token = (propList.containsKey(id)) ? (String)propList.get(id) : "${"+id+"}";
            }
            buf.append(token);
        }
        return buf.toString();
    }
    /**
     * Each $[expr] is passed to the context interpreter's evalString. If evaluation throws, the
     * token stays null, and StringBuffer.append writes the text "null" in its place.
     */
    static public String evalProperties(String str, SMLIContext context)
    {
        if (str == null)
            return null;
            
        List toks = new ArrayList();
        List ids  = new ArrayList();
        
        parsePropertyString(str,toks,ids,'[',']');
        
        StringBuffer buf = new StringBuffer();

        Iterator it = toks.iterator();
        Iterator lit = ids.iterator();

        while(it.hasNext())
        {
            String token = (String)it.next();
            if (token == null)
            {
                String id = (String)lit.next();
                try
                {
                    token = context.getInterpreter().evalString(id);
                }
                catch(Exception e)
                {
                    System.err.println("evalProperties:"+id+":"+e.getMessage());
                    e.printStackTrace();
                }
            }
            buf.append(token);
        }
        return buf.toString();
    }
    /**
     * Splits str into literal text and placeholders, adding null to toks for each placeholder and
     * its id to ids. For "a${b}c" with '{' and '}', toks is [a, null, c] and ids is [b]. "$$"
     * gives one "$", "$" followed by any other character is kept as those two characters, and a
     * final lone "$" is kept.
     */
    static private void parsePropertyString(String str, List toks, List ids,char cStart, char cEnd)
    {
        int start = 0;
        int ix = 0;

        while((ix = str.indexOf("$",start)) >= 0)
        {
            if (ix > 0)
            {
                toks.add(str.substring(start,ix));
            }
            if (ix == (str.length() - 1))
            {
                toks.add("$");
                start = ix + 1;
            }
            else
            {
                if (str.charAt(ix + 1) == cStart)
                {
                    //
                    // Could be a valid property
                    //
                    ix += 1;
                    start = ix;
                    
                    int last = ix;
                    int end = 0;

                    // Skips closing characters preceded by a backslash, so "${a\}b}" ends at the
                    // last brace.
                    while((end = str.indexOf(cEnd,last)) > 0)
                    {
                        if (str.charAt(end - 1) != '\\')
                        {
                            break;
                        }
                        else
                        {
                            last = end + 1;
                        }
                    }
                    // Without a closing character the method returns early, so the result holds
                    // only the text before the unclosed placeholder.
                    if (end < 0)
                    {
                        System.err.println("Syntax error in property: "+str);
                        return;
                    }
                    start = end + 1;
                    String id = str.substring(ix + 1,end);

                    //
                    // Escaped delimiters inside the property are unescaped:
                    //
                    //  ${<xxx>\}<yyy>}
                    //
                    //  will result in <xxx>}<yyy>  where <xxx> and <yyy> can be ANY text. This 
                    //  also works for ${....\{....} which will look like <xxx>{<yyy>
                    //
                    id = StringUtil.replace(id,"\\"+cEnd,cEnd+"");
                    id = StringUtil.replace(id,"\\"+cStart,cStart+"");
                    
                    
                    toks.add(null);
                    ids.add(id);
                }
                else if (str.charAt(ix + 1) == '$')
                {
                    toks.add("$");
                    start = ix + 2;
                }
                else
                {
                    //
                    // $x
                    //
                    toks.add(str.substring(ix, ix + 2));
                    start = ix + 2;
                }
            }
        }
        // Appends any text after the last "$" sequence.
        if (start < str.length())
        {
            toks.add(str.substring(start));
        }
    }
    /**
     * Turns a ClassNotFoundException into NoClassDefFoundError, an Error, so callers need no
     * checked-exception handling.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
