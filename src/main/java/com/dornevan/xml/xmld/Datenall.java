/*
 * Builds one HTML page in memory for entering item quantities. The head holds CSS rules and inline
 * JavaScript, and the body holds a machine caption, a hidden order form and a table with a header
 * row and one prototype item row. The constructor runs buildDocument, which assigns the inherited
 * m_document and stores each element that carries an id in a field as it is created. Getters hand
 * out those live element references, so edits made through them change the document itself. Each
 * setText method overwrites the data of the Text node that XMLCUtil.getFirstText returns for its
 * element.
 */
package com.dornevan.xml.xmld;

import org.apache.html.dom.HTMLDOMImplementationImpl;
import org.apache.html.dom.HTMLDocumentImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Text;
import org.w3c.dom.html.HTMLElement;

/**
 * Extends HTMLObjectImpl, from which m_document comes. Every element field below points into the
 * document that the latest buildDocument call created.
 */
public class Datenall extends HTMLObjectImpl
{

    /**
     * Each field is assigned only inside buildDocument, to the element whose id matches the
     * field's name suffix. elementBd is the BODY element itself. A second buildDocument call
     * rebinds every field to the elements of a freshly created document.
     */
    private Element                 elementBd;
    private Element                 elementOverDiv;
    private Element                 elementOutput;
    private Element                 elementMaschId;

    /**
     * Form named and id'd "selectqty". Its hidden inputs are what the inline selectQty, gettml and
     * save_tml functions fill in before the form is submitted.
     */
    private Element                 elementSelectqty;

    /**
     * Second form, "inputqty", which wraps the result table. None of the inline script functions
     * submit it.
     */
    private Element                 elementInputqty;
    private Element                 elementErgebnis;
    private Element                 elementHeadRow;

    /**
     * SPANs inside the header row's cells, carrying the column captions Menge, Ident-Nr,
     * Katalogs., Bezeichnung and Name.
     */
    private Element                 elementHeadBestMenge;
    private Element                 elementHeadIdent;
    private Element                 elementHeadKatalogSeite;
    private Element                 elementHeadBezeichD;
    private Element                 elementHeadBezeichE;

    /**
     * The TR with id "ProtoRow": the single item row built under the header, filled with
     * placeholder text and empty inputs.
     */
    private Element                 elementProtoRow;

    /**
     * Quantity and remark text inputs of the prototype row. Their name attributes are "mg_501" and
     * "be_501", while their ids are just "mg_" and "be_".
     */
    private Element                 elementMg_;
    private Element                 elementBe_;

    /**
     * Hidden inputs named "Kat_Ort" and "preis" in the prototype row's first cell, read by the
     * row's basket link handler.
     */
    private Element                 elementKatOrt;
    private Element                 elementPreis;
    /**
     * SPANs in the prototype row holding placeholder text: "gr", "katalogs", "ortsnummer",
     * "bezeichd" and "bezeiche".
     */
    private Element                 elementIdentNr;
    private Element                 elementKatalogS;
    private Element                 elementOrtsNr;
    private Element                 elementBemerkLink;
    private Element                 elementBezeichD;

    private Element                 elementBezeichE;
    /**
     * Anchor around the basket image; its onclick sends the row's values through selectQty.
     */
    private Element                 elementBestLink;

    /**
     * Builds the document right away, so every getter returns a non-null element once construction
     * finishes.
     */
    public Datenall()
    {
       buildDocument();
    }

