/*
 * Builds and configures a Swing JComboBox from an SML XML node. createObject makes the component,
 * and handleAttributes applies the attribute values to it. handleChildNodes turns any
 * ComboBoxModelData element into a DefaultComboBoxModel of comma- or newline-separated strings. A
 * list data listener named by an attribute is only stored during attribute handling; buildObject
 * attaches it to the model once super.buildObject returns. The component classes are resolved by
 * name on first use and cached in static fields.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.Node;
import com.dornevan.sml.xml.NodeList;

import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListDataListener;

public class SMLJComboBox extends SMLJComponent {

    /**
     * Listener built from the listDataListener attribute, held until buildObject can attach it to
     * the combo box's current model.
     */
    protected ListDataListener m_listDataListener;

    public SMLJComboBox() {
	this(null);
    }

    public SMLJComboBox(Node node) {
	super(node);
    }

    public boolean buildObject() {
	// Cleared first so that a listener left over from an earlier build is not added to the model a
	// second time.
	m_listDataListener = null;
	boolean rc = super.buildObject();
	// Added only after super.buildObject returns, so it goes onto the model the combo box holds at
	// the end of the build rather than one that may be replaced later.
	if (m_listDataListener != null)
	    getJComboBox().getModel().addListDataListener(m_listDataListener);
	return rc;
    }
	
    public JComboBox getJComboBox() {
	return (JComboBox)m_object;
    }

    public boolean createObject() {
	m_object = createSwingComponent(jComboBoxClass == null ? (jComboBoxClass = loadClass("javax.swing.JComboBox")) : jComboBoxClass);
	return m_object != null;
    }

    public boolean handleAttributes() {
	boolean rc = super.handleAttributes();
	// Attributes are applied only when the superclass succeeded. A failed listener, editor, model
	// or renderer sets rc to false, but the later attributes are still applied.
	if (rc) {
	    JComboBox jcomboBox = getJComboBox();
	    Node node = m_attributes.getNamedItem("actionCommand");
	    if (node != null)
		jcomboBox.setActionCommand(getString(node));
	    node = m_attributes.getNamedItem("actionListener");
	    if (node != null) {
		ActionListener actionListener = createActionListener(node);
		if (actionListener != null)
		    jcomboBox.addActionListener(actionListener);
		else
		    rc = false;
	    }
	    node = m_attributes.getNamedItem("editable");
	    if (node != null)
		jcomboBox.setEditable(getBoolean(node));
	    node = m_attributes.getNamedItem("editor");
	    if (node != null) {
		ComboBoxEditor comboBoxEditor = createComboBoxEditor(node);
		if (comboBoxEditor != null)
		    jcomboBox.setEditor(comboBoxEditor);
		else
		    rc = false;
	    }
	    node = m_attributes.getNamedItem("maximumRowCount");
	    if (node != null)
		jcomboBox.setMaximumRowCount(getInteger(node, true));
	    // The model is set before selectedIndex and selectedItem, so the selection refers to the
	    // new model's entries.
	    node = m_attributes.getNamedItem("model");
	    if (node != null) {
		ComboBoxModel comboBoxModel = createComboBoxModel(node);
		if (comboBoxModel != null)
		    jcomboBox.setModel(comboBoxModel);
		else
		    rc = false;
	    }
	    node = m_attributes.getNamedItem("listDataListener");
	    if (node != null) {
		// Only stored here; it is attached in buildObject.
		m_listDataListener = createListDataListener(node);
		if (m_listDataListener == null)
		    rc = false;
	    }
	    node = m_attributes.getNamedItem("renderer");
	    if (node != null) {
		ListCellRenderer listCellRenderer = createListCellRenderer(node);
		if (listCellRenderer != null)
		    jcomboBox.setRenderer(listCellRenderer);
		else
		    rc = false;
	    }
	    node = m_attributes.getNamedItem("selectedIndex");
	    if (node != null)
		jcomboBox.setSelectedIndex(getInteger(node));
	    node = m_attributes.getNamedItem("selectedItem");
	    // The attribute text is passed as a String, so the selection matches model entries that
	    // are equal strings.
	    if (node != null)
		jcomboBox.setSelectedItem(getString(node));
	}
	return rc;
    }

    public boolean handleChildNodes() {
	boolean rc = true;
	// Stops at the first child that fails. Each ComboBoxModelData element gets a fresh model, so a
	// later element replaces the model an earlier one set.
	for (int i = 0; i < m_childNodes.getLength() && rc; i++) {
	    Node node = m_childNodes.item(i);
	    if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals("ComboBoxModelData")) {
		DefaultComboBoxModel defaultComboBoxModel = new DefaultComboBoxModel();
		rc = handleComboBoxModelData(node.getChildNodes(), defaultComboBoxModel);
		getJComboBox().setModel(defaultComboBoxModel);
	    }
	}
	return rc;
    }

    protected boolean handleComboBoxModelData(NodeList nodeList, DefaultComboBoxModel defaultComboBoxModel) {
	boolean rc = true;
	if (nodeList != null) {	    
	    for (int i = 0; i < nodeList.getLength(); i++) {
		Node node = nodeList.item(i);
		if (node.getNodeType() == Node.TEXT_NODE) {
		    String text = node.getNodeValue();
		    // Commas and newlines both separate entries. Tokens are trimmed and empty ones are
		    // dropped, so " red, green,\n , blue" adds "red", "green" and "blue". Non-text child
		    // nodes are skipped.
		    StringTokenizer stringTokenizer = new StringTokenizer(text, ",\n");
		    while (stringTokenizer.hasMoreTokens()) {
			String token = stringTokenizer.nextToken().trim();
			if (token.length() > 0)
			    defaultComboBoxModel.addElement(token);
		    }
		}
	    }
	}
	return rc;
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers can use it
     * inside field initialisation expressions.
     */
    static Class loadClass(String name) {
	try {
	    return Class.forName(name);
	}
	catch (ClassNotFoundException ex) {
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }

    static Class jComboBoxClass;
    protected ComboBoxEditor createComboBoxEditor(Node node) {
	return (ComboBoxEditor)createInstance(node, comboBoxEditorClass == null ? (comboBoxEditorClass = loadClass("javax.swing.ComboBoxEditor")) : comboBoxEditorClass);
    }
    static Class comboBoxEditorClass;
    protected ComboBoxModel createComboBoxModel(Node node) {
	return (ComboBoxModel)createInstance(node, comboBoxModelClass == null ? (comboBoxModelClass = loadClass("javax.swing.ComboBoxModel")) : comboBoxModelClass);
    }
    static Class comboBoxModelClass;
}
