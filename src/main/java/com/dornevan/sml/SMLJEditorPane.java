/*
 * Builds a Swing JEditorPane from an SML XML node on top of the text component handling in
 * SMLJTextComponent. createObject creates the pane. handleAttributes adds a hyperlink listener and
 * sets the content type and editor kit, building listeners and kits through createInstance.
 * Classes are resolved by name on first use and cached in static fields.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.EditorKit;

public class SMLJEditorPane extends SMLJTextComponent {

    public SMLJEditorPane() {
	this(null);
    }

    public SMLJEditorPane(Node node) {
	super(node);
    }

    public JEditorPane getJEditorPane() {
	return (JEditorPane)m_object;
    }

    public boolean createObject() {
	m_object = createSwingComponent(jEditorPaneClass == null ? (jEditorPaneClass = loadClass("javax.swing.JEditorPane")) : jEditorPaneClass);
	return m_object != null;
    }

    public boolean handleAttributes() {
	boolean rc = super.handleAttributes();
	// Runs only if the superclass succeeded. A listener or editor kit that cannot be created sets
	// rc to false, but the remaining attributes are still applied.
	if (rc) {
	    JEditorPane jeditorPane = getJEditorPane();
	    Node node = m_attributes.getNamedItem("hyperlinkListener");
	    if (node != null) {
		HyperlinkListener hyperlinkListener = createHyperlinkListener(node);
		if (hyperlinkListener != null)
		    jeditorPane.addHyperlinkListener(hyperlinkListener);
		else
		    rc = false;
	    }
	    node = m_attributes.getNamedItem("contentType");
	    if (node != null)
		jeditorPane.setContentType(getString(node));
	    // Applied after contentType, so an explicit editor kit replaces the one JEditorPane chose
	    // for that content type.
	    node = m_attributes.getNamedItem("editorKit");
	    if (node != null) {
		EditorKit editorKit = createEditorKit(node);
		if (editorKit != null)
		    jeditorPane.setEditorKit(editorKit);
		else
		    rc = false;
	    }
	}
	return rc;
    }

    static Class loadClass(String name) {
	try {
	    return Class.forName(name);
	}
	catch (ClassNotFoundException ex) {
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }

    static Class jEditorPaneClass;
    protected HyperlinkListener createHyperlinkListener(Node node) {
	return (HyperlinkListener)createInstance(node, hyperlinkListenerClass == null ? (hyperlinkListenerClass = loadClass("javax.swing.event.HyperlinkListener")) : hyperlinkListenerClass);
    }
    static Class hyperlinkListenerClass;
    protected EditorKit createEditorKit(Node node) {
	return (EditorKit)createInstance(node, editorKitClass == null ? (editorKitClass = loadClass("javax.swing.text.EditorKit")) : editorKitClass);
    }
    static Class editorKitClass;
}
