package com.dornevan.pub;

import com.dornevan.remotecall.RemoteException;
import com.dornevan.sml.SMLIContext;
import com.dornevan.util.Reflect;
import com.dornevan.webapp.logger.Logger;
import com.dornevan.webapp.util.RunData;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.dom4j.Element;
import org.dom4j.ElementHandler;
import org.dom4j.ElementPath;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 RemoteInitializationLayer is a gateway for interacting with clients who want to know
 how the server is configured and any other kinds of things.
 */
public class RemoteInitializationLayer{
    /**
     * Never assigned in this class. Until something sets it, the logging helpers write to
     * System.out.
     */
    protected static Logger m_logger;
    
    /**
     * Holds instances created by invokeMethod, keyed by the full "class:method" expression.
     */
    private Map m_postProcessingCache = new HashMap();

    private RemoteInitializationLayer() {
    }
    
    public RemoteInitializationLayer(Map params) throws RemoteException{
        try{
            System.out.println("created instance of RemoteInitializationLayer");
        }catch(Throwable e){
            error("RemoteInitializationLayer.init:",e);
            throw new RemoteException(e.getMessage(),e);
        }
    }

    /*
     * Initialize the client with the data contained in the message files.
     * 
     * @param params Map of parameters to configure the client and the server.
     */ 
    public Map getInitData(Map params) throws RemoteException{
        System.out.println("RemoteInitializationLayer.getInitData called");
        try{
            // With run data, paths come from the web app. Without it, the paths are empty and so
            // relative to the working directory.
            if(params.get("_runData_") != null){
                RunData rundata = (RunData)params.get("_runData_");
                String baseDir = rundata.getBaseDir();
                // The var directory is passed on but not used by the private getInitData.
                String varDir = rundata.getVarDir() + "/";
                return getInitData(params,baseDir,varDir);
            }else{
                SMLIContext context = (SMLIContext)params.get("_context_");
                return getInitData(params,"","");
            }
        }catch(Exception e){
            error("RemoteInitializationLayer.getInitData:",e);
            throw new RemoteException(e.getMessage(),e);
        }
    }
    
    /**
     * The parser and its DTD resolver are built but not used to read the messages.
     */
    private Map getInitData(Map params, String baseDir, String pubConfigDir) throws Exception{
        // create a parser.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        
        // prepare the parser:
        // 1.turn off validation
        dbf.setValidating(false);
        // now create a parser:
        DocumentBuilder parser = dbf.newDocumentBuilder();
        // 2.give the parser a DTD Resolver to map the external DTD
        parser.setEntityResolver(new DTDResolver(baseDir + "pubconfig/dtd/"));
        info("parser:" + parser);

        Map initData = new HashMap();

        initData.put("messages", getMessages(baseDir + "pubconfig/messages/"));
        
        return initData;
    }

    /**
     * Reads the messages.xml file in the given directory
     * and returns a map, where key is the language name and the value a map.
     * The map contains for every key a new message. Key is the key string from the message file
     * and the value is the translated string.
     * 
     * @param pubConfigDir the directory containing messages.xml
     * @return the messages, or an empty map if the file doesn't exist
     * @throws Exception
     */
    public Map getMessages(final String pubConfigDir) throws Exception{
        final HashMap messages = new HashMap();
        ElementHandler messageHandler = new ElementHandler() {
            public void onStart(ElementPath path) {
                
            }
            // Runs once for each completed language element. A repeated name replaces the earlier
            // map, and later msg entries with the same key override earlier ones.
            public void onEnd(ElementPath path) {
                Element msg = path.getCurrent();
                String name = msg.attribute("name").getValue();
                
                Map langs = new HashMap();
                messages.put(name, langs);
                List l = msg.elements("msg");
                for (Iterator iter = l.iterator(); iter.hasNext();) {
                    Element element = (Element) iter.next();
                    langs.put(element.attribute("key").getValue(), element.getTextTrim());
                }
                
            }
        };
        
        SAXReader reader = new SAXReader();
        reader.addHandler("/messages/language", messageHandler);
        
        File messagesFile = new File(pubConfigDir, "messages.xml");
        if(messagesFile.exists()){
            // The stream is not closed here.
            reader.read(new FileInputStream(messagesFile));
        }else{
            System.out.println("file message.xml doesn't exist");
        }
        return messages;
    }
    
