/*
 * Builds a Swing TableColumn from an XML node. handleAttributes sets the header text, renderers,
 * editor and widths from attributes. handleChildNodes collects the lines of any TableModelData
 * child elements into m_tableModelData, which getTableModelData exposes. Renderers and editors are
 * made through createInstance from the attribute node, using the TableCellRenderer or
 * TableCellEditor interface loaded once into static fields.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.Node;
import com.dornevan.sml.xml.NodeList;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class SMLTableColumn extends SMLObject
{
    /**
     * Stays null until handleChildNodes runs; it then holds one trimmed, non-empty String per line
     * of table model text.
     */
    protected Vector   m_tableModelData = null;

    public SMLTableColumn() {
        this(null);
    }

    public SMLTableColumn(Node node) {
        super(node);
    }

    // These are used to speed up the ClassForName calls
    static Class tableCellEditorClass;
    static Class tableCellRendererClass;

    /**
     * 
     * Gets the TableColumn
     */
    public TableColumn getTableColumn()
    {
        return (TableColumn)m_object;
    }

    /**
     *
     * Creates the TableColumn object
     */
    public boolean createObject()
    {
        m_object = new TableColumn();
        return true;
    }

    /**
     *
     * Gets the table model data
     */
    public Vector getTableModelData() 
    {
        return m_tableModelData;
    }

    /**
     *
     * Handle the Java Object Xml Attributes
     */
    public boolean handleAttributes()
    {
        boolean success = true;
        TableColumn tc = getTableColumn();
        Node    n = m_attributes.getNamedItem("headerValue");
        // The header text goes through the context's getMessage with the attribute value as its
        // argument rather than being used directly.
        if (n != null) 
            tc.setHeaderValue(m_context.getMessage(getString(n)));

        n = m_attributes.getNamedItem("headerRenderer");
        if (n != null) 
        {
            // A header renderer, cell renderer or editor that cannot be created makes the result
            // false, but the remaining attributes are still applied.
            TableCellRenderer r = createTableCellRenderer(n);
            if (r != null)
                tc.setHeaderRenderer(r);
            else
                success = false;
        }

        n = m_attributes.getNamedItem("cellRenderer");
        if (n != null) 
        {
            TableCellRenderer r = createTableCellRenderer(n);
            if (r != null)
                tc.setCellRenderer(r);
            else
                success = false;
        }

        n = m_attributes.getNamedItem("cellEditor");
        if (n != null) 
        {
            TableCellEditor e = createTableCellEditor(n);
            if (e != null)
                tc.setCellEditor(e);
            else
                success = false;
        }

        // Widths are applied in the order min, max, preferred, then width, and TableColumn clamps
        // the last two to the limits already set; for example, minWidth 50 with width 20 leaves a
        // width of 50.
        n = m_attributes.getNamedItem("minWidth");
        if (n != null) 
            tc.setMinWidth(getInteger(n));

        n = m_attributes.getNamedItem("maxWidth");
        if (n != null) 
            tc.setMaxWidth(getInteger(n));

        n = m_attributes.getNamedItem("preferredWidth");
        if (n != null) 
            tc.setPreferredWidth(getInteger(n));

        n = m_attributes.getNamedItem("width");
        if (n != null) 
            tc.setWidth(getInteger(n));

        return success;
    }

    /**
     *
     * Handle the Java Object Child XML Nodes
     */
    public boolean handleChildNodes()
    {
        boolean success = true;
        // A fresh Vector is made on each call, replacing any data from an earlier pass; it must
        // exist before handleTableModelData adds to it.
        m_tableModelData = new Vector();
        for (int i = 0; i < m_childNodes.getLength() && success; i++)
        {
            Node n = m_childNodes.item(i);
            // Only element children named TableModelData are read and all other nodes are ignored;
            // the loop stops if one reports failure.
            if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals("TableModelData"))
                success = handleTableModelData(n.getChildNodes());
        }

        return success;
    }

    /**
     *
     * Handle the table model data
     */
    protected boolean handleTableModelData(NodeList nodeList)
    {
        boolean success = true;
        if (nodeList != null) 
        {
            // Only text children are read; nested elements inside TableModelData are skipped.
            for (int i = 0; i < nodeList.getLength(); i++) 
            {
                Node n = nodeList.item(i);
                if (n.getNodeType() == Node.TEXT_NODE) 
                {
                    String tmd= n.getNodeValue();
                    // Example: the text "\n  Red\n\n Blue \n" splits into the lines "  Red" and "
                    // Blue ", which trim to "Red" and "Blue"; blank lines add nothing.
                    StringTokenizer st = new StringTokenizer(tmd, "\n");
                    while (st.hasMoreTokens()) 
                    {
                        String str = st.nextToken().trim();
                        if (str.length() > 0)
                            m_tableModelData.addElement(str);
                    }
                }
            }
        }

        // Always true, since nothing above sets it false.
        return success;
    }
    
    /**
     *
     * Creates a TableCellEditor
     */
    protected TableCellEditor createTableCellEditor(Node node) 
    {
        // The interface class is loaded once and cached, and the object from createInstance is
        // cast to TableCellEditor; a null result leads handleAttributes to report failure.
        return (TableCellEditor) createInstance(node, tableCellEditorClass == null ? (tableCellEditorClass = classForName("javax.swing.table.TableCellEditor")) : tableCellEditorClass);
    }
    
    /**
     *
     * Creates a TableCellRenderer
     */
    protected TableCellRenderer createTableCellRenderer(Node node) 
    {
        // Works like createTableCellEditor but with the TableCellRenderer interface; it serves
        // both the header and cell renderer attributes.
        return (TableCellRenderer) createInstance(node, tableCellRendererClass == null ? (tableCellRendererClass = classForName("javax.swing.table.TableCellRenderer")) : tableCellRendererClass);
    }

    /**
     *
     * Loads a class by name, turning a missing class into an error
     */
    static Class classForName(String name)
    {
        try {
            // A missing class surfaces as NoClassDefFoundError rather than a checked exception.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
