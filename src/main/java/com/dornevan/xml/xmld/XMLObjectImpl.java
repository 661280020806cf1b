/*
 * Wraps a Xerces DocumentImpl so that it can be used as an org.w3c.dom.Document and also
 * serialized to a string or a stream. Each Document and Node method forwards to m_document, so the
 * wrapper holds no DOM state of its own, and nodes created through it are owned by the wrapped
 * document, not by the wrapper. Serializing looks up a SerializerFactory by the format's output
 * method. When the format names no method, getDefaultMethod fills it in, and afterwards the
 * caller's method is put back so the OutputFormat can be reused unchanged. Subclasses change the
 * default output by overriding getDefaultMethod, as the HTML variant does.
 */
package com.dornevan.xml.xmld;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xml.serialize.Method;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.Serializer;
import org.apache.xml.serialize.SerializerFactory;
import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;
import org.w3c.dom.UserDataHandler;

/**
 * An XMLObject that holds a Xerces document in m_document and passes every Document and Node
 * call on to it. Subclasses may build a new document and put it into m_document after the
 * constructor ran; the calls then go to that document.
 */
public class XMLObjectImpl implements XMLObject
{
  /**
   * The document all calls go to.
   */
  protected DocumentImpl m_document;

  /**
   * Starts with an empty document.
   */
  public XMLObjectImpl()
  {
    // Goes through the wrapping constructor so that m_document is set in one place.
    this(new DocumentImpl());
  }

  /**
   * Wraps the given document.
   */
  public XMLObjectImpl(DocumentImpl document)
  {
    // Only the reference is stored, so changes made through this object show in the passed
    // document and the other way round.
    m_document = document;
  }

  /**
   * The output method used when the format names none.
   */
  protected String getDefaultMethod()
  {
    // getSerializerFactory reads this only when the OutputFormat's method is null.
    return Method.XML;
  }

  public String toDocument(OutputFormat format) throws IOException
  {
    // The caller's method is saved because getSerializerFactory may write the default into the
    // format. The finally block restores it even when serializing throws, so a format passed in
    // with a null method is still null for the next call, possibly on a subclass with another
    // default.
    String method = format.getMethod();
    try {
      StringWriter writer = new StringWriter();
      Serializer serializer = getSerializerFactory(format).makeSerializer(writer, format);
      // The wrapped m_document is serialized, not this wrapper, so the serializer walks the Xerces
      // nodes directly.
      serializer.asDOMSerializer().serialize(m_document);
      return writer.toString();
    } finally {
      format.setMethod(method);
    }
  }

  public void toDocument(OutputStream out, OutputFormat format) throws IOException
  {
    String method = format.getMethod();
    try {
      // Same steps as the String variant, except that the serializer writes bytes to out, encoded
      // as the format names.
      Serializer serializer = getSerializerFactory(format).makeSerializer(out, format);
      serializer.asDOMSerializer().serialize(m_document);
      // Pushes buffered bytes through to the caller; out is not closed here.
      out.flush();
    } finally {
      format.setMethod(method);
    }
  }

  private SerializerFactory getSerializerFactory(OutputFormat format)
  {
    String method = format.getMethod();
    if (method == null) {
      method = getDefaultMethod();
      format.setMethod(method);
    }
    // The method name picks the factory, so it also picks the kind of serializer, for example XML
    // or HTML.
    return SerializerFactory.getSerializerFactory(method);
  }

  // --- Document

  public DocumentType getDoctype() { return m_document.getDoctype(); }
  /**
   * Each Document method from here on forwards unchanged to m_document; returned elements and
   * created nodes belong to m_document.
   */
  public DOMImplementation getImplementation() { return m_document.getImplementation(); }
  public Element getDocumentElement() { return m_document.getDocumentElement(); }
  public Element createElement(String tagName) throws DOMException { return m_document.createElement(tagName); }
  public DocumentFragment createDocumentFragment() { return m_document.createDocumentFragment(); }
  public Text createTextNode(String data) { return m_document.createTextNode(data); }
  public Comment createComment(String data) { return m_document.createComment(data); }
  public CDATASection createCDATASection(String data) throws DOMException { return m_document.createCDATASection(data); }
  public ProcessingInstruction createProcessingInstruction(String target, String data) throws DOMException { return m_document.createProcessingInstruction(target, data); }
  public Attr createAttribute(String name) throws DOMException { return m_document.createAttribute(name); }
  public EntityReference createEntityReference(String name) throws DOMException { return m_document.createEntityReference(name); }
  public NodeList getElementsByTagName(String tagname) { return m_document.getElementsByTagName(tagname); }
  /**
   * Imported and adopted nodes take m_document as their owner, so they can be appended through
   * this wrapper.
   */
  public Node importNode(Node importedNode, boolean deep) throws DOMException { return m_document.importNode(importedNode, deep); }
  public Element createElementNS(String namespaceURI, String qualifiedName) throws DOMException { return m_document.createElementNS(namespaceURI, qualifiedName); }
  public Attr createAttributeNS(String namespaceURI, String qualifiedName) throws DOMException { return m_document.createAttributeNS(namespaceURI, qualifiedName); }
  public NodeList getElementsByTagNameNS(String namespaceURI, String localName) { return m_document.getElementsByTagNameNS(namespaceURI, localName); }
  public Element getElementById(String elementId) { return m_document.getElementById(elementId); }
  public String getInputEncoding() { return m_document.getInputEncoding(); }
  public String getXmlEncoding() { return m_document.getXmlEncoding(); }
  public boolean getXmlStandalone() { return m_document.getXmlStandalone(); }
  public void setXmlStandalone(boolean xmlStandalone) throws DOMException { m_document.setXmlStandalone(xmlStandalone); }
  public String getXmlVersion() { return m_document.getXmlVersion(); }
  public void setXmlVersion(String xmlVersion) throws DOMException { m_document.setXmlVersion(xmlVersion); }
  public boolean getStrictErrorChecking() { return m_document.getStrictErrorChecking(); }
  public void setStrictErrorChecking(boolean strictErrorChecking) { m_document.setStrictErrorChecking(strictErrorChecking); }
  public String getDocumentURI() { return m_document.getDocumentURI(); }
  public void setDocumentURI(String documentURI) { m_document.setDocumentURI(documentURI); }
  public Node adoptNode(Node source) throws DOMException { return m_document.adoptNode(source); }
  public DOMConfiguration getDomConfig() { return m_document.getDomConfig(); }
  public void normalizeDocument() { m_document.normalizeDocument(); }
  public Node renameNode(Node n, String namespaceURI, String qualifiedName) throws DOMException { return m_document.renameNode(n, namespaceURI, qualifiedName); }

