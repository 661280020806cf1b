/*
 * Component that both consumes and produces XML and applies itself to a DOM node or a JAXP Source,
 * writing into a Result with per-call parameters.
 */
package com.dornevan.webapp.xml;

import com.dornevan.webapp.util.Parameters;

import javax.xml.transform.Result;
import javax.xml.transform.Source;

import org.w3c.dom.Node;

public interface Transformer extends XMLProducer, XMLConsumer, XMLComponent {
  public void transformNode(Node node, Result result, Parameters params) throws Exception;
  public void transform(Source xmlSource, Result result, Parameters params) throws Exception;
}
