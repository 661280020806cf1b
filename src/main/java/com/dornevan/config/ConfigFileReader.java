package com.dornevan.config;

import com.dornevan.init.JTInit;
import com.dornevan.interp.JTInterp;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Parses a configuration into nested maps and lists, resolves dotted paths into it, writes
 * structures back in the same bracket syntax, and forwards property changes into the interpreter.
 */
public class ConfigFileReader implements PropertyChangeListener {

    private String envName;
    private JTInterp interp;
    private Object configuration;
    private Parser parser;
    /**
     * String written once per nesting level when writing a configuration.
     */
    private String m_indentString = "\t";

    public ConfigFileReader(){
    }


    public ConfigFileReader(String confFile) throws ParseException {
        this(confFile,null,null);
    }

    public ConfigFileReader(String confFile,JTInterp i) throws ParseException {
        this(confFile,i,null);
    }

    /**
     * The file name doubles as the environment name that expressions in this file are evaluated
     * under.
     */
    public ConfigFileReader(String confFile,JTInterp i,Map env) throws ParseException {
        InputStream ip=null;
        try {
            envName=confFile;

            if(i==null){
                interp=null;
            }else{
                interp= i;
            }
            if(env==null){
                env=new HashMap();
            }
            System.out.println("confFile:"+confFile);
            // In applet mode the name is resolved from the classpath root, so the leading slash is
            // required there.
            if(JTInit.isApplet()){
                ip=getClass().getResourceAsStream("/"+confFile);
            } else {
                ip=new FileInputStream(confFile);
            }
            parser=new Parser(ip);
            parser.setInterp(interp);
            parser.setEnvName(envName);
            if(interp!=null){
                interp.set(envName,env);
            }
        } catch(FileNotFoundException e){
            System.out.println(
                    "Java Parser Version 1.1:  File "+confFile+" not found.");
            throw new ParseException(
                    "Java Parser Version 1.1:  File "+confFile+" not found.");
        }

        // Parsing is kept in its own try so the stream is closed in every case, whether body()
        // succeeds or throws.
        try {
            configuration=parser.body();
        } catch(ParseException e){
            System.out.println("confFile:"+confFile+":"+e.getMessage());
            System.out.println(
                    "Java Parser Version 1.1:  Encountered errors during parse.");
            throw new ParseException("File:"+confFile+":"+e.getMessage());
        } finally {
            try{
                ip.close();
            } catch(IOException e){
            }
        }

    }

    /**
     * Expressions read from a stream are evaluated under the fixed environment name "string".
     */
    public ConfigFileReader(InputStream ip,JTInterp i) throws ParseException {
        if(i==null){
            interp=null;
        }else{
            interp= i;
        }
        parser=new Parser(ip);
        parser.setInterp(interp);
        parser.setEnvName("string");

        try {
            configuration=parser.body();
        } catch(ParseException e){
            System.out.println(
                    "Java Parser Version 1.1:  Encountered errors during parse.");
            throw new ParseException("String:"+e.getMessage());
        } finally {
            try{
                ip.close();
            } catch(IOException e){
            }
        }

    }

    public ConfigFileReader(InputStream ip) throws ParseException {
        this(ip,null);
    }

    public Object getConfig(){
        return configuration;
    }

    /**
     * Needs an interpreter; a reader built with a null one throws here.
     */
    public void setEnv(Map env){
        interp.set(envName,env);
    }

    public String getEnvName(){
        return envName;
    }

    /**
     * An empty or null property name sets a top-level variable; otherwise the variable is set
     * inside the environment named by the property. The old value becomes the variable name, so a
     * null one becomes "null".
     */
    public void propertyChange(PropertyChangeEvent evt) {
        String friendName=evt.getPropertyName();
        String name=""+evt.getOldValue();
        Object var=evt.getNewValue();
        if(friendName==null || friendName.equals("")){
            interp.set(name,var);
        } else {
            interp.set(friendName,name,var);
        }
    }
    /**
     * Return indentation. The indentation is depending on the level we are
     * The indentation is one indent string for each level.
     *
     * @param indentLevel the level of the indentation.
     *
     * @return String with the indentation.
     */
    private String indent(int indentLevel){
        // Example: level 2 gives two tabs.
        String indentString="";
        for(int i=0;i<indentLevel;i++){
            indentString+=m_indentString;
        }
        return indentString;
    }


