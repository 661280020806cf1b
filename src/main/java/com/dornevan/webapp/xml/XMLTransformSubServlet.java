/*
 * Applies a stylesheet component to an XML document held in the run data and stores the result for
 * the next step. service picks the input document, gets the Transformer from the application's
 * XMLManager, passes the request's remaining arguments plus the script environment and run data as
 * stylesheet parameters, and collects the output either as a DOM document or, with format
 * "string", as text. A DOM result can be dumped for debugging and written to an output file and is
 * stored as an XMLObject, while text goes to the "document" entry that XMLFormatterSubServlet
 * parses.
 */
package com.dornevan.webapp.xml;

import com.dornevan.webapp.WebAppConsts;
import com.dornevan.webapp.dispatcher.SubServlet;
import com.dornevan.webapp.util.IOUtils;
import com.dornevan.webapp.util.Parameters;
import com.dornevan.webapp.util.RunData;
import com.dornevan.xml.xmld.XMLObject;
import com.dornevan.xml.xmld.XMLObjectImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.Map;

import javax.xml.transform.Result;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.stream.StreamResult;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xpath.objects.XObject;

public class XMLTransformSubServlet extends SubServlet {
  public XMLTransformSubServlet() throws Throwable {
  }
  public String getClassName() { return "XMLTransformSubServlet"; }
  public void init(Object obj) throws Throwable {
    super.init(obj);
  }
  public Object service(Object obj) throws Throwable {
    StringWriter sw = null;
    XMLObject xmlobject = null;
    XMLObjectImpl xmlresult = null;
    RunData rundata = (RunData)obj;
    boolean writeFile = false;
    String debugflag = getString("debug");
    if(debugflag != null) {
      if(debugflag.equalsIgnoreCase("true"))
        writeFile = true;
      else
        writeFile = false;
    }
    String styleSheet = null;
    String resFormat = null;
    String outKey = null;
    String inKey = null;
    styleSheet = getArg(rundata, "stylesheet");
    // The named form uses stylesheet, format, out and in; the positional form arg0 to arg2 has no
    // input key, so it always reads the default document.
    if(styleSheet == null) {
      styleSheet = getArg(rundata, "arg0");
      resFormat = getArg(rundata, "arg1");
      outKey = getArg(rundata, "arg2");
    }
    else {
      resFormat = getArg(rundata, "format");
      outKey = getArg(rundata, "out");
      inKey = getArg(rundata, "in");
    }
    m_logger.debug("styleSheet=".concat(String.valueOf(styleSheet)).concat(",resFormat=").concat(String.valueOf(resFormat)).concat(",outKey=").concat(String.valueOf(outKey)).concat(",inKey=").concat(String.valueOf(inKey)));
    // Input falls back from the in key to the default document and then to a new empty document,
    // so the transform never gets null.
    if(inKey != null)
      xmlobject = rundata.getXMLObject(inKey);
    else
      xmlobject = null;
    if(xmlobject == null)
      xmlobject = rundata.getXMLObject();
    if(xmlobject == null)
      xmlobject = new XMLObjectImpl();
    String debugStr = getString("debug");
    if(debugStr != null)
      if(debugStr.equalsIgnoreCase("true"))
        writeFile = true;
      else
        writeFile = false;
    if(writeFile) {
      // Slashes and backslashes become underscores so the stylesheet name is a single file name,
      // e.g. forms/order.xsl dumps to forms_order.xsl.xml.
      String s2 = styleSheet.replace('/', '_');
      s2 = s2.replace('\\', '_');
      String filename = rundata.getBaseDir() + WebAppConsts.DEBUGDIRTRANS + "/" + s2 + ".xml";
      m_logger.debug("Writing ".concat(String.valueOf(filename)));
      writeToFile(xmlobject, filename, "xml");
    }
    Transformer transformer = null;
    XMLManager xmlmanager = XMLManager.getInstance(rundata.getAppName());
    transformer = (Transformer)xmlmanager.getComponent(styleSheet);
    Result result = null;
    // "string" collects the output as text; any other format, or none, builds a DOM document.
    if(resFormat != null && resFormat.equals("string")) {
      sw = new StringWriter();
      result = new StreamResult(sw);
    }
    else {
      xmlresult = new XMLObjectImpl();
      result = new DOMResult(xmlresult);
    }
    Parameters params = getParams(rundata);
    // The script environment and RunData are wrapped as XPath XObjects before being passed as
    // parameters.
    params.set("scriptenv", new XObject(rundata.getScriptEnv()));
    params.set("rundata", new XObject(rundata));
    transformer.transformNode(xmlobject, result, params);
    // The debug copy of the result is written as html whatever the output method; a text result is
    // not dumped.
    if(writeFile && xmlresult != null) {
      styleSheet = styleSheet.replace('/', '_');
      styleSheet = styleSheet.replace('\\', '_');
      String filename = rundata.getBaseDir() + WebAppConsts.DEBUGDIRTRANS + "/" + styleSheet + ".html";
      m_logger.debug("Writing ".concat(String.valueOf(filename)));
      writeToFile(xmlresult, filename, "html");
    }
    String outputFile = getArg(rundata, "output-file");
    if(outputFile != null && xmlresult != null) {
      String filename = resolveOutputFile(rundata.getBaseDir(), outputFile);
      String outputMethod = getArg(rundata, "output-method");
      // Only a DOM result is written; the "string" format skips this block.
      if(outputMethod != null)
        if(outputMethod.equals("xml"))
          writeToFile(xmlresult, filename, "xml");
        else
        if(outputMethod.equals("html"))
          writeToFile(xmlresult, filename, "html");
        else
        if(outputMethod.equals("xhtml"))
          writeToFile(xmlresult, filename, "xhtml");
        else
          writeToFile(xmlresult, filename, "xml");
      else
        writeToFile(xmlresult, filename, "xml");
    }
    if(xmlresult != null) {
      // An out key of "string" counts as absent and the result is stored under default.
      if(outKey == null || outKey.equals("string"))
        rundata.addXMLObject("default", xmlresult);
      else
        rundata.addXMLObject(outKey, xmlresult);
    }
    else
    if(sw != null)
      rundata.put("document", sw.toString());
    return null;
  }
  /**
   * Canonical target must equal or fall under the canonical base: with base /app/, docs/a.html
   * passes and ../a.html throws IOException; the joined, non-canonical path is returned.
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
   * Creates the parent directory if needed, then writes the serialized document in ISO-8859-1,
   * indented, with 256-column lines.
   */
  private void writeToFile(XMLObject xmlobject, String filename, String method)
    throws Throwable {
    java.io.File file = new java.io.File(IOUtils.pathComponent(filename));
    if(!file.exists())
      file.mkdirs();
    PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(filename), "iso-8859-1"));
    OutputFormat oformat = new OutputFormat();
    oformat.setMethod(method);
    oformat.setEncoding("iso-8859-1");
    oformat.setIndenting(true);
    oformat.setLineWidth(256);
    pw.print(xmlobject.toDocument(oformat));
    pw.close();
  }
  /**
   * Copies request arguments into stylesheet parameters, dropping every key that starts with arg,
   * not only arg0 to arg2, and the control keys in, out, format, stylesheet, output-file and
   * output-method; values must be strings or the cast fails.
   */
  private Parameters getParams(RunData rundata) {
    Parameters params = new Parameters();
    Map map = getArgs(rundata);
    m_logger.info("getParams:" + map);
    for(Iterator iter = map.keySet().iterator(); iter.hasNext();) {
      String key = (String)iter.next();
      if(key.startsWith("arg") || key.equals("in") || key.equals("out") || key.equals("format") || key.equals("stylesheet") || key.equals("output-file") || key.equals("output-method"))
        continue;
      params.set(key, (String)map.get(key));
    }
    return params;
  }
}
