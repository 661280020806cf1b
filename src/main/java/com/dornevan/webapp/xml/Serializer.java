/*
 * Consumes SAX events, writes them to a set output stream and names its MIME type.
 */
package com.dornevan.webapp.xml;

import java.io.OutputStream;

public interface Serializer extends XMLConsumer {
  public void setOutputStream(OutputStream out);
  public String getMimeType();
}
