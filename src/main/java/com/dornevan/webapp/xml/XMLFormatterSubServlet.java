/*
 * Renders a request's XML document to PDF with a FOP formatter chosen by the version setting and
 * hands the bytes back as the run's output. service takes the document from the run data, parsing
 * it first when it arrives as text, formats it into an in-memory buffer, may copy that buffer to
 * an output file kept under the base directory, and stores it as the output data. Each call builds
 * and sets up its own formatter, so no formatter state is shared between requests.
 */
package com.dornevan.webapp.xml;

import com.dornevan.webapp.WebAppConsts;
import com.dornevan.webapp.dispatcher.SubServlet;
import com.dornevan.webapp.util.IOUtils;
import com.dornevan.webapp.util.RunData;
import com.dornevan.xml.util.XercesParser;
import com.dornevan.xml.xmld.XMLObject;
import com.dornevan.xml.xmld.XMLObjectImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.Stack;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xml.serialize.OutputFormat;
import org.xml.sax.InputSource;

public class XMLFormatterSubServlet extends SubServlet {
  private Stack m_fmtStack;
  public XMLFormatterSubServlet() throws Throwable {
    m_fmtStack = new Stack();
  }
  public String getClassName() { return "XMLFormatterSubServlet"; }
  public void init(Object obj) throws Throwable {
    super.init(obj);
  }
  public Object service(Object obj) throws Throwable {
    Object result = null;
    RunData rundata = (RunData)obj;
    String version = getString("version");
    info("XMLFormatter started");
    Formatter formatter = getFormatter(version);
    // A document stored under "document" takes precedence over the default XMLObject of the
    // request; XMLTransformSubServlet's "string" format leaves it there as text.
    Object document = rundata.get("document");
    // A string is parsed with Xerces and wrapped; any other non-null value must already be an
    // XMLObject or the cast fails; null falls through to the check below.
    XMLObject xmlobject = document instanceof String ? new XMLObjectImpl((DocumentImpl)new XercesParser().parse(new InputSource(new StringReader((String)document)))) : (XMLObject)document;
    if(xmlobject == null)
      xmlobject = rundata.getXMLObject();
    // Any debug value at all, even false, turns on the dump of the input document.
    boolean writeFile = getString("debug") != null;
    if(writeFile)
      writeToFile(xmlobject, rundata.getBaseDir() + WebAppConsts.DEBUGDIRTRANS + "/" + "fop", "xml");
    rundata.setMimeType("application/pdf");
    // The output is buffered in memory, starting at 40960 bytes and growing as needed, so the same
    // bytes can be both written to a file and set as the output.
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(40960);
    formatter.format(xmlobject, byteArrayOutputStream, null);
    String outputFile = getArg(rundata, "output-file");
    if(outputFile != null) {
      // Throws before any directory is made when the path resolves outside the base directory.
      String filename = resolveOutputFile(rundata.getBaseDir(), outputFile);
      java.io.File file_obj = new java.io.File(IOUtils.pathComponent(filename));
      if(!file_obj.exists())
        file_obj.mkdirs();
      FileOutputStream fos = new FileOutputStream(filename);
      fos.write(byteArrayOutputStream.toByteArray());
      fos.close();
    }
    rundata.setOutputData(byteArrayOutputStream);
    putFormatter(formatter);
    return null;
  }
  /**
   * Builds a new formatter on each call: version "2" selects FOPFormatter2 and anything else,
   * including null, FOPFormatter; both are set up with no file and no parameters.
   */
  private synchronized Formatter getFormatter(String version)
    throws Exception {
    if("2".equals(version)) {
      FOPFormatter2 fopformatter2 = new FOPFormatter2();
      fopformatter2.setup(null, null);
      return fopformatter2;
    } else {
      FOPFormatter fopformatter = new FOPFormatter();
      fopformatter.setup(null, null);
      return fopformatter;
    }
  }
  private synchronized void putFormatter(Formatter formatter)
    throws Exception {
  }
  /**
   * Joins baseDir and outputFile as plain strings, then compares canonical paths: with base /app/
   * and ../x.pdf the target is /x.pdf, which does not start with /app/, so IOException is thrown.
   * The joined, non-canonical name is what is returned; an empty baseDir is checked against the
   * working directory.
   */
  private static String resolveOutputFile(String baseDir, String outputFile) throws IOException {
    String filename = baseDir + outputFile;
    String base = new File(baseDir == null || baseDir.length() == 0 ? "." : baseDir).getCanonicalPath();
    String target = new File(filename).getCanonicalPath();
    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    if(!target.equals(base) && !target.startsWith(prefix))
      throw new IOException("Output file outside base directory: " + outputFile);
    return filename;
  }
  /**
   * Creates the directory part of filename if absent, then writes the document serialized with the
   * given method as ISO-8859-1, indented, with lines up to 256 wide.
   */
  private void writeToFile(XMLObject xmlobject, String filename, String method)
    throws Throwable {
    java.io.File file_obj = new java.io.File(IOUtils.pathComponent(filename));
    if(!file_obj.exists())
      file_obj.mkdirs();
    PrintWriter printwriter = new PrintWriter(new OutputStreamWriter(new FileOutputStream(filename), "iso-8859-1"));
    OutputFormat outputformat = new OutputFormat();
    outputformat.setMethod(method);
    outputformat.setEncoding("iso-8859-1");
    outputformat.setIndenting(true);
    outputformat.setLineWidth(256);
    printwriter.print(xmlobject.toDocument(outputformat));
    printwriter.close();
  }
}
