/*
 * Builds, when constructed, an HTML page with a HEAD titled Imagemap and a BODY holding two
 * elements. The first is an IMG (id imageid, usemap #mapid, border 0); the second is an empty MAP
 * whose id and name are both mapid. The IMG and MAP elements are kept in fields, so a caller can
 * set the image's src and append AREA elements to the map after construction. buildDocument
 * replaces the whole document and both fields each time it runs.
 */
package com.dornevan.webapp.templates;

import com.dornevan.xml.xmld.XMLObjectImpl;

import org.apache.xerces.dom.DOMImplementationImpl;
import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The page of imagemap.Imagemap: the image (id imageid) using the map (id mapid) that gets one
 * area per line of the image's .onr file.
 */
public class ImagemapTemplate extends XMLObjectImpl
{
  /**
   * Holds no src until a caller adds one through getElementImageid.
   */
  private Element $elementImageid;
  private Element $elementMapid;

  public ImagemapTemplate()
  {
    super();
    buildDocument();
  }

  public void buildDocument()
  {
    DOMImplementationImpl $domImpl = (DOMImplementationImpl)DOMImplementationImpl.getDOMImplementation();
    m_document = (DocumentImpl)($domImpl.createDocument(
       null, "HTML", $domImpl.createDocumentType("HTML",null,null)));

    Node docRoot = m_document.getDocumentElement();

    Node $xmlTree1 = m_document.createElement("HEAD");
    docRoot.appendChild($xmlTree1);
    Node $xmlTree1_1 = m_document.createElement("TITLE");
    $xmlTree1.appendChild($xmlTree1_1);
    $xmlTree1_1.appendChild(m_document.createTextNode("Imagemap"));

    Node $xmlTree2 = m_document.createElement("BODY");
    docRoot.appendChild($xmlTree2);
    Element $xmlTree2_1 = m_document.createElement("IMG");
    $xmlTree2.appendChild($xmlTree2_1);
    $elementImageid = $xmlTree2_1;
    Attr $xmlTree2_1_a1 = m_document.createAttribute("id");
    $xmlTree2_1.setAttributeNode($xmlTree2_1_a1);
    $xmlTree2_1_a1.appendChild(m_document.createTextNode("imageid"));
    Attr $xmlTree2_1_a2 = m_document.createAttribute("usemap");
    $xmlTree2_1.setAttributeNode($xmlTree2_1_a2);
    // The leading # makes this a fragment reference to the MAP named mapid below, so renaming
    // either one means renaming the other.
    $xmlTree2_1_a2.appendChild(m_document.createTextNode("#mapid"));
    Attr $xmlTree2_1_a3 = m_document.createAttribute("border");
    $xmlTree2_1.setAttributeNode($xmlTree2_1_a3);
    $xmlTree2_1_a3.appendChild(m_document.createTextNode("0"));

    Element $xmlTree2_2 = m_document.createElement("MAP");
    $xmlTree2.appendChild($xmlTree2_2);
    $elementMapid = $xmlTree2_2;
    Attr $xmlTree2_2_a1 = m_document.createAttribute("id");
    $xmlTree2_2.setAttributeNode($xmlTree2_2_a1);
    $xmlTree2_2_a1.appendChild(m_document.createTextNode("mapid"));
    // Both id and name are set to mapid, so the usemap reference resolves whether the map is
    // looked up by name or by id.
    Attr $xmlTree2_2_a2 = m_document.createAttribute("name");
    $xmlTree2_2.setAttributeNode($xmlTree2_2_a2);
    $xmlTree2_2_a2.appendChild(m_document.createTextNode("mapid"));
  }

  /**
   * The image; its src is the image's name with .gif.
   */
  public Element getElementImageid ()
  {
    return $elementImageid;
  }

  /**
   * The map the areas go into.
   */
  public Element getElementMapid ()
  {
    return $elementMapid;
  }
}
