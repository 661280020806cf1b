package com.dornevan.webapp.castor;

import com.dornevan.webapp.xml.ContentHandlerAdapter;

import java.math.BigInteger;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import org.exolab.castor.xml.EventProducer;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.SAXOutputter;
import org.xml.sax.DocumentHandler;
import org.xml.sax.SAXException;

/**
 * A RequestParameterEventProducer builds a document from the request
 * parameters whose names start with a given prefix (dotted names become
 * nested elements) and produces SAX events from it which can be consumed
 * by the Castor Unmarshaller class.
 */
public class RequestParameterEventProducer
    implements EventProducer
{


    Document             m_doc;
    /**
     * The DocumentHandler receiving the events
     */
    private DocumentHandler m_handler = null;

    //------------------/
    //- Constructor(s) -/
    //------------------/

    public RequestParameterEventProducer(HttpServletRequest req, String prefix )
    {

        Map elements = new HashMap();
        // Sorting the names puts a parent path before its children, and gives the document root
        // from the first name that matches the prefix.
        Map map = sort(req, prefix);
        for (String key : (Set<String>) map.keySet()) {

           String val = (String)map.get(key);
           StringTokenizer st = new StringTokenizer(key, ".");
           String path = "";
           Element prev=null;
           boolean top=false;
           while (st.hasMoreTokens()) {
             String tok=st.nextToken();
             if (!path.equals("")) {
               path = path+".";
             }
             else {
               // A first token marks this path as one that can supply the document root.
               top=true;
             }
             path = path+tok;
             Element cur = (Element)elements.get(path);
             if (cur==null) {
               //-- a trailing "_suffix" is dropped from the element name
               String tag = tok;
               // Text from the last underscore on is dropped only from the tag name, while the
               // full token stays in the path. So "item_1" and "item_2" become separate "item"
               // elements.
               int pos = tok.lastIndexOf('_');
               if (pos != -1) {
                 tag = tag.substring(0,pos);
               }
               cur=new Element(tag);
               elements.put(path,cur);
               // Only the first new top-level element becomes the root; later top-level elements
               // stay outside the document.
               if (top && m_doc==null) {
                 m_doc=new Document(cur);
               }
               if (prev!=null) {
                 prev.addContent(cur);
               }
             }
             prev=cur;
           }
           // The value goes to the deepest element. A key with no tokens leaves prev null here.
           prev.addContent(val);
        }
    }

    /** sort the parameter names into a tree
      */
    private Map sort(HttpServletRequest req, String prefix)
    {
      // runs of digits compare by their value, so "item_2" comes before "item_10"
      Map map = new TreeMap(new Comparator() {
        public int compare(Object o1, Object o2) {
          String a = (String) o1, b = (String) o2;
          int i = 0, j = 0;
          while (i < a.length() && j < b.length()) {
            if (Character.isDigit(a.charAt(i)) && Character.isDigit(b.charAt(j))) {
              int ei = i, ej = j;
              while (ei < a.length() && Character.isDigit(a.charAt(ei))) ei++;
              while (ej < b.length() && Character.isDigit(b.charAt(ej))) ej++;
              int c = new BigInteger(a.substring(i, ei)).compareTo(new BigInteger(b.substring(j, ej)));
              if (c != 0) return c;
              i = ei;
              j = ej;
            } else if (a.charAt(i) != b.charAt(j)) {
              return a.charAt(i) - b.charAt(j);
            } else {
              i++;
              j++;
            }
          }
          int c = (a.length() - i) - (b.length() - j);
          return c != 0 ? c : a.compareTo(b);
        }
      });
      Enumeration names = req.getParameterNames();
      while (names.hasMoreElements()) {
        String name = (String)names.nextElement();
        String val = req.getParameter(name);
        // A parameter with several values only contributes the first, which is returned by
        // getParameter.
        if (!name.startsWith(prefix)) {
          continue;
        }
        map.put(name, val);
      }
      return map;
    }

    /**
     * Sets the DocumentHandler that will be receiving XML data
     * once the start() method is called.
     *
     * @param handler the DocumentHandler to send XML data to
     **/
    public void setDocumentHandler(DocumentHandler handler) {
        m_handler = handler;
    } //-- setDocumentHandler

    /**
     * Outputs the document built from the request parameters, and
     * thus causes events to begin being dispatched.
     *
     * @throws SAXException when an error occurs during the
     * output of the document. A proper SAXException may wrap another
     * exception.
     **/
    public void start()
        throws SAXException
    {
        if (m_handler == null) {
            // Maybe we should throw an Exception
            return;
        }
        try {
          // m_doc stays null when no parameter name matched the prefix.
          new SAXOutputter(new ContentHandlerAdapter(m_handler)).output(m_doc);
        }
        catch (Exception sx) {
            throw new SAXException(sx);
        }
    } //-- start

}
