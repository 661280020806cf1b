/*
 * Wraps a Swing JTextPane for an SML node: the pane is created reflectively, and the inherited
 * document and editor-kit hooks are overridden so that the instances they build must match the
 * StyledDocument and StyledEditorKit types.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import javax.swing.JTextPane;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;

public class SMLJTextPane extends SMLJEditorPane {
  /**
   * Each Class object is cached in a static field and loaded on its first use.
   */
  static Class jTextPaneClass = null;
  static Class styledDocumentClass = null;
  static Class styledEditorKitClass = null;

  public SMLJTextPane() {
    this(null);
  }
  public SMLJTextPane(Node node) {
    super(node);
  }
  public JTextPane getJTextPane() {
    return (JTextPane)m_object;
  }

  public boolean createObject() {
    if (jTextPaneClass == null) jTextPaneClass = loadClass("javax.swing.JTextPane");
    m_object = createSwingComponent(jTextPaneClass);
    // Returns false when createSwingComponent yields null, so the caller can tell that creation
    // failed.
    return (m_object != null);
  }

  /**
   * Factory method for creating the styled document of the text pane.
   * @param document node naming the document class.
   * @return the created document.
   **/
  protected Document createDocument(Node document) {
    if (styledDocumentClass == null) styledDocumentClass = loadClass("javax.swing.text.StyledDocument");
    return (Document)createInstance(document,styledDocumentClass);
  }
  protected EditorKit createEditorKit(Node document) {
    if (styledEditorKitClass == null) styledEditorKitClass = loadClass("javax.swing.text.StyledEditorKit");
    return (EditorKit)createInstance(document,styledEditorKitClass);
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so callers
   * need no try block.
   */
  static Class loadClass(String className) {
    try { return Class.forName(className); }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
