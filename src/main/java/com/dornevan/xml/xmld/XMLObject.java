package com.dornevan.xml.xmld;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.xml.serialize.OutputFormat;
import org.w3c.dom.Document;

/**
 * A DOM document that can write itself out as text, with the output method, encoding and
 * indentation the given OutputFormat names.
 */
public interface XMLObject extends Document
{
  /**
   * Returns the document serialized with the given format.
   */
  public String toDocument(OutputFormat format) throws IOException;

  /**
   * Writes the document serialized with the given format to the stream.
   */
  public void toDocument(OutputStream out, OutputFormat format) throws IOException;
}
