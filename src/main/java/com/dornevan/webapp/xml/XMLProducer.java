/*
 * Source of XML events that sends them to the consumer set on it.
 */
package com.dornevan.webapp.xml;

public interface XMLProducer {
  public void setConsumer(XMLConsumer consumer);
}
