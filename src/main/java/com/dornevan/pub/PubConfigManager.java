package com.dornevan.pub;

import com.dornevan.webapp.WebAppConsts;
import com.dornevan.webapp.logger.Logger;
import com.dornevan.webapp.logger.LoggerManager;
import com.dornevan.webapp.util.Manager;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.oro.io.Perl5FilenameFilter;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.ElementHandler;
import org.dom4j.ElementPath;
import org.dom4j.io.SAXReader;
import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.xml.Unmarshaller;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * One instance per module name, created on demand by getInstance; the instance is usable only
 * after initialize has built the parser and loaded the table and search dialog configs.
 */
public class PubConfigManager extends Manager implements WebAppConsts{

    /**
     * Keyed by module name. The map is a plain HashMap with no locking, so two threads asking for
     * a new module at the same time can each create an instance.
     */
    private static Map  m_instanceMap = new HashMap();
    private Logger      m_logger;
    private DocumentBuilder m_parser;
    private Map         m_mappings;
    private String      m_baseDir;
    private String      m_varDir;
    private Map         m_tableConfigs;
    private Map         m_searchDialogConfigs;
    
    private PubConfigManager(){
    }

    public static PubConfigManager getInstance(String moduleName){
        PubConfigManager mgr = (PubConfigManager)m_instanceMap.get(moduleName);
        if(mgr==null){
            mgr = new PubConfigManager();
            m_instanceMap.put(moduleName, mgr);
            // The logger is set before the instance is returned, so info and error calls made
            // during initialize have a logger.
            mgr.m_logger = LoggerManager.getInstance(moduleName).getLogger("default");
        }
        return mgr;
    }
 
    /**
     * The vardir parameter is kept for getProductbrands and getProductnames, which read maps and
     * lists below it; without it those paths start with "null".
     */
    public synchronized boolean initialize(String baseDir, Map parameters) throws Exception{
        m_baseDir = baseDir;
        m_varDir = (String)parameters.get("vardir");
        // if there's an error, throw an exception...
        m_logger.info("PubConfigManager.initialize:" + baseDir + ",params:" + parameters);

        // create a parser.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        
        //prepare the parser:
        //1.turn off validation
        dbf.setValidating(false);
        //now create a parser:
        m_parser = dbf.newDocumentBuilder();
        //2.give the parser a DTD Resolver to map the external DTD
        m_parser.setEntityResolver(new DTDResolver(baseDir + "pubconfig/dtd/"));
        
        // Mappings must load before configs, because loadConfigs reads the Castor mappings from
        // m_mappings by name.
        loadMappings();
        loadConfigs();

        return true;
    }
    
    /*
     * Get a cached SearchDialogConfig.
     * 
     * @param name String defining the config to get.
     */
    public SearchDialogConfig getSearchDialogConfig(String name){
        // Returns null for an unknown name, or throws NullPointerException if initialize has not
        // run.
        return (SearchDialogConfig)m_searchDialogConfigs.get(name);
    }
    /*
     * Get a cached TableConfig.
     * 
     * @param name String defining which table to get.
     */
    public TableConfig getTableConfig(String name){
        return (TableConfig)m_tableConfigs.get(name);
    }
 
    /**
     * Each .xml file in path becomes one entry, keyed by the value its object's getName returns.
     * If two files produce the same name, the file listed later replaces the earlier one, and
     * File.list gives no fixed order.
     */
    private Map getMap(String path, Class clazz, Mapping mapping, DocumentBuilder parser)throws Exception{
        String[] files =  new File(path).list(new Perl5FilenameFilter(".*\\.xml"));
        // A missing or unreadable directory yields an empty map, not an error.
        if(files==null) return new HashMap();
        info("getMap:" + path);
        info("getMap:" + clazz);
        Map map = new HashMap();
        // skip "GrammarAccess_temp.xml"
        for (int i = 0; i < files.length; i++) {
            // This file name is never loaded as a config.
            if (!files[i].equals("GrammarAccess_temp.xml")) {
                Unmarshaller um = new Unmarshaller(clazz);
                um.setValidation(true);
                um.setMapping(mapping);
                info("getMap.parse:" + path + files[i]);
                // Parsing with the shared parser lets DTDResolver supply the DTD from the local
                // dtd directory. path must end with a separator, because the file name is appended
                // directly.
                org.w3c.dom.Document doc = parser.parse("file:" + path + files[i]);
                Object obj = um.unmarshal(doc.getDocumentElement());
                // Reflection means clazz must have a public no-argument getName method.
                map.put((String) clazz.getMethod("getName", null).invoke(obj, new Object[0]), obj);
            }
        }
        return map;
    }

