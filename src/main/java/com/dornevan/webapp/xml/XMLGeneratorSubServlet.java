/*
 * Runs a generator component named by the request and stores the XML it produces in the run data
 * for later steps. service resolves the generator through the application's XMLManager, passes the
 * RunData inside a Parameters object, and files the result under the requested key or "default".
 * It can then dump the document for debugging and write it to an output file inside the base
 * directory.
 */
package com.dornevan.webapp.xml;

import com.dornevan.webapp.WebAppConsts;
import com.dornevan.webapp.dispatcher.SubServlet;
import com.dornevan.webapp.util.IOUtils;
import com.dornevan.webapp.util.Parameters;
import com.dornevan.webapp.util.RunData;
import com.dornevan.xml.xmld.XMLObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import org.apache.xml.serialize.OutputFormat;

public class XMLGeneratorSubServlet extends SubServlet {
  public XMLGeneratorSubServlet() throws Throwable {
  }

  public String getClassName() {
    return "XMLGeneratorSubServlet";
  }

  public void init(Object obj) throws Throwable {
    super.init(obj);
  }

  public Object service(Object obj) throws Throwable {
    RunData rundata = (RunData)obj;
    boolean writeFile = false;
    // Only "true", in any letter case, turns on the debug dump; any other value leaves it off.
    String debugflag = getString("debug");
    if(debugflag != null) {
      if(debugflag.equalsIgnoreCase("true"))
        writeFile = true;
      else
        writeFile = false;
    }
    java.io.File file_obj = null;
    String xspFileName = null;
    String xspRef = null;
    xspRef = getArg(rundata, "xsp");
    String key = null;
    // The named form uses xsp and out; without xsp, arg0 names the generator and arg1 the storage
    // key.
    if(xspRef == null) {
      xspRef = getArg(rundata, "arg0");
      key = getArg(rundata, "arg1");
    }
    else
      key = getArg(rundata, "out");
    Generator xspgen = (Generator)XMLManager.getInstance(rundata.getAppName()).getComponent(xspRef);
    Parameters params = new Parameters();
    params.set("rundata", rundata);
    // The generated document must be an XMLObject or the cast fails.
    XMLObject xmlobject = (XMLObject)xspgen.generateDocument(params);
    if(key != null)
      rundata.addXMLObject(key, xmlobject);
    else
      rundata.addXMLObject("default", xmlobject);
    // The object is stored and the debug dump made before the output path is checked, so a
    // rejected output-file still leaves both in place.
    if(writeFile)
      writeToFile(xmlobject, rundata.getBaseDir() + WebAppConsts.DEBUGDIRGEN + "/" + xspRef, "xml");
    String outputFile = getArg(rundata, "output-file");
    if(outputFile != null) {
      String filename = resolveOutputFile(rundata.getBaseDir(), outputFile);
      String outputMethod = getArg(rundata, "output-method");
      // xml, html and xhtml pick that serialization method; any other value, or none, writes xml.
      if(outputMethod != null)
        if(outputMethod.equals("xml"))
          writeToFile(xmlobject, filename, "xml");
        else
        if(outputMethod.equals("html"))
          writeToFile(xmlobject, filename, "html");
        else
        if(outputMethod.equals("xhtml"))
          writeToFile(xmlobject, filename, "xhtml");
        else
          writeToFile(xmlobject, filename, "xml");
      else
        writeToFile(xmlobject, filename, "xml");
    }
    return null;
  }

  /**
   * Returns baseDir+outputFile unchanged once its canonical form equals the canonical base
   * directory or lies under it; otherwise throws IOException.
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
   * Creates the parent directory first, then writes ISO-8859-1, indented, 256 columns wide; an
   * existing file is replaced.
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
