package com.dornevan.xml.xmld;

import org.apache.html.dom.HTMLDocumentImpl;
import org.apache.xml.serialize.Method;

/**
 * An XMLObjectImpl holding an HTML document; it is written out as HTML unless the format names
 * another method.
 */
public class HTMLObjectImpl extends XMLObjectImpl
{
  public HTMLObjectImpl()
  {
    super(new HTMLDocumentImpl());
  }

  protected String getDefaultMethod()
  {
    return Method.HTML;
  }
}
