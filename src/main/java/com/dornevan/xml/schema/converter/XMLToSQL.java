/*
 * Parses an XML document and turns each accepted element into a row insert for a table built from
 * its DTD element type. convert walks the elements with a TreeWalker that uses acceptNode as its
 * filter. It creates one table per element type the first time that type appears, then hands each
 * node to processNode. processNode fills the columns from the node's simple children and
 * attributes and from per-name id counters. The tables and counters are instance fields, so they
 * carry over between convert calls on the same object.
 */
package com.dornevan.xml.schema.converter;

import com.dornevan.sql.Column;
import com.dornevan.sql.Table;
import com.dornevan.xml.util.XercesParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.TreeWalker;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLToSQL extends ToSQL implements NodeFilter {

    // instance variables
    private DTD dtd;
    private DocumentImpl doc;
    /**
     * Last id issued for each lowercased element name; ids start at 1 and go up by one for each
     * element.
     */
    private HashMap oidMap = new HashMap();
    // hash map that stores tables by element type name
    private HashMap tables = new HashMap();

    public void convert(DTD dtd, InputSource input) throws java.io.IOException {
        this.dtd = dtd;
        try {
            XercesParser p = new XercesParser();
            doc = (DocumentImpl) p.parse(input, false);
            // FILTER_SKIP hides only the node itself, so the walker still visits the descendants
            // of skipped elements.
            TreeWalker tw = doc.createTreeWalker(((CoreDocumentImpl) doc).getDocumentElement(), NodeFilter.SHOW_ELEMENT, this, false);
            Node node = tw.getRoot();
            while (node != null) {
                String nodeName = node.getNodeName();
                // Every visited node's name must have an entry in dtd.elementTypes.
                ElementType eType = (ElementType) dtd.elementTypes.get(nodeName);
                Table t = (Table) tables.get(eType.name.qualified);
                if (t == null) {
                    t = makeTable(eType);
                    tables.put(eType.name.qualified, t);
                }
                String rval = processNode(node, eType, t);
                System.out.println(rval);
                node = tw.nextNode();
            }
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    private String processNode(Node node, ElementType eType, Table t) {
        // Takes a fresh id, so the first book element gets 1 and the second gets 2.
        int oid = getOid(node.getNodeName(), true);
        int numColumns = t.getColumnCount();
        HashMap map = setNameValueMap(node);
        ArrayList columns = new ArrayList();
        for (int i = 0; i < numColumns; i++) {
            Column col = t.getColumn(i);
            Object obj = col.getObject();
            // Columns with no Integer kind hold plain values, looked up in the map by column name.
            int type = (obj == null) ? 0 : ((Integer) obj).intValue();
            if (type == 0) {
                Object val = map.get(col.getName());
                columns.add(val);
            } else if (type == PID) {
                String name = col.getName();
                // Strips the prefix and the four-character _pid suffix: "_book_pid" (length 9)
                // gives substring(1, 5) = "book".
                String pName = name.substring(PREFIX.length(), name.length() - ID_POSTFIX.length() - 1);
                // Reads the counter without incrementing it, so the row links to the most recently
                // numbered element with that parent name.
                int pid = getOid(pName, false);
                columns.add(new Integer(pid));
            } else if (type == ID) {
                columns.add(new Integer(oid));
            }
        }
        return t.insert(columns);
    }

    private int getOid(String name, boolean inc) {
        // Lowercasing lets names taken from the document and names taken from columns share the
        // same counters.
        Integer n = (Integer) oidMap.get(name.toLowerCase());
        int oid = (n == null) ? 0 : n.intValue();
        if (inc) {
            oid += 1;
            oidMap.put(name.toLowerCase(), new Integer(oid));
        }
        return oid;
    }

    private HashMap setNameValueMap(Node n) {
        // child nodes
        NodeList children = n.getChildNodes();
        // table to store child names and values
        HashMap map = new HashMap();
        // collect all none class children values
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            String childName = child.getNodeName();
            ElementType eType = (ElementType) dtd.elementTypes.get(childName);
            // A child with no element type, such as a #text node, fills the element's data column;
            // a later child of this kind overwrites an earlier one.
            if (eType == null) {
                map.put((n.getNodeName() + DATA_POSTFIX).toLowerCase(), child.getNodeValue());
            } else if (!isClass(eType) && !isRepeatable(eType) && child.hasChildNodes()) {
                Node grandChild = child.getFirstChild();
                // Only a leading text node is taken; otherwise the key is left out, and map.get
                // later returns null for that column.
                if (grandChild.getNodeType() == Node.TEXT_NODE) {
                    map.put(child.getNodeName().toLowerCase(), grandChild.getNodeValue());
                }
            }
        }
        // collect all attribute values
        NamedNodeMap attrs = n.getAttributes();
        for (int j = 0; j < attrs.getLength(); j++) {
            Node a = attrs.item(j);
            // Attribute names are lowercased so they match the lowercase column names.
            map.put(a.getNodeName().toLowerCase(), a.getNodeValue());
        }
        return map;
    }

    /**
     * Accepts class or repeatable elements, which are the ones that get their own rows; all
     * others, including names missing from the DTD, are skipped.
     */
    public short acceptNode(Node n) {
        ElementType eType = (ElementType) dtd.elementTypes.get(n.getNodeName());
        if (eType != null) {
            if (isClass(eType) || isRepeatable(eType)) {
                return FILTER_ACCEPT;
            }
        }
        return FILTER_SKIP;
    }
}
