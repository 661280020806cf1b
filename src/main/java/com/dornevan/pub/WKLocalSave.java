/*
 * Saves table rows to a local XML file and loads them back, each time through a file chooser
 * opened in the working directory. Rows are maps. Save writes one component element per row under
 * a wk root, keeping only the keys listed under wksave/savefields. Element names come from the
 * alias map when it has an entry for the key, and from the key itself otherwise. Load turns each
 * component back into a map, renaming elements through the reverse alias map. It returns null on
 * cancel or error, which matches WKDialog's null check before it adds rows.
 */
package com.dornevan.pub;

import com.dornevan.sml.SMLIContext;
import com.dornevan.util.JTIniFile;

import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFileChooser;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.ElementHandler;
import org.dom4j.ElementPath;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

public class WKLocalSave extends WKSave 
{
    public void save( List wkItems, JTIniFile ini, SMLIContext context, Map args  )
    {
        // The fields to keep are read from the ini under section wksave, key savefields.
        Vector v = ini.getValueStringVector("wksave", "savefields");
        
        List saveFields = new ArrayList(v);
        
        JFileChooser fc = new JFileChooser(System.getProperty("user.dir"));
        
        // If the chooser is cancelled, the method returns without writing anything.
        if( fc.showSaveDialog((Frame)context.getMainFrame()) != JFileChooser.APPROVE_OPTION )
        {
            return;
        }
        
        Map alias2sortKey = getAliasMap(saveFields);
        
        File f = fc.getSelectedFile();
        
        Document wk = DocumentHelper.createDocument();
        Element wkRoot = wk.addElement("wk");
        
        Iterator it = wkItems.iterator();
        // Children follow the map's key order. For example, with savefields [a, b] and an alias
        // entry a→x, the row {a=1, b=2, c=3} becomes a component with children x "1" and b "2"; c
        // is dropped.
        while( it.hasNext() )
        {
            Map one = (Map)it.next();
            Element component = wkRoot.addElement("component");
            
            Iterator it2 = one.keySet().iterator();
            while( it2.hasNext() )
            {
                String key = (String) it2.next();
                // The "_delete_" key is never written, even if it appears in savefields.
                if( key.equals("_delete_") )
                {
                    continue;
                }
                
                // String.valueOf turns a null value into the text "null". On load every value
                // comes back as a string.
                String value = String.valueOf(one.get(key));
                if( saveFields.contains(key) )
                {
                    String alias = (String)alias2sortKey.get(key);
                    if( alias != null )
                    {
                        Element field = component.addElement(alias);
                        field.addText(value);
                    }
                    else
                    {
                        Element field = component.addElement(key);
                        field.addText(value);
                    }
                }
            }
        }
        
        try 
        {
            // Write errors are printed and shown to the user.
            writeXML(wk, f.toString());
        } 
        catch (Exception ex) 
        {
            ex.printStackTrace();
            context.errorDialog(ex.toString());
        }
    }
    
    public List load( JTIniFile ini, SMLIContext context, Map args)
    {
        // The savefields list serves only to build the reverse alias map. Loading does not filter
        // out elements that are not listed.
        Vector v = ini.getValueStringVector("wksave", "savefields");
        
        List saveFields = new ArrayList(v);
        
        List result = new ArrayList();

        Map alias2sortKey = getRevAliasMap(saveFields);
        
        try
        {
            JFileChooser fc = new JFileChooser(System.getProperty("user.dir"));
            
            // Cancelling returns null before any file is read, and WKDialog then leaves the table
            // as it is.
            if( fc.showOpenDialog((Frame)context.getMainFrame()) != JFileChooser.APPROVE_OPTION )
            {
                return null;
            }

            File f = fc.getSelectedFile();
            SAXReader reader = new SAXReader();
            // External general and parameter entities are turned off, so the chosen file cannot
            // pull other resources into the parse.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            
            // Collects each component element into result as it ends; onStart has nothing to do.
            ElementHandler h = new ElementHandler()
            {
                private List m_list = new ArrayList();
                
                public void onStart(ElementPath path) 
                {
                } 

                public void onEnd (ElementPath path) 
                {
                    // process a component element
                    Element row = path.getCurrent();

                    // in diese Map sammelt man die Daten fuer einen Datensatz (Art)
                    Map m = new HashMap();
                    Iterator it = row.elementIterator();
                    while( it.hasNext() )
                    {
                        Element f = (Element) it.next();
                        String name = f.getName();
                        String value = f.getText();

                        // The reverse alias map turns element names back into keys, so x from the
                        // save example becomes a again. Names without an entry are kept as they
                        // are.
                        String alias = (String)alias2sortKey.get(name);
                        if( alias != null )
                        {
                            m.put(alias,value);
                        }
                        else
                        {
                            // When two child elements share a name, the later one overwrites the
                            // earlier one.
                            m.put(name, value);
                        }
                    }
                    result.add(m);
                }
            };
            // The handler is registered only for /wk/component, so the root and any other paths
            // produce no rows.
            reader.addHandler("/wk/component", h);
            reader.read( f );
        } 
        catch (DocumentException ex) 
        {
            ex.printStackTrace();
            context.errorDialog(context.getMessage("kein_warenkorb_file"));
            return null;
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            return null;
        }

        return result;
    }
    
    /**
     * Writes the document pretty-printed. UTF-8 is set both as the output format's declared
     * encoding and as the writer's charset, so the declaration matches the bytes. Closing the
     * writer flushes the output.
     */
    public static void writeXML(Document document, String outfileName) throws IOException 
    {
        OutputFormat format = OutputFormat.createPrettyPrint();
        format.setEncoding("UTF-8");
        OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(outfileName),"UTF-8");
        XMLWriter writer = new XMLWriter(out, format);

        writer.write(document);
        writer.close();
    }
    
}