    /**
     * Reads the countrycodes.xml file in the given dir
     * and returns a map, where key is the country code and the value a map.
     * The map contains for every key a new language. Key is the language code
     * and the value is the translated country text.
     * 
     * @param baseDir the directory containing countrycodes.xml
     * @return the country codes, or an empty map if the file doesn't exist
     * @throws Exception
     */
    public Map getCountryCodes(String baseDir) throws Exception{
        final HashMap countryCodes = new HashMap();
        ElementHandler countryHandler = new ElementHandler() {
            public void onStart(ElementPath path) {
                
            }
            // Runs once for each completed country element. A repeated country code replaces the
            // earlier language map, and a missing code or text attribute throws
            // NullPointerException.
            public void onEnd(ElementPath path) {
                Element country = path.getCurrent();
                String code = country.attribute("code").getValue();
                
                Map langs = new HashMap();
                countryCodes.put(code, langs);
                List l = country.elements("lang");
                for (Iterator iter = l.iterator(); iter.hasNext();) {
                    Element lang = (Element) iter.next();
                    langs.put(lang.attribute("code").getValue(), lang.attribute("text").getValue());
                }
                
            }
        };
        
        SAXReader reader = new SAXReader();
        reader.addHandler("/countrycodes/country", countryHandler);
        // The existence check makes a missing file return an empty map. baseDir must end with a
        // separator.
        if(new File(baseDir + "countrycodes.xml").exists()){
        	reader.read("file:" + baseDir + "countrycodes.xml");
        }
        return countryCodes;
    }
    
    /**
     * Liefert eine Map mit allen Eintraegen der xml Liste "productbrands_" + parameter
     * und deren Uebersetzung aus der xml Map "productbrands".
     * 
     * @param parameter Suffix des Listennamens
     * @return eine Map mit allen Eintraegen der Liste und deren Uebersetzung
     */
    public Map getProductbrands(String parameter) {
        // TreeMap keeps the result sorted by entry value. A list entry missing from the
        // translation map is stored with a null translation.
        Map productbrands = new TreeMap();
        try {
            Map allMaps = getMaps(m_varDir + "/pubconfig/maps/");
            Map allLists = getLists(m_varDir + "/pubconfig/lists/");

            Map map1 = (Map) allMaps.get("productbrands");
            // If no list or no map with that name exists, the null is dereferenced. The catch then
            // logs it and an empty or partial map is returned.
            List l = (List) allLists.get("productbrands_" + parameter);
            for (Iterator iter = l.iterator(); iter.hasNext();) {
                Object element = iter.next();
                productbrands.put(element, map1.get(element));
            }
        } catch (Exception e) {
            m_logger.error("getProductbrands() failed", e);
        }
        return productbrands;
    }

    
    /**
     * Same as getProductbrands, but reads the "productnames" map and the "productnames_" +
     * parameter list. Failures are logged, and whatever was collected so far is returned.
     */
    public Map getProductnames(String parameter) {
        Map productbrands = new TreeMap();
        try {
            Map allMaps = getMaps(m_varDir + "/pubconfig/maps/");
            Map allLists = getLists(m_varDir + "/pubconfig/lists/");

            Map map1 = (Map) allMaps.get("productnames");
            List l = (List) allLists.get("productnames_" + parameter);
            for (Iterator iter = l.iterator(); iter.hasNext();) {
                Object element = iter.next();
                productbrands.put(element, map1.get(element));
            }
        } catch (Exception e) {
            m_logger.error("getProductnames() failed", e);
        }
        return productbrands;
    }

    
    
