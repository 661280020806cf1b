package com.dornevan.webapp.ws;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * Writes a client init file: a config root with one property element a name, its value as text
 * (the form the client reads and LoginSubServlet.parseAppInitFile reads back).
 */
public class ConfigWriter {
    private Document document;

    /**
     * Must be called before changeElementValues, because document stays null until then.
     */
    public void createFreshDocument() {
        document = DocumentHelper.createDocument();
        document.addElement("config");
    }

    /**
     * Sets the value of the property with this name, adding the property when there is none.
     */
    public void changeElementValues(String name, String value) {
        Element root = document.getRootElement();
        // Only the first property with the name is changed.
        for (Iterator i = root.elementIterator("property"); i.hasNext();) {
            Element e = (Element) i.next();
            if (name.equals(e.attributeValue("name"))) {
                // A null value is written as empty text, both here and for a new property.
                e.setText(value == null ? "" : value);
                return;
            }
        }
        root.addElement("property").addAttribute("name", name).setText(value == null ? "" : value);
    }

    /**
     * Errors are printed, as the caller has no way to report them.
     */
    public void writeToFile(String path) {
        try {
            // Written in UTF-8 with pretty-print indenting; an existing file is overwritten.
            XMLWriter writer = new XMLWriter(new OutputStreamWriter(new FileOutputStream(path), "UTF-8"),
                    OutputFormat.createPrettyPrint());
            writer.write(document);
            writer.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
