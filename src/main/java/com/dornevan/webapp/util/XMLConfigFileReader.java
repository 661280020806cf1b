/*
 * Reads an XML file into a dom4j Document and answers lookups on it by slash-style element paths.
 * parseFileAtPath, called directly or by the path constructor, must run before any lookup, because
 * every lookup starts from the stored document's root. The getter overloads take either a path,
 * which they resolve through getElement, or an element already in hand, and convert one
 * attribute's text to a String, int, float or long.
 */
package com.dornevan.webapp.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.QName;
import org.dom4j.io.SAXReader;

public class XMLConfigFileReader {
    /**
     * Replaced on each parseFileAtPath call, and null until the first one.
     */
    private  Document document = null;
    BufferedReader br = null;
    BufferedWriter bw = null;

    public XMLConfigFileReader(){
    }
    public XMLConfigFileReader(String path){
        parseFileAtPath(path);
    }
    /**
     * A file that is missing or cannot be parsed throws IllegalArgumentException naming the path.
     */
    public void parseFileAtPath(String path){
        try {
            File file = new File(path);
            SAXReader reader = new SAXReader();
            // do not resolve external entities or DTDs
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            document = reader.read(file);

        }catch (Exception e){
            // Parser failures and I/O failures alike are rewrapped, with the cause's text included
            // in the message.
            throw new IllegalArgumentException("cannot read " + path + ": " + e);
        }
    }
    public Document getParsedDocument(){
        return document;
    }
    /**
    * @param elementPath
    * format - (/)child1/child2/child3.../childn
    * < .; /: >  for child delimeter
    */ 

    public Element getElement(String elementPath){
        Element element=null, root = document.getRootElement();
        if (root == null) {
            System.out.println("Rooty not found ");
        }
        else if (root != null) {
            System.out.println("rooty found with the name " + root.getQualifiedName() );
            element = root;
            // Any of the characters . ; / : separates names, and empty tokens are skipped, so a
            // leading slash does no harm. The path starts below the root: "server/port" selects
            // the root's first child named server, then that element's first child named port. If
            // the last name has no match, the result is null.
            StringTokenizer stn = new StringTokenizer(elementPath , ".;/:");
            while(stn.hasMoreElements()) element = element.element(new QName((String)stn.nextElement()) );
        }
        return element;

    }    
    public static void main(String[] argc){
    }
    public String getAttributeValueAsString(String elementPath,String attributename){
        // Returns null when the element has no such attribute.
        String value = null;
        Attribute attr = getElement(elementPath).attribute(attributename);
        if (attr!=null) value = attr.getValue();
        return value;

    }
    public String getAttributeValueAsString(Element element,String attributename){
        String value = null;
        Attribute attr = element.attribute(attributename);
        if (attr!=null) value = attr.getValue();
        return value;

    }

    public int getAttributeValueAsInt(String elementPath,String attributename){
        // -1 is returned when the attribute is absent. Text that is present but not numeric throws
        // NumberFormatException from Integer.parseInt.
        int value=-1;
        Attribute attr = getElement(elementPath).attribute(attributename);
        if (attr!=null) value = Integer.parseInt(attr.getValue());
        return value;
    }   
    public int getAttributeValueAsInt(Element element,String attributename){
        int value=-1;
        Attribute attr = element.attribute(attributename);
        if (attr!=null) value = Integer.parseInt(attr.getValue());
        return value;
    }   
    public float getAttributeValueAsFloat(Element element,String attributename){
        // Follows the same -1 rule. parseFloat accepts forms such as "2.5" or "1e3".
        float value=-1;
        Attribute attr = element.attribute(attributename);
        if (attr!=null) value = Float.parseFloat(attr.getValue());
        return value;
    }   
    public float getAttributeValueAsFloat(String elementPath,String attributename){
        float value=-1;
        Attribute attr = getElement(elementPath).attribute(attributename);
        if (attr!=null) value = Float.parseFloat(attr.getValue());
        return value;
    }   
    public long getAttributeValueAsLong(Element element,String attributename){
        // Follows the same -1 rule, with Long.parseLong doing the conversion.
        long value=-1;
        Attribute attr = element.attribute(attributename);
        if (attr!=null) value = Long.parseLong(attr.getValue());
        return value;
    }   
    public long getAttributeValueAsLong(String elementPath,String attributename){
        Element  element = getElement(elementPath);
        long value=-1;
        Attribute attr = element.attribute(attributename);
        if (attr!=null) value = Long.parseLong(attr.getValue());
        return value;
    }   

    public HashMap getAttributesForElementAtPath(String elementPath){
        // Keys are qualified attribute names, such as "ns:id" for a prefixed attribute, and values
        // are the attribute text.
        HashMap mAttributes = new HashMap();
        Iterator ia = getElement(elementPath).attributeIterator();
        while (ia.hasNext()) {
            Attribute aa = (Attribute)ia.next();
            mAttributes.put( aa.getQualifiedName(), aa.getValue()) ;
        }
        return mAttributes;

    }

}
