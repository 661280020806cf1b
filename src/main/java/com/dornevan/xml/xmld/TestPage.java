/*
 * Builds an HTML page in memory with the Xerces DOM classes: a logo row, a column of menu links,
 * and a green info table that holds a form and an inner table with a span. The constructor runs
 * buildDocument, which creates a fresh document in the inherited m_document. While it appends
 * nodes, it stores the five elements that carry id attributes in fields. The getters hand out
 * those stored references directly. The setText methods change the first text node under one of
 * them, so both act on the document that the latest buildDocument call produced.
 */
package com.dornevan.xml.xmld;

import org.apache.xerces.dom.DOMImplementationImpl;
import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Baut das HTML-Dokument der Testseite auf und gibt Zugriff auf die Elemente mit id.
 */
public class TestPage extends XMLObjectImpl
{
  /**
   * Direct references to the elements with ids infoid, formid, tableid, tabletd and spanid, set
   * during buildDocument so callers reach them without searching the tree by id.
   */
  private Element $elementInfoid;
  private Element $elementFormid;
  private Element $elementTableid;
  private Element $elementTabletd;
  private Element $elementSpanid;

  public TestPage()
  {
    super();
    // Running the build right after the superclass constructor means a new TestPage already holds
    // the full tree, and all five element fields are set.
    buildDocument();
  }