  // --- Node

  public String getNodeName() { return m_document.getNodeName(); }
  /**
   * Node calls also go to m_document, so parent and sibling lookups return the document's own
   * values (null for a document node), and appendChild adds to the wrapped tree.
   */
  public String getNodeValue() throws DOMException { return m_document.getNodeValue(); }
  public void setNodeValue(String nodeValue) throws DOMException { m_document.setNodeValue(nodeValue); }
  public short getNodeType() { return m_document.getNodeType(); }
  public Node getParentNode() { return m_document.getParentNode(); }
  public NodeList getChildNodes() { return m_document.getChildNodes(); }
  public Node getFirstChild() { return m_document.getFirstChild(); }
  public Node getLastChild() { return m_document.getLastChild(); }
  public Node getPreviousSibling() { return m_document.getPreviousSibling(); }
  public Node getNextSibling() { return m_document.getNextSibling(); }
  public NamedNodeMap getAttributes() { return m_document.getAttributes(); }
  /**
   * For a document node the DOM defines this as null.
   */
  public Document getOwnerDocument() { return m_document.getOwnerDocument(); }
  public Node insertBefore(Node newChild, Node refChild) throws DOMException { return m_document.insertBefore(newChild, refChild); }
  public Node replaceChild(Node newChild, Node oldChild) throws DOMException { return m_document.replaceChild(newChild, oldChild); }
  public Node removeChild(Node oldChild) throws DOMException { return m_document.removeChild(oldChild); }
  public Node appendChild(Node newChild) throws DOMException { return m_document.appendChild(newChild); }
  public boolean hasChildNodes() { return m_document.hasChildNodes(); }
  public Node cloneNode(boolean deep) { return m_document.cloneNode(deep); }
  public void normalize() { m_document.normalize(); }
  public boolean isSupported(String feature, String version) { return m_document.isSupported(feature, version); }
  public String getNamespaceURI() { return m_document.getNamespaceURI(); }
  public String getPrefix() { return m_document.getPrefix(); }
  public void setPrefix(String prefix) throws DOMException { m_document.setPrefix(prefix); }
  public String getLocalName() { return m_document.getLocalName(); }
  public boolean hasAttributes() { return m_document.hasAttributes(); }
  public String getBaseURI() { return m_document.getBaseURI(); }
  public short compareDocumentPosition(Node other) throws DOMException { return m_document.compareDocumentPosition(other); }
  public String getTextContent() throws DOMException { return m_document.getTextContent(); }
  public void setTextContent(String textContent) throws DOMException { m_document.setTextContent(textContent); }
  /**
   * The wrapper and m_document are different objects, so without the other == this check the
   * wrapper would not count as the same node as itself.
   */
  public boolean isSameNode(Node other) { return other == this || m_document.isSameNode(other); }
  public String lookupPrefix(String namespaceURI) { return m_document.lookupPrefix(namespaceURI); }
  public boolean isDefaultNamespace(String namespaceURI) { return m_document.isDefaultNamespace(namespaceURI); }
  public String lookupNamespaceURI(String prefix) { return m_document.lookupNamespaceURI(prefix); }
  public boolean isEqualNode(Node arg) { return m_document.isEqualNode(arg); }
  public Object getFeature(String feature, String version) { return m_document.getFeature(feature, version); }
  public Object setUserData(String key, Object data, UserDataHandler handler) { return m_document.setUserData(key, data, handler); }
  public Object getUserData(String key) { return m_document.getUserData(key); }
}
