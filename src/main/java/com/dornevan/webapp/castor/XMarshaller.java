package com.dornevan.webapp.castor;

import org.exolab.castor.xml.Marshaller;
import org.w3c.dom.Node;

/**
 * A Castor Marshaller that writes into a DOM node, such as an XMLObject.
 */
public class XMarshaller extends Marshaller
{
  public XMarshaller(Node node)
  {
    // Output goes into the given node rather than to a writer or stream.
    super(node);
  }
}