  /**
   * Each call creates a brand-new document and reassigns m_document and the five fields, so
   * references taken from an earlier call still point into the previous tree. Nodes are created
   * from m_document and appended top-down in document order.
   */
  public void buildDocument()
  {
    DOMImplementationImpl $domImpl = (DOMImplementationImpl)DOMImplementationImpl.getDOMImplementation();
    // The document has no namespace, a root element named HTML, and an HTML doctype whose public
    // and system identifiers are null.
    m_document = (DocumentImpl)($domImpl.createDocument(
       null, "HTML", $domImpl.createDocumentType("HTML",null,null)));

    // docRoot is the HTML element that createDocument already made; HEAD and BODY become its two
    // children in that order.
    Node docRoot = m_document.getDocumentElement();

    Node $xmlTree1 = m_document.createElement("HEAD");
    docRoot.appendChild($xmlTree1);
    Node $xmlTree1_1 = m_document.createElement("TITLE");
    $xmlTree1.appendChild($xmlTree1_1);
    $xmlTree1_1.appendChild(m_document.createTextNode("Auswahl"));
    Element $xmlTree1_3 = m_document.createElement("STYLE");
    $xmlTree1.appendChild($xmlTree1_3);
    // Attribute values are built as a text child of the Attr; because the Attr is already
    // attached, the value shows on the element as soon as the text is appended.
    Attr $xmlTree1_3_a1 = m_document.createAttribute("type");
    $xmlTree1_3.setAttributeNode($xmlTree1_3_a1);
    $xmlTree1_3_a1.appendChild(m_document.createTextNode("text/css"));

    // The style rule is split across three adjacent text nodes, which serialize as one block:
    // forms get no bottom margin and small verdana text.
    $xmlTree1_3.appendChild(m_document.createTextNode ("\n        form { margin-bottom : 0; "));
    $xmlTree1_3.appendChild(m_document.createTextNode ("\n                font-family: verdana; font-size: 10px;"));
    $xmlTree1_3.appendChild(m_document.createTextNode ("\n         }"));

    // BODY gets black text on white plus a background image given as a relative path.
    Element $xmlTree2 = m_document.createElement("BODY");
    docRoot.appendChild($xmlTree2);
    Attr $xmlTree2_a1 = m_document.createAttribute("text");
    $xmlTree2.setAttributeNode($xmlTree2_a1);
    $xmlTree2_a1.appendChild(m_document.createTextNode("#000000"));
    Attr $xmlTree2_a2 = m_document.createAttribute("bgcolor");
    $xmlTree2.setAttributeNode($xmlTree2_a2);
    $xmlTree2_a2.appendChild(m_document.createTextNode("#FFFFFF"));
    Attr $xmlTree2_a3 = m_document.createAttribute("background");
    $xmlTree2.setAttributeNode($xmlTree2_a3);
    $xmlTree2_a3.appendChild(m_document.createTextNode("background.gif"));
    // Outer layout table at full width; its first row holds only the logo, its second row the menu
    // cell and the info cell.
    Element $xmlTree2_1 = m_document.createElement("TABLE");
    $xmlTree2.appendChild($xmlTree2_1);
    Attr $xmlTree2_1_a1 = m_document.createAttribute("border");
    $xmlTree2_1.setAttributeNode($xmlTree2_1_a1);
    $xmlTree2_1_a1.appendChild(m_document.createTextNode("0"));
    Attr $xmlTree2_1_a2 = m_document.createAttribute("cellspacing");
    $xmlTree2_1.setAttributeNode($xmlTree2_1_a2);
    $xmlTree2_1_a2.appendChild(m_document.createTextNode("0"));
    Attr $xmlTree2_1_a3 = m_document.createAttribute("cellpadding");
    $xmlTree2_1.setAttributeNode($xmlTree2_1_a3);
    $xmlTree2_1_a3.appendChild(m_document.createTextNode("10"));
    Attr $xmlTree2_1_a4 = m_document.createAttribute("width");
    $xmlTree2_1.setAttributeNode($xmlTree2_1_a4);
    $xmlTree2_1_a4.appendChild(m_document.createTextNode("100%"));
    Attr $xmlTree2_1_a5 = m_document.createAttribute("summary");
    $xmlTree2_1.setAttributeNode($xmlTree2_1_a5);
    $xmlTree2_1_a5.appendChild(m_document.createTextNode(""));
    Node $xmlTree2_1_1 = m_document.createElement("TR");
    $xmlTree2_1.appendChild($xmlTree2_1_1);
    Element $xmlTree2_1_1_1 = m_document.createElement("TD");
    $xmlTree2_1_1.appendChild($xmlTree2_1_1_1);
    // colspan 3 lets the logo cell stretch across the layout table's columns.
    Attr $xmlTree2_1_1_1_a1 = m_document.createAttribute("colspan");
    $xmlTree2_1_1_1.setAttributeNode($xmlTree2_1_1_1_a1);
    $xmlTree2_1_1_1_a1.appendChild(m_document.createTextNode("3"));
    Element $xmlTree2_1_1_1_1 = m_document.createElement("IMG");
    $xmlTree2_1_1_1.appendChild($xmlTree2_1_1_1_1);
    Attr $xmlTree2_1_1_1_1_a1 = m_document.createAttribute("src");
    $xmlTree2_1_1_1_1.setAttributeNode($xmlTree2_1_1_1_1_a1);
    $xmlTree2_1_1_1_1_a1.appendChild(m_document.createTextNode("logo.gif"));
    Attr $xmlTree2_1_1_1_1_a2 = m_document.createAttribute("width");
    $xmlTree2_1_1_1_1.setAttributeNode($xmlTree2_1_1_1_1_a2);
    $xmlTree2_1_1_1_1_a2.appendChild(m_document.createTextNode("271"));
    Attr $xmlTree2_1_1_1_1_a3 = m_document.createAttribute("height");
    $xmlTree2_1_1_1_1.setAttributeNode($xmlTree2_1_1_1_1_a3);
    $xmlTree2_1_1_1_1_a3.appendChild(m_document.createTextNode("84"));
    Attr $xmlTree2_1_1_1_1_a4 = m_document.createAttribute("alt");
    $xmlTree2_1_1_1_1.setAttributeNode($xmlTree2_1_1_1_1_a4);
    $xmlTree2_1_1_1_1_a4.appendChild(m_document.createTextNode(""));

    // Despite its top-level-looking name, $xmlTree3 is the second row of the outer table, appended
    // to $xmlTree2_1.
    Node $xmlTree3 = m_document.createElement("TR");
    $xmlTree2_1.appendChild($xmlTree3);
    // Left menu cell, fixed at 16% of the table width and aligned to the top left.
    Element $xmlTree3_1 = m_document.createElement("TD");
    $xmlTree3.appendChild($xmlTree3_1);
    Attr $xmlTree3_1_a1 = m_document.createAttribute("align");
    $xmlTree3_1.setAttributeNode($xmlTree3_1_a1);
    $xmlTree3_1_a1.appendChild(m_document.createTextNode("left"));
    Attr $xmlTree3_1_a2 = m_document.createAttribute("valign");
    $xmlTree3_1.setAttributeNode($xmlTree3_1_a2);
    $xmlTree3_1_a2.appendChild(m_document.createTextNode("top"));
    Attr $xmlTree3_1_a3 = m_document.createAttribute("width");
    $xmlTree3_1.setAttributeNode($xmlTree3_1_a3);
    $xmlTree3_1_a3.appendChild(m_document.createTextNode("16%"));
    Element $xmlTree3_1_1 = m_document.createElement("FONT");
    $xmlTree3_1.appendChild($xmlTree3_1_1);
    Attr $xmlTree3_1_1_a1 = m_document.createAttribute("color");
    $xmlTree3_1_1.setAttributeNode($xmlTree3_1_1_a1);
    $xmlTree3_1_1_a1.appendChild(m_document.createTextNode("#006699"));
    Attr $xmlTree3_1_1_a2 = m_document.createAttribute("size");
    $xmlTree3_1_1.setAttributeNode($xmlTree3_1_1_a2);
    $xmlTree3_1_1_a2.appendChild(m_document.createTextNode("+1"));
    // The heading goes in as three adjacent text nodes ("Men", the ü character, "xxxx"); they
    // render as one word but stay separate nodes in the DOM.
    $xmlTree3_1_1.appendChild(m_document.createTextNode ("Men"));
    $xmlTree3_1_1.appendChild(m_document.createTextNode ("\u00fc"));
    $xmlTree3_1_1.appendChild(m_document.createTextNode ("xxxx"));
    // BR elements put the heading and each of the three links on its own line.
    $xmlTree3_1.appendChild(m_document.createElement("BR"));
    Element $xmlTree3_1_3 = m_document.createElement("A");
    $xmlTree3_1.appendChild($xmlTree3_1_3);
    Attr $xmlTree3_1_3_a1 = m_document.createAttribute("href");
    $xmlTree3_1_3.setAttributeNode($xmlTree3_1_3_a1);
    // All three links target the same servlet path and differ only in their query strings.
    $xmlTree3_1_3_a1.appendChild(m_document.createTextNode("/gts_app/gts_servlet?cmd=login"));
    $xmlTree3_1_3.appendChild(m_document.createTextNode ("Anmeldung"));
    $xmlTree3_1.appendChild(m_document.createElement("BR"));
    Element $xmlTree3_1_5 = m_document.createElement("A");
    $xmlTree3_1.appendChild($xmlTree3_1_5);
    Attr $xmlTree3_1_5_a1 = m_document.createAttribute("href");
    $xmlTree3_1_5.setAttributeNode($xmlTree3_1_5_a1);
    $xmlTree3_1_5_a1.appendChild(m_document.createTextNode("/gts_app/gts_servlet?cmd=auftrag_suchen&status=alle"));
    $xmlTree3_1_5.appendChild(m_document.createTextNode ("Auftrag"));
    $xmlTree3_1_5.appendChild(m_document.createTextNode ("\u00a0"));
    $xmlTree3_1_5.appendChild(m_document.createTextNode ("suchen"));
    $xmlTree3_1.appendChild(m_document.createElement("BR"));
    Element $xmlTree3_1_7 = m_document.createElement("A");
    $xmlTree3_1.appendChild($xmlTree3_1_7);
    Attr $xmlTree3_1_7_a1 = m_document.createAttribute("href");
    $xmlTree3_1_7.setAttributeNode($xmlTree3_1_7_a1);
    $xmlTree3_1_7_a1.appendChild(m_document.createTextNode("/gts_app/gts_servlet?cmd=dispo_uebersicht"));
    $xmlTree3_1_7.appendChild(m_document.createTextNode ("Dispo"));
    $xmlTree3_1_7.appendChild(m_document.createTextNode ("\u00a0"));
    $xmlTree3_1_7.appendChild(m_document.createTextNode ("\u00dcbersicht"));
    Node $xmlTree3_2 = m_document.createElement("TD");
    $xmlTree3.appendChild($xmlTree3_2);
    // Info table (id infoid, green background) in the second cell of the row; both the form row
    // and the nested-table row below are appended to it.
    Element $xmlTree3_2_1 = m_document.createElement("TABLE");
    $xmlTree3_2.appendChild($xmlTree3_2_1);
    // Captured here so getElementInfoid and setTextInfoid reach this table without a lookup by id.
    $elementInfoid = $xmlTree3_2_1;
    Attr $xmlTree3_2_1_a1 = m_document.createAttribute("id");
    $xmlTree3_2_1.setAttributeNode($xmlTree3_2_1_a1);
    $xmlTree3_2_1_a1.appendChild(m_document.createTextNode("infoid"));
    Attr $xmlTree3_2_1_a2 = m_document.createAttribute("bgcolor");
    $xmlTree3_2_1.setAttributeNode($xmlTree3_2_1_a2);
    $xmlTree3_2_1_a2.appendChild(m_document.createTextNode("green"));
    Attr $xmlTree3_2_1_a3 = m_document.createAttribute("border");
    $xmlTree3_2_1.setAttributeNode($xmlTree3_2_1_a3);
    $xmlTree3_2_1_a3.appendChild(m_document.createTextNode("0"));
    Attr $xmlTree3_2_1_a4 = m_document.createAttribute("cellpadding");
    $xmlTree3_2_1.setAttributeNode($xmlTree3_2_1_a4);
    $xmlTree3_2_1_a4.appendChild(m_document.createTextNode("2"));
    Attr $xmlTree3_2_1_a5 = m_document.createAttribute("cellspacing");
    $xmlTree3_2_1.setAttributeNode($xmlTree3_2_1_a5);
    $xmlTree3_2_1_a5.appendChild(m_document.createTextNode("0"));
    Attr $xmlTree3_2_1_a6 = m_document.createAttribute("summary");
    $xmlTree3_2_1.setAttributeNode($xmlTree3_2_1_a6);
    $xmlTree3_2_1_a6.appendChild(m_document.createTextNode(""));
    Node $xmlTree3_2_1_1 = m_document.createElement("TR");
    $xmlTree3_2_1.appendChild($xmlTree3_2_1_1);
    Element $xmlTree3_2_1_1_1 = m_document.createElement("TD");
    $xmlTree3_2_1_1.appendChild($xmlTree3_2_1_1_1);
    Attr $xmlTree3_2_1_1_1_a1 = m_document.createAttribute("width");
    $xmlTree3_2_1_1_1.setAttributeNode($xmlTree3_2_1_1_1_a1);
    $xmlTree3_2_1_1_1_a1.appendChild(m_document.createTextNode("100%"));

    // The form (id formid) has an empty action attribute and holds one hidden INPUT, which gets no
    // name or value here.
    Element $xmlTree3_2_1_1_1_1 = m_document.createElement("FORM");
    $xmlTree3_2_1_1_1.appendChild($xmlTree3_2_1_1_1_1);
    $elementFormid = $xmlTree3_2_1_1_1_1;
    Attr $xmlTree3_2_1_1_1_1_a1 = m_document.createAttribute("id");
    $xmlTree3_2_1_1_1_1.setAttributeNode($xmlTree3_2_1_1_1_1_a1);
    $xmlTree3_2_1_1_1_1_a1.appendChild(m_document.createTextNode("formid"));
    Attr $xmlTree3_2_1_1_1_1_a2 = m_document.createAttribute("action");
    $xmlTree3_2_1_1_1_1.setAttributeNode($xmlTree3_2_1_1_1_1_a2);
    $xmlTree3_2_1_1_1_1_a2.appendChild(m_document.createTextNode(""));
    Element $xmlTree3_2_1_1_1_1_1 = m_document.createElement("INPUT");
    $xmlTree3_2_1_1_1_1.appendChild($xmlTree3_2_1_1_1_1_1);
    Attr $xmlTree3_2_1_1_1_1_1_a1 = m_document.createAttribute("type");
    $xmlTree3_2_1_1_1_1_1.setAttributeNode($xmlTree3_2_1_1_1_1_1_a1);
    $xmlTree3_2_1_1_1_1_1_a1.appendChild(m_document.createTextNode("hidden"));


    // $xmlTree4 is the second row of the infoid table, not of the outer table.
    Node $xmlTree4 = m_document.createElement("TR");
    $xmlTree3_2_1.appendChild($xmlTree4);
    Node $xmlTree4_1 = m_document.createElement("TD");
    $xmlTree4.appendChild($xmlTree4_1);
    // Inner table (id tableid) uses padding 4 and spacing 1, unlike the zero spacing of the tables
    // around it.
    Element $xmlTree4_1_1 = m_document.createElement("TABLE");
    $xmlTree4_1.appendChild($xmlTree4_1_1);
    $elementTableid = $xmlTree4_1_1;
    Attr $xmlTree4_1_1_a1 = m_document.createAttribute("id");
    $xmlTree4_1_1.setAttributeNode($xmlTree4_1_1_a1);
    $xmlTree4_1_1_a1.appendChild(m_document.createTextNode("tableid"));
    Attr $xmlTree4_1_1_a2 = m_document.createAttribute("width");
    $xmlTree4_1_1.setAttributeNode($xmlTree4_1_1_a2);
    $xmlTree4_1_1_a2.appendChild(m_document.createTextNode("100%"));
    Attr $xmlTree4_1_1_a3 = m_document.createAttribute("bgcolor");
    $xmlTree4_1_1.setAttributeNode($xmlTree4_1_1_a3);
    $xmlTree4_1_1_a3.appendChild(m_document.createTextNode("green"));
    Attr $xmlTree4_1_1_a4 = m_document.createAttribute("border");
    $xmlTree4_1_1.setAttributeNode($xmlTree4_1_1_a4);
    $xmlTree4_1_1_a4.appendChild(m_document.createTextNode("0"));
    Attr $xmlTree4_1_1_a5 = m_document.createAttribute("cellpadding");
    $xmlTree4_1_1.setAttributeNode($xmlTree4_1_1_a5);
    $xmlTree4_1_1_a5.appendChild(m_document.createTextNode("4"));
    Attr $xmlTree4_1_1_a6 = m_document.createAttribute("cellspacing");
    $xmlTree4_1_1.setAttributeNode($xmlTree4_1_1_a6);
    $xmlTree4_1_1_a6.appendChild(m_document.createTextNode("1"));
    Attr $xmlTree4_1_1_a7 = m_document.createAttribute("summary");
    $xmlTree4_1_1.setAttributeNode($xmlTree4_1_1_a7);
    $xmlTree4_1_1_a7.appendChild(m_document.createTextNode(""));
    Node $xmlTree4_1_1_1 = m_document.createElement("TR");
    $xmlTree4_1_1.appendChild($xmlTree4_1_1_1);
    Element $xmlTree4_1_1_1_1 = m_document.createElement("TD");
    $xmlTree4_1_1_1.appendChild($xmlTree4_1_1_1_1);
    // The only cell of the tableid table is kept as the tabletd element.
    $elementTabletd = $xmlTree4_1_1_1_1;
    Attr $xmlTree4_1_1_1_1_a1 = m_document.createAttribute("id");
    $xmlTree4_1_1_1_1.setAttributeNode($xmlTree4_1_1_1_1_a1);
    $xmlTree4_1_1_1_1_a1.appendChild(m_document.createTextNode("tabletd"));

    // The span (id spanid) is the deepest element and is created empty; nothing is appended to it.
    Element $xmlTree4_1_1_1_1_1 = m_document.createElement ("SPAN");
    $xmlTree4_1_1_1_1.appendChild($xmlTree4_1_1_1_1_1);
    $elementSpanid = $xmlTree4_1_1_1_1_1;
    Attr $xmlTree4_1_1_1_1_1_a1 = m_document.createAttribute("id");
    $xmlTree4_1_1_1_1_1.setAttributeNode($xmlTree4_1_1_1_1_1_a1);
    $xmlTree4_1_1_1_1_1_a1.appendChild(m_document.createTextNode("spanid"));
  }