    /**
     * Anything that is neither a Map nor an ArrayList is silently skipped, so a scalar top-level
     * configuration writes nothing but the header.
     */
    private void writeElement(PrintStream ps,Object o,int level){
        if(o instanceof Map){
            writeHashMap(ps,(Map)o,level);
        } else if(o instanceof ArrayList){
            writeArrayList(ps,(ArrayList)o,level);
        }
    }

    /**
     * The parentheses sit at the given level and the items one level deeper.
     */
    private void writeArrayList(PrintStream ps,ArrayList a,int level){
        String indentString=indent(level);
        Iterator<Object> it=a.iterator();
        Object obj;
        ps.println(indentString+"(");
        indentString=indent(++level);
            while(it.hasNext()){
                obj=it.next();
                if(obj instanceof ArrayList){
                    writeElement(ps,obj,level);
                } else if(obj instanceof Map){
                        writeElement(ps,obj,level);
                } else  {
                    if(obj instanceof String){
                        ps.print(indentString+"\""+obj+"\"");
                    } else  {
                        ps.print(indentString+obj);
                    }
                    // Only scalars get a separating comma, and none after the last item; nested
                    // containers are written without one.
                    if(it.hasNext()){
                        ps.println(",");
                    }
                }
            }
        // The leading newline ends the last scalar item, which was printed without a line break.
        indentString=indent(--level);
        ps.println("\n"+indentString+")");
    }

    /**
     * Keys appear in the map's iteration order, so an OrderedMap keeps its input order.
     */
    private void writeHashMap(PrintStream ps,Map m,int level){
        Iterator<Object> it=m.keySet().iterator();
        Object key;
        Object obj;
        String indentString=indent(level);
        ps.println(indentString+"{");
        level++;
        indentString=indent(level);
        while(it.hasNext()){
            key=it.next();
            obj=m.get(key);

            // A nested value is written at level+1, one level deeper than its key. Under a
            // top-level brace, keys get one tab and the nested bracket two.
            if(obj instanceof ArrayList){
                ps.print(indentString+key);
                ps.println("=");
                writeElement(ps,obj,level+1);
            } else if(obj instanceof Map){
                ps.print(indentString+key);
                ps.println("=");
                writeElement(ps,obj,level+1);
            } else  {
                ps.print(indentString+key);
                ps.print("=");
                // Strings are re-quoted so they read back as strings; other values use toString().
                if(obj instanceof String){
                    ps.print("\""+obj+"\"");
                } else  {
                    ps.print(obj);
                }
                ps.println();
            }
        }
        level--;
        indentString=indent(level);
        ps.println(indentString+"}");
    }

    /**
     * Writes the parsed configuration back to a file, overwriting it. The header lines are
     * comments.
     */
    public void write(String o_Filename)throws FileNotFoundException{
        PrintStream ps=new PrintStream(new FileOutputStream(o_Filename));

        ps.println("//\n//Generated automatically by ConfigFileReader.\n//");
        writeElement(ps,configuration,0);

        ps.close();
    }

    public void write(String filePath,Object o)throws FileNotFoundException{
        PrintStream ps=new PrintStream(new FileOutputStream(filePath));
        ps.println("//\n//Generated automatically by ConfigFileReader.\n//");
        writeElement(ps,o,0);
        ps.close();
    }


    /**
     * Get specified element.
     * To get values use a , or ;  or / or . to seperate. fe: main.Sub;100
     *
     * @param elementPath the path to the element.
     *
     * @return Object
     */
    public Object getElement(String elementPath){
        Object obj=null;

        // A null path returns the whole configuration.
        if(elementPath==null){
            return configuration;
        }

        try{
            StringTokenizer st=null;
            String elem="";
            st=new StringTokenizer(elementPath,",;/.",false);

            obj=configuration; // Start from map.

            while(st.hasMoreElements()){
                elem=(String)st.nextElement();

                obj=getElementFromStructure(obj,elem);
            }

        }
        catch(Exception e){
            obj=null;
        }

        return obj;
    }

