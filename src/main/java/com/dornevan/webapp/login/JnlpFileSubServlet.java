package com.dornevan.webapp.login;

import com.dornevan.config.ConfigFileReader;
import com.dornevan.webapp.dispatcher.SubServlet;
import com.dornevan.webapp.util.RunData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.servlet.http.HttpServletResponse;

/**
 * servlet?cmd=serve&filename=name answers, and cmd=delete deletes, a file of the login's jnlp
 * folder (jnlp.tmpdir of the login configuration, init param configFile): the .jnlp file and the
 * init file LoginSubServlet writes for a Java Web Start user. arg0 is "serve" or "delete"; a name
 * holding a path is refused.
 */
public class JnlpFileSubServlet extends SubServlet {
  private File m_dir;

  public JnlpFileSubServlet() throws Throwable {
  }

  public void init(Object conf) throws Throwable {
    super.init(conf);
    // configFile is relative to the base directory; jnlp.tmpdir may be absolute or relative to it.
    String dir = new ConfigFileReader(getBaseDir() + getString("configFile"), null).getString("jnlp.tmpdir");
    m_dir = new File(dir).isAbsolute() ? new File(dir) : new File(getBaseDir(), dir);
  }

  public Object service(Object req) throws Throwable {
    RunData data = (RunData)req;
    HttpServletResponse response = data.getResponse();
    String name = data.getRequest().getParameter("filename");
    // The file is only built here for the isFile test; a refused name never reaches it.
    File file = new File(m_dir, name == null ? "" : name);
    // No separators or "..", so only entries directly in the folder are reachable; a missing
    // filename also gives 403.
    if (name == null || name.contains("/") || name.contains("\\") || name.contains("..")) {
      // Marking output done keeps the dispatcher from writing anything after sendError.
      data.setOutputDone();
      response.sendError(HttpServletResponse.SC_FORBIDDEN, "filename: " + name);
    }
    else if (! file.isFile()) {
      data.setOutputDone();
      response.sendError(HttpServletResponse.SC_NOT_FOUND, "filename: " + name);
    }
    else if ("delete".equals(getArg(data, "arg0"))) {
      // A delete writes no output; whether it succeeded only shows in the log.
      info("JnlpFileSubServlet.delete:" + file + ":" + file.delete());
    }
    else {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      Files.copy(file.toPath(), out);
      // Anything not ending in .jnlp, such as the init file, is served as text/xml.
      data.setMimeType(name.endsWith(".jnlp") ? "application/x-java-jnlp-file" : "text/xml");
      data.setOutputData(out);
    }
    return null;
  }
}