    /*
     * ////////////////////////// our protected methods
     * /////////////////////////////////////
     */
    protected String getBaseDir(Map params){
        if(params.get("_runData_") != null){
            return ((RunData)params.get("_runData_")).getBaseDir();
        }else{
            return "";
        }
    }

    protected void debug(String message){
        if(m_logger != null){
            m_logger.debug(message);
        }else{
            System.out.println(message);
        }
    }

    protected void info(String message){
        if(m_logger != null){
            m_logger.info(message);
        }else{
            System.out.println(message);
        }
    }

    protected void error(String message,Throwable e){
        if(m_logger != null){
            m_logger.error(message,e);
        }else{
            System.out.println(message);
            e.printStackTrace();
        }
    }
    
    protected void error(String message){
        if(m_logger != null){
            m_logger.error(message);
        }else{
            System.out.println(message);
        }
    }
    
    /**
     * We use our own DTDResolver; this class acts as an EntityResolver and
     * loads the DTD named in the public id from the local DTD directory.
     */
    class DTDResolver implements EntityResolver{
        String m_base;

        public DTDResolver(String base){
            m_base = base;
        }

        public InputSource resolveEntity(String publicId,String systemId){
            info("publicId:" + publicId);
            StringTokenizer st = new StringTokenizer(publicId,"//");
            st.nextToken();
            st.nextToken();
            String dtd = st.nextToken();
            info("dtd:" + m_base + dtd + ".dtd");
            try{
                return new InputSource(new FileInputStream(new java.io.File(m_base + dtd + ".dtd")));
            }catch(Exception e){
                error("DTDResolver:" + e.getMessage(),e);
                return null;
            }
        }
    }
    
    /**
     * invokeMethod uses reflection to call the methods.
     */
    private void invokeMethod(String expression,Map params,Map initData){
        debug("RemoteInitializationLayer.invokeMethod:" + expression);
        // find the method to call and call it!
        int where = expression.indexOf(':');
        if(where == -1){
            info("RemoteInitializationLayer.invokeMethod:Cannot invoke '" + expression + "'");
            return;
        }
        String className = expression.substring(0,where);
        String methodName = expression.substring(where + 1);

        // get the class from, hopefully, the cache; otherwise put it in the
        // cache. Instantiate if its not a static method.
        Object method = null;
        method = m_postProcessingCache.get(expression);
        // Instances are cached only for classes other than this one. Expressions naming this class
        // are always called with a null target.
        if(method == null && !className.endsWith("RemoteInitializationLayer")){
            try{
                Class clazz = Class.forName(className);
                method = clazz.newInstance();
                m_postProcessingCache.put(expression,method);
            }catch(Throwable any){
                    
                Throwable actualError = any;
                if(actualError instanceof InvocationTargetException){
                    actualError = ((InvocationTargetException)actualError).getTargetException();
                }
                error("RemoteInitializationLayer.invokeMethod:",actualError);
                return;
            }
        }

        if(className.endsWith("RemoteInitializationLayer")){
            method = null;
        }
        debug("RemoteInitializationLayer.invokeMethod:" + method);
        // invoke the method!
        Object[] parameter = new Object[]{
             params,initData,m_logger
        };
        try{
            if(method == null){
                Class clazz = Class.forName(className);
                Reflect.invoke(clazz,method,methodName,parameter);
            }else{
                Reflect.invoke(method,methodName,parameter);
            }
        }catch(Throwable any){
            error("RemoteInitializationLayer.invokeMethod:",any);
        }
    }
    
}