    public Map getMap(){
        return(Map)getElement(null);
    }

    /**
     * Get specified hashmap.
     * To get values use a , or ;  or / or . to seperate. fe: main.Sub;100
     *
     * @param elementPath the path to the element.
     *
     * @return Map
     */
    public Map getMap(String elementPath){
        return(Map)getElement(elementPath);
    }
    /**
     * Get specified hashmap.
     * To get values use a , or ;  or / or . to seperate. fe: main.Sub;100
     *
     * @param elementPath the path to the element.
     *
     * @return Map
     */
    public Map getHashMap(String elementPath){
        return(Map)getElement(elementPath);
    }

    /**
     * Get specified Arraylist.
     * To get values use a , or ;  or / or . to seperate. fe: main.Sub;100
     *
     * @param elementPath the path to the element.
     *
     * @return ArrayList or null if no element is found
     */
    public ArrayList getArrayList(String elementPath){
        return(ArrayList)getElement(elementPath);
    }

    /**
     * get a String Item form the Hashmap
     * To get values use a , or ;  or / or . to seperate. fe: main.Sub;100
     *
     * @param elementPath the path to the element.
     *
     * @return String or null if no element is found
     */
    public String getString(String elementPath){
        return(String)getElement(elementPath);
    }

    /**
     * get a int Item form the Hashmap
     * To get values use a , or ;  or / or . to seperate. fe: main.Sub;100
     *
     * @param elementPath the path to the element.
     *
     * @return int value
     */
    public int getInt(String elementPath){
        return(Integer)getElement(elementPath);
    }

    /**
     * get a double Item form the Hashmap
     * To get values use a , or ;  or / or . to seperate. fe: main.Sub;100
     *
     * @param elementPath the path to the element.
     *
     * @return double value
     */
    public double getDouble(String elementPath){
        return(Double)getElement(elementPath);
    }

    /**
     * get a boolean Item form the Hashmap
     * To get values use a , or ;  or / or . to seperate. fe: main.Sub;100
     *
     * @param elementPath the path to the element.
     *
     * @return boolean value or false if no element is found
     */
    public boolean getBoolean(String elementPath){
        // Only this accessor maps a missing element to a default, false.
        Boolean b=(Boolean)getElement(elementPath);
        if(b==null){
            return false;
        }
        return b;
    }


    /**
     * A list takes the key as a decimal index; a map uses it as a plain string key.
     */
    private Object getElementFromStructure(Object obj,String key){
        if(obj==null){
            return null;
        }

        if(obj instanceof ArrayList){
            try{
                // CArrayList is cast separately so its evaluating get is used.
                if(obj instanceof CArrayList){
                    return((CArrayList)obj).get(new Integer(key));
                } else {
                    return((ArrayList)obj).get(new Integer(key));
                }
            }
            catch(ArrayIndexOutOfBoundsException e){
                return null;
            }
            catch(NumberFormatException ne){
                throw new IllegalArgumentException(
                        "Es wurde versucht auf eine CArrayList mit einem ung\ufffdltigen Schl\ufffdssel zuzugreifen: "+
                        key);
            }
        } else if(obj instanceof Map){
            return((Map)obj).get(key);
        } else{
            throw new IllegalArgumentException(
                    "Diese Datenstruktur wird nicht unterst\ufffdtzt: "+obj.getClass().getName());
        }
    }

    public static void main(String[] args) {
        ConfigFileReader cfr=new ConfigFileReader();
        try {
            Map m=new HashMap();
            m.put("xxx","yyy");
            cfr.write("yyy/xxx",m);
        } catch (FileNotFoundException ex) {
            System.out.println("e:"+ex);
        }
    }

}
