/*
 * Builds, when constructed, an HTML document with a HEAD titled Imagemap and a FRAMESET holding
 * one FRAME with id imagemapid and name imagemap. The frame element is kept in a field, so a
 * caller can set its src through getElementImagemapid after construction instead of searching the
 * tree.
 */
package com.dornevan.webapp.templates;

import com.dornevan.xml.xmld.XMLObjectImpl;

import org.apache.xerces.dom.DOMImplementationImpl;
import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The page of imagemap.ImagemapFrames: a frame (id imagemapid) whose src is the image map page.
 */
public class ImagemapFramesTemplate extends XMLObjectImpl
{
  /**
   * Set only by buildDocument: null until it has run, and replaced by a new frame if it runs
   * again.
   */
  private Element $elementImagemapid;

  public ImagemapFramesTemplate()
  {
    super();
    buildDocument();
  }

  public void buildDocument()
  {
    DOMImplementationImpl $domImpl = (DOMImplementationImpl)DOMImplementationImpl.getDOMImplementation();
    // Assigns m_document, with HTML as both the root element and the doctype name, and no public
    // or system id.
    m_document = (DocumentImpl)($domImpl.createDocument(
       null, "HTML", $domImpl.createDocumentType("HTML",null,null)));

    Node docRoot = m_document.getDocumentElement();

    Node $xmlTree1 = m_document.createElement("HEAD");
    docRoot.appendChild($xmlTree1);
    Node $xmlTree1_1 = m_document.createElement("TITLE");
    $xmlTree1.appendChild($xmlTree1_1);
    $xmlTree1_1.appendChild(m_document.createTextNode("Imagemap"));

    Node $xmlTree2 = m_document.createElement("FRAMESET");
    docRoot.appendChild($xmlTree2);
    Element $xmlTree2_1 = m_document.createElement("FRAME");
    $xmlTree2.appendChild($xmlTree2_1);
    $elementImagemapid = $xmlTree2_1;
    Attr $xmlTree2_1_a1 = m_document.createAttribute("id");
    $xmlTree2_1.setAttributeNode($xmlTree2_1_a1);
    $xmlTree2_1_a1.appendChild(m_document.createTextNode("imagemapid"));
    Attr $xmlTree2_1_a2 = m_document.createAttribute("name");
    $xmlTree2_1.setAttributeNode($xmlTree2_1_a2);
    $xmlTree2_1_a2.appendChild(m_document.createTextNode("imagemap"));
  }

  /**
   * The frame; its src is set to the image map command.
   */
  public Element getElementImagemapid ()
  {
    return $elementImagemapid;
  }
}