    /**
     * Creates the whole page top-down with DOM calls: head children first, then the body's
     * attributes, then the body's nested content. It reuses element1 to element7 by nesting depth,
     * so elementN is always the current node at depth N. Each reassignment moves on to a sibling,
     * which is why every child must be appended before its variable is reused.
     */
    public void buildDocument()
    {
       // Obtains the Xerces HTML DOM implementation and asks it for a new HTML document; the
       // string passed is the title argument of createHTMLDocument.
       HTMLDOMImplementationImpl domImpl = (HTMLDOMImplementationImpl)HTMLDOMImplementationImpl.getHTMLDOMImplementation();
       m_document = (HTMLDocumentImpl)domImpl.createHTMLDocument("HTML");
     	 // element1 to element7 track nesting depth. attribute1 is used only for BODY attributes
     	 // and attribute2 for all others.
     	 Element element1, element2, element3, element4, element5, element6, element7;
  	   Attr  attribute1, attribute2;
	    HTMLElement htmlElement;

       m_document.getDocumentElement();
       HTMLElement head = ((HTMLDocumentImpl) m_document).getHead();
         // META element with name and content attributes, appended as the first child of HEAD.
         element1 = m_document.createElement("META");
         head.appendChild(element1);
          // Each attribute follows the same pattern: it is created, attached with
          // setAttributeNode, and only then given its value as a child text node. The Attr is a
          // live node, so text appended after attaching still becomes its value.
          attribute2 = m_document.createAttribute("name");
          element1.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("generator"));
          attribute2 = m_document.createAttribute("content");
          element1.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("HTML Tidy for Linux/x86 (vers 1st July 2003), see www.w3.org"));
         element1 = m_document.createElement("STYLE");
         head.appendChild(element1);
          attribute2 = m_document.createAttribute("type");
          element1.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("text/css"));
          element1.appendChild(m_document.createTextNode("\n/*"));
          element1.appendChild(m_document.createTextNode("*/"));
          // Sets the Verdana/Arial/sans-serif font stack on common block and inline tags. The
          // three span classes that follow differ in size: normal is 11pt, kleiner is 10pt, and
          // grossfett is 16pt bold.
          element1.appendChild(m_document.createTextNode("\np,h1,h2,h3,h4,ul,ol,li,div,td,th,address,blockquote,nobr,b,i { font-family:Verdana,Arial,sans-serif; }"));
          element1.appendChild(m_document.createTextNode("\nspan.normal{font-size: 11pt; font-family: Verdana,Arial,sans-serif; }"));
          element1.appendChild(m_document.createTextNode("\nspan.kleiner{font-size: 10pt; font-family: Verdana,Arial,sans-serif; }"));
          element1.appendChild(m_document.createTextNode("\nspan.grossfett{font-size: 16pt; font-family: Verdana,Arial,sans-serif; font-weight: bold; }"));
          element1.appendChild(m_document.createTextNode("\n/*"));
          element1.appendChild(m_document.createTextNode("*/"));
         // Inline script block. Its body is written as separate text nodes that serialize as one
         // contiguous script source, because each node begins with its own newline.
         element1 = m_document.createElement("SCRIPT");
         head.appendChild(element1);
          attribute2 = m_document.createAttribute("language");
          element1.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("JavaScript"));
          attribute2 = m_document.createAttribute("type");
          element1.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("text/javascript"));
          element1.appendChild(m_document.createTextNode("\n//"));
          // Together with the "//-->" line at the end, this wraps the function definitions in an
          // HTML comment marker that browsers ignore inside SCRIPT.
          element1.appendChild(m_document.createTextNode("\n<!--"));
          // selectQty copies the first two "$"-separated parts of the quantity field's name into
          // artnr, so a name "4711$A$x" yields "4711$A". It also copies the quantity, location,
          // remark and price values, sets funktion to 'additem' and submits the selectqty form.
          element1.appendChild(m_document.createTextNode("\n  function selectQty(qty,katort,bemk,pr)"));
          element1.appendChild(m_document.createTextNode("\n  {"));
          element1.appendChild(m_document.createTextNode("\n    document.selectqty.artnr.value=qty.name.split(\"$\")[0]+\"$\"+qty.name.split(\"$\")[1];"));
          element1.appendChild(m_document.createTextNode("\n  document.selectqty.menge.value=qty.value;"));
          element1.appendChild(m_document.createTextNode("\n  document.selectqty.ortsnr.value=katort.value;"));
          element1.appendChild(m_document.createTextNode("\n  document.selectqty.bemerk.value=bemk.value;"));
          element1.appendChild(m_document.createTextNode("\n  document.selectqty.prs.value=pr.value;"));
          element1.appendChild(m_document.createTextNode("\n  document.selectqty.funktion.value='additem';"));
          element1.appendChild(m_document.createTextNode("\n  document.selectqty.submit();"));
          element1.appendChild(m_document.createTextNode("\n  } "));
          // gettml fills the same hidden fields as selectQty, including funktion 'additem', but
          // does not submit. Instead it opens url in a 600x300 window named 'tml' and returns
          // false.
          element1.appendChild(m_document.createTextNode("\n  function gettml(qty,katort,bemk,pr,url)"));
          element1.appendChild(m_document.createTextNode("\n  {"));
          element1.appendChild(m_document.createTextNode("\n    document.selectqty.artnr.value=qty.name.split(\"$\")[0]+\"$\"+qty.name.split(\"$\")[1];"));
          element1.appendChild(m_document.createTextNode("\n  document.selectqty.menge.value=qty.value;"));
          element1.appendChild(m_document.createTextNode("\n  document.selectqty.ortsnr.value=katort.value;"));
          element1.appendChild(m_document.createTextNode("\n  document.selectqty.bemerk.value=bemk.value;"));
          element1.appendChild(m_document.createTextNode("\n  document.selectqty.prs.value=pr.value;"));
          element1.appendChild(m_document.createTextNode("\n  document.selectqty.funktion.value='additem';"));
          element1.appendChild(m_document.createTextNode("\n  window.open(url,'tml','menubar=no,height=300,width=600');"));
          element1.appendChild(m_document.createTextNode("\n  return false;"));
          element1.appendChild(m_document.createTextNode("\n  }"));
          // save_tml writes its three arguments into the hidden nennb, laenge and werknrx inputs,
          // then submits selectqty. It leaves the fields that selectQty or gettml set earlier
          // unchanged, so those values go out with the same post.
          element1.appendChild(m_document.createTextNode("\n  function save_tml(nennb,laenge,werknrx)"));
          element1.appendChild(m_document.createTextNode("\n  {"));
          element1.appendChild(m_document.createTextNode("\n    document.selectqty.nennb.value=nennb;"));
          element1.appendChild(m_document.createTextNode("\n    document.selectqty.laenge.value=laenge;"));
          element1.appendChild(m_document.createTextNode("\n    document.selectqty.werknrx.value=werknrx;"));
         element1.appendChild(m_document.createTextNode("\n  document.selectqty.submit();"));
         element1.appendChild(m_document.createTextNode("\n  }"));
         element1.appendChild(m_document.createTextNode("\n\n//-->"));
         element1.appendChild(m_document.createTextNode("\n//"));
         // Second SCRIPT element, with no inline body, loading wklib.js by its src attribute.
         element1 = m_document.createElement("SCRIPT");
         head.appendChild(element1);
          attribute2 = m_document.createAttribute("language");
          element1.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("JavaScript"));
          attribute2 = m_document.createAttribute("src");
          element1.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("wklib.js"));
          attribute2 = m_document.createAttribute("type");
          element1.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("text/javascript"));
     // Switches from the HEAD to the BODY that the document already contains. The commented markup
     // below shows the attribute set the following lines recreate.
     htmlElement = ((HTMLDocumentImpl) m_document).getBody();
         //  <body bgcolor="#5683B2" text="#FFFFFF" link="#FFFFFF" vlink="#FFFFFF" alink="#FFFFFF" color="#FFFFFF" onload="do_at_begin('bd');" id="bd">
      attribute1 = m_document.createAttribute("bgcolor");
      htmlElement.setAttributeNode(attribute1);
      attribute1.appendChild(m_document.createTextNode("#5683B2"));
      attribute1 = m_document.createAttribute("text");
      htmlElement.setAttributeNode(attribute1);
      attribute1.appendChild(m_document.createTextNode("#FFFFFF"));
      attribute1 = m_document.createAttribute("link");
      htmlElement.setAttributeNode(attribute1);
      attribute1.appendChild(m_document.createTextNode("#FFFFFF"));
      attribute1 = m_document.createAttribute("vlink");
      htmlElement.setAttributeNode(attribute1);
      attribute1.appendChild(m_document.createTextNode("#FFFFFF"));
      attribute1 = m_document.createAttribute("alink");
      htmlElement.setAttributeNode(attribute1);
      attribute1.appendChild(m_document.createTextNode("#FFFFFF"));
      attribute1 = m_document.createAttribute("color");
      htmlElement.setAttributeNode(attribute1);
      attribute1.appendChild(m_document.createTextNode("#FFFFFF"));
      // The onload handler calls do_at_begin with 'bd', the id assigned to this same BODY a few
      // lines further down.
      attribute1 = m_document.createAttribute("onload");
      htmlElement.setAttributeNode(attribute1);
      attribute1.appendChild(m_document.createTextNode("do_at_begin('bd');"));
        // The body is captured as elementBd before its id is set. Order does not matter here,
        // because the field holds the node, not a snapshot.
        elementBd =  (Element) htmlElement;
      attribute1 = m_document.createAttribute("id");
      htmlElement.setAttributeNode(attribute1);
      attribute1.appendChild(m_document.createTextNode("bd"));
        // Empty overlay DIV with id "overDiv", styled absolutely positioned with z-index 1 and a
        // visibility value of "hide".
        element1 = m_document.createElement("DIV");
        htmlElement.appendChild(element1);
        elementOverDiv =  (Element) element1;
          attribute2 = m_document.createAttribute("id");
          element1.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("overDiv"));
          attribute2 = m_document.createAttribute("style");
          element1.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("position:absolute; visibility:hide;z-index:1;"));
    // A lone non-breaking space gives overDiv a text child, which is the node setTextOverDiv later
    // overwrites.
    element1.appendChild(m_document.createTextNode("\u00A0"));
        // Centered DIV with id "output" that holds the caption, both forms and the table.
        element1 = m_document.createElement("DIV");
        htmlElement.appendChild(element1);
          attribute2 = m_document.createAttribute("align");
          element1.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("center"));
        elementOutput =  (Element) element1;
          attribute2 = m_document.createAttribute("id");
          element1.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("output"));
        // Caption SPAN in the grossfett class with initial text "Maschine:". That text node is
        // what setTextMaschId replaces.
        element2 = m_document.createElement("SPAN");
        element1.appendChild(element2);
        elementMaschId =  (Element) element2;
          attribute2 = m_document.createAttribute("id");
          element2.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("MaschId"));
          attribute2 = m_document.createAttribute("align");
          element2.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("center"));
          attribute2 = m_document.createAttribute("class");
          element2.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("grossfett"));
    element2.appendChild(m_document.createTextNode("Maschine:"));
        element1.appendChild(m_document.createElement("BR"));
        // The selectqty form posts to Bestellall.po with target "bestelld", so the response loads
        // in the window or frame of that name rather than in this page.
        element2 = m_document.createElement("FORM");
        element1.appendChild(element2);
          attribute2 = m_document.createAttribute("action");
          element2.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("Bestellall.po"));
          attribute2 = m_document.createAttribute("target");
          element2.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("bestelld"));
          attribute2 = m_document.createAttribute("method");
          element2.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("post"));
          attribute2 = m_document.createAttribute("name");
          element2.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("selectqty"));
        elementSelectqty =  (Element) element2;
          attribute2 = m_document.createAttribute("id");
          element2.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("selectqty"));
        // The first six hidden inputs, artnr, menge, ortsnr, bemerk, prs and funktion, are set by
        // selectQty and gettml. The next three, nennb, laenge and werknrx, are set by save_tml.
        // Each carries only type and name, so it starts with no value.
        element3 = m_document.createElement("INPUT");
        element2.appendChild(element3);
          attribute2 = m_document.createAttribute("type");
          element3.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("hidden"));
          attribute2 = m_document.createAttribute("name");
          element3.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("artnr"));
        element3 = m_document.createElement("INPUT");
        element2.appendChild(element3);
          attribute2 = m_document.createAttribute("type");
          element3.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("hidden"));
          attribute2 = m_document.createAttribute("name");
          element3.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("menge"));
        element3 = m_document.createElement("INPUT");
        element2.appendChild(element3);
          attribute2 = m_document.createAttribute("type");
          element3.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("hidden"));
          attribute2 = m_document.createAttribute("name");
          element3.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("ortsnr"));
        element3 = m_document.createElement("INPUT");
        element2.appendChild(element3);
          attribute2 = m_document.createAttribute("type");
          element3.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("hidden"));
          attribute2 = m_document.createAttribute("name");
          element3.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("bemerk"));
        element3 = m_document.createElement("INPUT");
        element2.appendChild(element3);
          attribute2 = m_document.createAttribute("type");
          element3.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("hidden"));
          attribute2 = m_document.createAttribute("name");
          element3.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("prs"));
        element3 = m_document.createElement("INPUT");
        element2.appendChild(element3);
          attribute2 = m_document.createAttribute("type");
          element3.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("hidden"));
          attribute2 = m_document.createAttribute("name");
          element3.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("funktion"));
        element3 = m_document.createElement("INPUT");
        element2.appendChild(element3);
          attribute2 = m_document.createAttribute("type");
          element3.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("hidden"));
          attribute2 = m_document.createAttribute("name");
          element3.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("nennb"));
        element3 = m_document.createElement("INPUT");
        element2.appendChild(element3);
          attribute2 = m_document.createAttribute("type");
          element3.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("hidden"));
          attribute2 = m_document.createAttribute("name");
          element3.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("laenge"));
        element3 = m_document.createElement("INPUT");
        element2.appendChild(element3);
          attribute2 = m_document.createAttribute("type");
          element3.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("hidden"));
          attribute2 = m_document.createAttribute("name");
          element3.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("werknrx"));
        // Second form, inputqty, appended to the output DIV after selectqty. It has the same
        // action, target and method but holds the visible table instead of hidden fields.
        element2 = m_document.createElement("FORM");
		     element1.appendChild(element2);
          attribute2 = m_document.createAttribute("action");
          element2.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("Bestellall.po"));
          attribute2 = m_document.createAttribute("target");
          element2.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("bestelld"));
          attribute2 = m_document.createAttribute("method");
          element2.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("post"));
          attribute2 = m_document.createAttribute("name");
          element2.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("inputqty"));
        elementInputqty =  (Element) element2;
          attribute2 = m_document.createAttribute("id");
          element2.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("inputqty"));
        // Result table "Ergebnis": 700 wide, border 1, cellspacing 0, cellpadding 4. It contains
        // the header row and the prototype row.
        element3 = m_document.createElement("TABLE");
        element2.appendChild(element3);
          attribute2 = m_document.createAttribute("width");
          element3.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("700"));
          attribute2 = m_document.createAttribute("border");
          element3.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("1"));
          attribute2 = m_document.createAttribute("cellspacing");
          element3.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("0"));
          attribute2 = m_document.createAttribute("cellpadding");
          element3.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("4"));
        elementErgebnis =  (Element) element3;
          attribute2 = m_document.createAttribute("id");
          element3.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("Ergebnis"));
        // Header row "HeadRow". Each of its first five cells is a centered TD holding one kleiner
        // SPAN with a caption.
        element4 = m_document.createElement("TR");
        element3.appendChild(element4);
        elementHeadRow =  (Element) element4;
          attribute2 = m_document.createAttribute("id");
          element4.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("HeadRow"));
        // First header cell. This create-TD, align, SPAN, class, id, caption pattern repeats for
        // each of the five captions.
        element5 = m_document.createElement("TD");
        element4.appendChild(element5);
          attribute2 = m_document.createAttribute("align");
          element5.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("center"));
        element6 = m_document.createElement("SPAN");
        element5.appendChild(element6);
          attribute2 = m_document.createAttribute("class");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("kleiner"));
        elementHeadBestMenge =  (Element) element6;
          attribute2 = m_document.createAttribute("id");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("HeadBestMenge"));
    element6.appendChild(m_document.createTextNode("Menge"));
        element5 = m_document.createElement("TD");
        element4.appendChild(element5);
          attribute2 = m_document.createAttribute("align");
          element5.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("center"));
        element6 = m_document.createElement("SPAN");
        element5.appendChild(element6);
          attribute2 = m_document.createAttribute("class");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("kleiner"));
        elementHeadIdent =  (Element) element6;
          attribute2 = m_document.createAttribute("id");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("HeadIdent"));
    element6.appendChild(m_document.createTextNode("Ident-Nr"));
        element5 = m_document.createElement("TD");
        element4.appendChild(element5);
          attribute2 = m_document.createAttribute("align");
          element5.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("center"));
        element6 = m_document.createElement("SPAN");
        element5.appendChild(element6);
          attribute2 = m_document.createAttribute("class");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("kleiner"));
        elementHeadKatalogSeite =  (Element) element6;
          attribute2 = m_document.createAttribute("id");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("HeadKatalogSeite"));
    element6.appendChild(m_document.createTextNode("Katalogs."));
        element5 = m_document.createElement("TD");
        element4.appendChild(element5);
          attribute2 = m_document.createAttribute("align");
          element5.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("center"));
        element6 = m_document.createElement("SPAN");
        element5.appendChild(element6);
          attribute2 = m_document.createAttribute("class");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("kleiner"));
        elementHeadBezeichD =  (Element) element6;
          attribute2 = m_document.createAttribute("id");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("HeadBezeichD"));
    element6.appendChild(m_document.createTextNode("Bezeichnung"));
        element5 = m_document.createElement("TD");
        element4.appendChild(element5);
          attribute2 = m_document.createAttribute("align");
          element5.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("center"));
        element6 = m_document.createElement("SPAN");
        element5.appendChild(element6);
          attribute2 = m_document.createAttribute("class");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("kleiner"));
        elementHeadBezeichE =  (Element) element6;
          attribute2 = m_document.createAttribute("id");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("HeadBezeichE"));
    element6.appendChild(m_document.createTextNode("Name"));
        // Sixth, empty header cell. It brings the header to six columns to match the prototype
        // row: inputs, Ident-Nr, catalog/location, description link, name and basket link.
        element4.appendChild(m_document.createElement("TD"));
        // Prototype item row, appended directly after the header row in the same table.
        element4 = m_document.createElement("TR");
        element3.appendChild(element4);
        elementProtoRow =  (Element) element4;
          attribute2 = m_document.createAttribute("id");
          element4.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("ProtoRow"));
          // Hover feedback: the row background switches to one color on mouseover and back to the
          // body's bgcolor value, #5683B2, on mouseout.
          attribute2 = m_document.createAttribute("onmouseover");
          element4.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("this.style.backgroundColor='#5683D2'"));
          attribute2 = m_document.createAttribute("onmouseout");
          element4.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("this.style.backgroundColor='#5683B2'"));
        element5 = m_document.createElement("TD");
        element4.appendChild(element5);
          attribute2 = m_document.createAttribute("align");
          element5.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("center"));
        // Quantity input named "mg_501": 4 characters wide, at most 5 characters, empty initial
        // value. Its name is what the basket link's onclick passes to selectQty as qty.
        element6 = m_document.createElement("INPUT");
        element5.appendChild(element6);
          attribute2 = m_document.createAttribute("type");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("text"));
          attribute2 = m_document.createAttribute("name");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("mg_501"));
          attribute2 = m_document.createAttribute("size");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("4"));
          attribute2 = m_document.createAttribute("value");
          element6.setAttributeNode(attribute2);
          // The value attribute gets an empty text node, so the serialized input carries an
          // explicit empty value.
          attribute2.appendChild(m_document.createTextNode(""));

          attribute2 = m_document.createAttribute("maxlength");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("5"));
        elementMg_ =  (Element) element6;
          attribute2 = m_document.createAttribute("id");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("mg_"));
        // Remark input named "be_501": 10 characters wide, at most 25 characters, also starting
        // empty. It sits in the same cell as the quantity input.
        element6 = m_document.createElement("INPUT");
        element5.appendChild(element6);
          attribute2 = m_document.createAttribute("type");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("text"));
          attribute2 = m_document.createAttribute("name");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("be_501"));
          attribute2 = m_document.createAttribute("size");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("10"));
          attribute2 = m_document.createAttribute("value");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode(""));

          attribute2 = m_document.createAttribute("maxlength");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("25"));
        elementBe_ =  (Element) element6;
          attribute2 = m_document.createAttribute("id");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("be_"));
        // Hidden input "Kat_Ort". Its value is passed to selectQty as katort and becomes the
        // form's ortsnr field. It has no value until a caller sets one.
        element6 = m_document.createElement("INPUT");
        element5.appendChild(element6);
          attribute2 = m_document.createAttribute("type");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("hidden"));
          attribute2 = m_document.createAttribute("name");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("Kat_Ort"));
        elementKatOrt =  (Element) element6;
          attribute2 = m_document.createAttribute("id");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("KatOrt"));
        // Hidden input "preis" in the same first cell. selectQty copies its value into the form's
        // prs field.
        element6 = m_document.createElement("INPUT");
        element5.appendChild(element6);
          attribute2 = m_document.createAttribute("type");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("hidden"));
          attribute2 = m_document.createAttribute("name");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("preis"));
        elementPreis =  (Element) element6;
          attribute2 = m_document.createAttribute("id");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("preis"));
        element5 = m_document.createElement("TD");
        element4.appendChild(element5);
          attribute2 = m_document.createAttribute("align");
          element5.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("center"));
        // Ident-Nr cell: a SPAN with placeholder text "gr" followed by a BR, in the second column.
        element6 = m_document.createElement("SPAN");
        element5.appendChild(element6);
          attribute2 = m_document.createAttribute("class");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("kleiner"));
        elementIdentNr =  (Element) element6;
          attribute2 = m_document.createAttribute("id");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("IdentNr"));
    element6.appendChild(m_document.createTextNode("gr"));
        element5.appendChild(m_document.createElement("BR"));
        element5 = m_document.createElement("TD");
        element4.appendChild(element5);
          attribute2 = m_document.createAttribute("align");
          element5.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("center"));
        // The third column stacks two SPANs separated by a BR: KatalogS with placeholder
        // "katalogs" and OrtsNr with placeholder "ortsnummer".
        element6 = m_document.createElement("SPAN");
        element5.appendChild(element6);
          attribute2 = m_document.createAttribute("class");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("kleiner"));
        elementKatalogS =  (Element) element6;
          attribute2 = m_document.createAttribute("id");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("KatalogS"));
    element6.appendChild(m_document.createTextNode("katalogs"));
        element5.appendChild(m_document.createElement("BR"));
        element6 = m_document.createElement("SPAN");
        element5.appendChild(element6);
          attribute2 = m_document.createAttribute("class");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("kleiner"));
        elementOrtsNr =  (Element) element6;
          attribute2 = m_document.createAttribute("id");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("OrtsNr"));
    element6.appendChild(m_document.createTextNode("ortsnummer"));
        element5 = m_document.createElement("TD");
        element4.appendChild(element5);
          attribute2 = m_document.createAttribute("align");
          element5.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("center"));
        // Description link in the fourth column. Its href is javascript:void(0), so clicking does
        // not navigate, and it calls wkshow('bemerkung','statusz') on mouseover and nd() on
        // mouseout. Neither function is defined in the inline script block above.
        element6 = m_document.createElement("A");
        element5.appendChild(element6);
          attribute2 = m_document.createAttribute("href");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("javascript:void(0);"));
          attribute2 = m_document.createAttribute("onmouseover");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("wkshow('bemerkung','statusz');"));
          attribute2 = m_document.createAttribute("onmouseout");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("nd();"));
        elementBemerkLink =  (Element) element6;
          attribute2 = m_document.createAttribute("id");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("BemerkLink"));
        // BezeichD SPAN nested inside the description link, with placeholder "bezeichd". A BR
        // follows it in the cell, outside the link.
        element7 = m_document.createElement("SPAN");
        element6.appendChild(element7);
          attribute2 = m_document.createAttribute("class");
          element7.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("kleiner"));
        elementBezeichD =  (Element) element7;
          attribute2 = m_document.createAttribute("id");
          element7.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("BezeichD"));
    element7.appendChild(m_document.createTextNode("bezeichd"));
        element5.appendChild(m_document.createElement("BR"));
        element5 = m_document.createElement("TD");
        element4.appendChild(element5);
          attribute2 = m_document.createAttribute("align");
          element5.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("center"));
        // Fifth column: BezeichE SPAN with placeholder "bezeiche".
        element6 = m_document.createElement("SPAN");
        element5.appendChild(element6);
          attribute2 = m_document.createAttribute("class");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("kleiner"));
        elementBezeichE =  (Element) element6;
          attribute2 = m_document.createAttribute("id");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("BezeichE"));
    element6.appendChild(m_document.createTextNode("bezeiche"));
        element5 = m_document.createElement("TD");
        element4.appendChild(element5);
          attribute2 = m_document.createAttribute("align");
          element5.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("center"));
        // Basket link in the sixth column. Its href is empty, and the onclick returns false, which
        // cancels the default navigation.
        element6 = m_document.createElement("A");
        element5.appendChild(element6);
          attribute2 = m_document.createAttribute("href");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode(""));
          attribute2 = m_document.createAttribute("onclick");
          element6.setAttributeNode(attribute2);
          // Passes the row's quantity, location, remark and price inputs to selectQty by their
          // name attributes, which is why those names must match the INPUT names created above.
          attribute2.appendChild(m_document.createTextNode("selectQty(mg_501,Kat_Ort,be_501,preis);return false;"));
        elementBestLink =  (Element) element6;
          attribute2 = m_document.createAttribute("id");
          element6.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("BestLink"));
        // Basket image media/korb.gif, 47x30 with no border. It is the anchor's only child, so
        // BestLink has no direct text.
        element7 = m_document.createElement("IMG");
        element6.appendChild(element7);
          attribute2 = m_document.createAttribute("border");
          element7.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("0"));
          attribute2 = m_document.createAttribute("src");
          element7.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("media/korb.gif"));
          attribute2 = m_document.createAttribute("width");
          element7.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("47"));
          attribute2 = m_document.createAttribute("height");
          element7.setAttributeNode(attribute2);
          attribute2.appendChild(m_document.createTextNode("30"));

    }

    /**
     * There is one getter for each element field, and each returns the live node. Changing,
     * cloning or removing the returned element affects m_document directly. Each returns null only
     * if buildDocument has not assigned the field.
     */
    public Element getElementBd() {
        return this.elementBd;
    }
    public Element getElementBe_() {
        return this.elementBe_;
    }
    public Element getElementBemerkLink() {
        return this.elementBemerkLink;
    }
    public Element getElementBestLink() {
        return this.elementBestLink;
    }
    public Element getElementBezeichD() {
        return this.elementBezeichD;
    }
    public Element getElementBezeichE() {
        return this.elementBezeichE;
    }
    public Element getElementErgebnis() {
        return this.elementErgebnis;
    }
    public Element getElementHeadBestMenge() {
        return this.elementHeadBestMenge;
    }
    public Element getElementHeadBezeichD() {
        return this.elementHeadBezeichD;
    }
    public Element getElementHeadBezeichE() {
        return this.elementHeadBezeichE;
    }
    public Element getElementHeadIdent() {
        return this.elementHeadIdent;
    }
    public Element getElementHeadKatalogSeite() {
        return this.elementHeadKatalogSeite;
    }
    public Element getElementHeadRow() {
        return this.elementHeadRow;
    }
    public Element getElementIdentNr() {
        return this.elementIdentNr;
    }
    public Element getElementInputqty() {
        return this.elementInputqty;
    }
    public Element getElementKatOrt() {
        return this.elementKatOrt;
    }
    public Element getElementKatalogS() {
        return this.elementKatalogS;
    }
    public Element getElementMaschId() {
        return this.elementMaschId;
    }
    public Element getElementMg_() {
        return this.elementMg_;
    }
    public Element getElementOrtsNr() {
        return this.elementOrtsNr;
    }
    public Element getElementOutput() {
        return this.elementOutput;
    }
    public Element getElementOverDiv() {
        return this.elementOverDiv;
    }
    public Element getElementPreis() {
        return this.elementPreis;
    }
    /**
     * Returns the prototype item row. It stays attached to the Ergebnis table, so callers that
     * clone it for more rows still have this original in the document.
     */
    public Element getElementProtoRow() {
        return this.elementProtoRow;
    }
    public Element getElementSelectqty() {
        return this.elementSelectqty;
    }


    /**
     * There is one setter for each element field. Each asks XMLCUtil.getFirstText for the
     * element's Text node and replaces that node's data with value. No new node is created, so the
     * element's other children stay as they are.
     */
    public void setTextBd(String value) {
       Text text = XMLCUtil.getFirstText(this.elementBd);
       text.setData(value);
    }
    public void setTextBe_(String value) {
       Text text = XMLCUtil.getFirstText(this.elementBe_);
       text.setData(value);
    }
    public void setTextBemerkLink(String value) {
       Text text = XMLCUtil.getFirstText(this.elementBemerkLink);
       text.setData(value);
    }
    public void setTextBestLink(String value) {
       Text text = XMLCUtil.getFirstText(this.elementBestLink);
       text.setData(value);
    }
    public void setTextBezeichD(String value) {
       Text text = XMLCUtil.getFirstText(this.elementBezeichD);
       text.setData(value);
    }
    public void setTextBezeichE(String value) {
       Text text = XMLCUtil.getFirstText(this.elementBezeichE);
       text.setData(value);
    }
    public void setTextErgebnis(String value) {
       Text text = XMLCUtil.getFirstText(this.elementErgebnis);
       text.setData(value);
    }
    public void setTextHeadBestMenge(String value) {
       Text text = XMLCUtil.getFirstText(this.elementHeadBestMenge);
       text.setData(value);
    }
    public void setTextHeadBezeichD(String value) {
       Text text = XMLCUtil.getFirstText(this.elementHeadBezeichD);
       text.setData(value);
    }
    public void setTextHeadBezeichE(String value) {
       Text text = XMLCUtil.getFirstText(this.elementHeadBezeichE);
       text.setData(value);
    }
    public void setTextHeadIdent(String value) {
       Text text = XMLCUtil.getFirstText(this.elementHeadIdent);
       text.setData(value);
    }
    public void setTextHeadKatalogSeite(String value) {
       Text text = XMLCUtil.getFirstText(this.elementHeadKatalogSeite);
       text.setData(value);
    }
    public void setTextHeadRow(String value) {
       Text text = XMLCUtil.getFirstText(this.elementHeadRow);
       text.setData(value);
    }
    public void setTextIdentNr(String value) {
       Text text = XMLCUtil.getFirstText(this.elementIdentNr);
       text.setData(value);
    }
    public void setTextInputqty(String value) {
       Text text = XMLCUtil.getFirstText(this.elementInputqty);
       text.setData(value);
    }
    public void setTextKatOrt(String value) {
       Text text = XMLCUtil.getFirstText(this.elementKatOrt);
       text.setData(value);
    }
    public void setTextKatalogS(String value) {
       Text text = XMLCUtil.getFirstText(this.elementKatalogS);
       text.setData(value);
    }
    /**
     * Replaces the "Maschine:" caption created in buildDocument.
     */
    public void setTextMaschId(String value) {
       Text text = XMLCUtil.getFirstText(this.elementMaschId);
       text.setData(value);
    }
    public void setTextMg_(String value) {
       Text text = XMLCUtil.getFirstText(this.elementMg_);
       text.setData(value);
    }
    public void setTextOrtsNr(String value) {
       Text text = XMLCUtil.getFirstText(this.elementOrtsNr);
       text.setData(value);
    }
    public void setTextOutput(String value) {
       Text text = XMLCUtil.getFirstText(this.elementOutput);
       text.setData(value);
    }
    /**
     * Overwrites the non-breaking space that buildDocument placed in overDiv.
     */
    public void setTextOverDiv(String value) {
       Text text = XMLCUtil.getFirstText(this.elementOverDiv);
       text.setData(value);
    }
    public void setTextPreis(String value) {
       Text text = XMLCUtil.getFirstText(this.elementPreis);
       text.setData(value);
    }
    public void setTextProtoRow(String value) {
       Text text = XMLCUtil.getFirstText(this.elementProtoRow);
       text.setData(value);
    }
    /**
     * Targets the selectqty form element, whose children as built are hidden INPUTs only.
     */
    public void setTextSelectqty(String value) {
       Text text = XMLCUtil.getFirstText(this.elementSelectqty);
       text.setData(value);
    }

} // class Datenall