  /**
   * The getters return the stored live nodes, so changes made through them appear directly in
   * m_document.
   */
  public Element getElementFormid ()
  {
    return $elementFormid;
  }

  public Element getElementInfoid ()
  {
    return $elementInfoid;
  }

  public Element getElementSpanid ()
  {
    return $elementSpanid;
  }

  public Element getElementTableid ()
  {
    return $elementTableid;
  }

  public Element getElementTabletd ()
  {
    return $elementTabletd;
  }

  /**
   * Asks XMLCUtil.getFirstText for a Text node of the stored form element and overwrites its data
   * in place; no node is added or removed.
   */
  public void setTextFormid (String text)
  {
    Text t = XMLCUtil.getFirstText($elementFormid);
    t.setData(text);
  }

  /**
   * Same pattern for the infoid table: only the data of the one Text node that getFirstText
   * returns is replaced.
   */
  public void setTextInfoid (String text)
  {
    Text t = XMLCUtil.getFirstText($elementInfoid);
    t.setData(text);
  }

  /**
   * Same pattern for the span; the tree's structure stays as buildDocument made it.
   */
  public void setTextSpanid (String text)
  {
    Text t = XMLCUtil.getFirstText($elementSpanid);
    t.setData(text);
  }

  /**
   * Same pattern for the tableid table.
   */
  public void setTextTableid (String text)
  {
    Text t = XMLCUtil.getFirstText($elementTableid);
    t.setData(text);
  }

  /**
   * Same pattern for the tabletd cell.
   */
  public void setTextTabletd (String text)
  {
    Text t = XMLCUtil.getFirstText($elementTabletd);
    t.setData(text);
  }
}