    /**
     * Liefert eine Map mit allen xml Maps im Verzeichnis path,
     * Schluessel ist das name Attribut des Wurzelelements.
     *  
     * @param path Verzeichnis der xml Maps
     * @return Name der Map => Map der Eintraege (key => value)
     */
    private Map getMaps(String path )throws Exception{
        // Every file is parsed again on each call; nothing here is cached.
        String[] files =  new File(path).list(new Perl5FilenameFilter(".*\\.xml"));
        m_logger.debug("files: " + Arrays.toString(files));
        if(files==null) return new HashMap();
        Map maps = new HashMap();
        ElementHandler countryHandler = null;
        for (int i = 0; i < files.length; i++) {
            // A new map and handler are made for each file so that entries from different files
            // never mix. The map is filled while read() runs, before it is stored under the root's
            // name attribute.
            final XHashMap map = new XHashMap();
            
            countryHandler = new ElementHandler() {
                public void onStart(ElementPath path) {
                    
                }
                public void onEnd(ElementPath path) {
                    Element entry = path.getCurrent();
                    String key = entry.attribute("key").getValue();
                    String value = entry.attribute("value").getValue();
                    map.put(key, value);
                }
            };
            
            SAXReader reader = new SAXReader();
            reader.addHandler("/map/entry", countryHandler);
            Document doc = reader.read("file:" + path + files[i]);
            // A root element without a name attribute throws NullPointerException. A duplicate
            // name replaces the earlier file's map.
            maps.put(doc.getRootElement().attribute("name").getValue(), map);
        }
        return maps;
    }

    
    /**
     * Liefert eine Map mit allen xml Listen im Verzeichnis path,
     * Schluessel ist das name Attribut des Wurzelelements.
     *  
     * @param path Verzeichnis der xml Listen
     * @return Name der Liste => Liste der Eintraege
     */
    private Map getLists(String path )throws Exception{
        String[] files =  new File(path).list(new Perl5FilenameFilter(".*\\.xml"));
        if(files==null) return new HashMap();
        Map allLists = new HashMap();
        ElementHandler countryHandler = null;
        // A new list per file keeps the values in document order. A repeated list name replaces
        // the earlier one.
        for (int i = 0; i < files.length; i++) {
            final ArrayList list = new ArrayList();
            
            countryHandler = new ElementHandler() {
                private List m_list = new ArrayList();
                public void onStart(ElementPath path) {
                    
                }
                public void onEnd(ElementPath path) {
                    Element entry = path.getCurrent();
                    String value = entry.attribute("value").getValue();
                    list.add(value);
                }
            };
            
            SAXReader reader = new SAXReader();
            reader.addHandler("/list/entry", countryHandler);
            Document doc = reader.read("file:" + path + files[i]);
            allLists.put(doc.getRootElement().attribute("name").getValue(), list);
        }
        return allLists;
    }
    
    

    /*
     * ////////////////////////// our protected code
     * /////////////////////////////////////
     */
    protected void info(String message) {
        m_logger.info(message);
    }

    protected void error(String message, Throwable e) {
        // Errors are logged at info level.
        m_logger.info(message, e);
    }

    
    // private methods.
    private void loadMappings()throws Exception{
        m_mappings = new HashMap();

        // loading the table mapping file.
        Mapping tableConfigMapping = new Mapping();
        m_logger.info(tableConfigMapping.getClass().getName()+ ": file:"+m_baseDir+"pubconfig/mapping/tableconfig.map");
        tableConfigMapping.loadMapping("file:"+m_baseDir+"pubconfig/mapping/tableconfig.map");
        m_mappings.put("tableconfig", tableConfigMapping);
        // loading the search dialog mapping file.
        Mapping searchDialogConfigMapping = new Mapping();
        searchDialogConfigMapping.loadMapping("file:"+m_baseDir+"pubconfig/mapping/searchdialog.map");
        m_mappings.put("searchdialogconfig", searchDialogConfigMapping);
        
    }

    private void loadConfigs()throws Exception{

        // get the tables.
        m_tableConfigs = getMap(m_baseDir + "pubconfig/tableconfig/",
                                TableConfig.class,
                                (Mapping) m_mappings.get("tableconfig"),
                                m_parser);
        // get the search dialogs.
        m_searchDialogConfigs = getMap(m_baseDir + "pubconfig/searchdialog/",
                                       SearchDialogConfig.class,
                                            (Mapping) m_mappings.get("searchdialogconfig"),
                                            m_parser);
       
    }
    
    /**
     * We use our own DTDResolver; this class acts as an EntityResolver and
     * loads the DTD named in the public id from the local DTD directory.
     */
    class DTDResolver implements EntityResolver {
        String m_base;
        public DTDResolver(String base) {
            m_base = base;
        }

        public InputSource resolveEntity(String publicId, String systemId) {
            info("publicId:"+publicId);
            // The tokenizer splits on '/' characters, so the third token is used as the DTD file
            // name. For example, "-//X//Foo//EN" gives the tokens "-", "X", "Foo", "EN", and
            // "Foo.dtd" is loaded. A public id with fewer than three tokens throws
            // NoSuchElementException.
            StringTokenizer st = new StringTokenizer(publicId,"//");
            st.nextToken();
            st.nextToken();
            String dtd = st.nextToken();
            info("dtd:"+m_base+dtd+".dtd");
            try{
                return new InputSource(new FileInputStream(
                        new File(m_base + dtd + ".dtd")));
            }catch(Exception e){
                error("DTDResolver:"+e.getMessage(),e);
                // Returning null makes the parser fall back to its default resolution of the
                // system id.
                return null;
            }
        }
    }
}
