/*
 * Keeps a fixed pool of FTP connection slots that HTTP sessions reserve one at a time by session
 * id. A client sends command=set_use to reserve a slot, then get, put, status or cd commands that
 * run on that slot, and finally unset_use to release it. m_arrUse records each slot's owner and
 * m_ftp its connection; both arrays are sized from ftp_count in init. With holdconnection the
 * connections are opened once in init; otherwise each set_use opens one and unset_use closes it.
 * Local file names are resolved against the base directory and refused if they fall outside it.
 */
package com.dornevan.webapp.util;

import com.dornevan.net.ftp.Ftp;
import com.dornevan.webapp.WebAppConsts;
import com.dornevan.webapp.dispatcher.SubServlet;
import com.dornevan.webapp.dispatcher.SubServletConfig;
import com.dornevan.webapp.logger.Logger;
import com.dornevan.webapp.logger.LoggerManager;

import javax.servlet.http.HttpSession;

import java.io.File;
import java.io.IOException;

public class FtpSubServlet extends SubServlet implements WebAppConsts {

  private String m_baseDir;
  private Logger m_logger;
  private String m_appName;
  private String m_host;
  private String m_user;
  private String m_passwd;
  private String m_encoding = "";
  private boolean m_holdconnection;
  private boolean m_debug = false;
  /**
   * Number of slots; m_ftp and m_arrUse are parallel arrays indexed by slot number, and a null
   * m_arrUse entry means the slot is free.
   */
  private int m_ftp_count = 0;
  private Ftp[] m_ftp = null;
  private String[] m_arrUse = null;

  public FtpSubServlet() throws Throwable {
    super();
  }

  public String getClassName() {
    return "FtpSubServlet";
  }

  public void init(Object config) throws Throwable {
    super.init(config);
    m_baseDir = getBaseDir();
    m_appName = ((SubServletConfig)config).getAppName();
    m_logger = LoggerManager.getInstance(m_appName).getLogger("default");
    m_host = getString("host");
    m_user = getString("user");
    m_passwd = getString("passwd");
    m_encoding = getString("encoding");
    if (m_encoding == null)
      m_encoding = "";
    // new Boolean(String) is true only for "true" in any letter case, so a missing or other value
    // gives false.
    m_holdconnection = (new Boolean(getString("holdconnection"))).booleanValue();
    m_debug = (new Boolean(getString("debug"))).booleanValue();
    if (m_debug)
      m_logger.info("host=" + m_host + ", user=" + m_user + ", passwd="
          + "***" + ",holdconnection=" + m_holdconnection + ",encoding=" + m_encoding);
    // Without ftp_count the pool has 5 slots; a non-numeric value makes init fail with
    // NumberFormatException.
    String ftp_count = getString("ftp_count");
    if (ftp_count != null)
      m_ftp_count = (new Integer(ftp_count)).intValue();
    else
      m_ftp_count = 5;
    m_ftp = new Ftp[m_ftp_count];
    m_arrUse = new String[m_ftp_count];
    // With held connections every slot connects here, and the first failure is rethrown so init
    // aborts; otherwise slots stay null until set_use.
    for (int i = 0; i < m_ftp_count; i++) {
      if (m_holdconnection) {
        try {
          m_ftp[i] = new Ftp(m_host, m_user, m_passwd,m_encoding);
        }
        catch (Exception e) {
          m_logger.error("Verbindung zu:" + m_host + ", als User:" + m_user
              + ", mit Password:" + "***" + " nicht m\ufffdglich");
          throw e;
        }
      }
      else {
        m_ftp[i] = null;
      }
      m_arrUse[i] = null;
    }
  }

  public Object service(Object req) throws Throwable {

    RunData runData = (RunData)req;
    boolean ok = true;

    // checkftp is handled before the session lookup, so it works for requests without an HTTP
    // session.
    String command = runData.getString("command");

    // free ftp_connection (check value)
    if (command.equals("checkftp")) {
      String ftpnr = runData.getString("ftp_nr");
      boolean checkok = checkftp(new Integer(ftpnr).intValue());
      return new Boolean(checkok);
    }

    // getSession(false) never creates a session, so every command other than checkftp fails when
    // the request has none.
    HttpSession ses = runData.getRequest().getSession(false);
    Object value = null;
    if (ses == null) {
      m_logger.error("FtpSubServlet: Keine http-session");
      return new Boolean(false);
    }
    String session = ses.getId();
    // Check ob session schon eine ftp-Connection besitzt oder noch nicht
    if (command.equals("set_use")) {
      // A session may own at most one slot, so a second set_use before unset_use is rejected with
      // ftp_error 7.
      if (getUse(session) != -1) {
        m_logger.error("FtpSubServlet: Es ist noch ein ftp-Request zu session am laufen");
        runData.put("ftp_error", "7");
        return new Boolean(false);
      }
      ok = setUse(true, session);
      if (!ok) {
        m_logger.error("FtpSubServlet: Keine freie Ftp-Connection verf\ufffdgbar");
        runData.put("ftp_error", "8");
        return new Boolean(ok);
      }
    }
    else if (command.equals("unset_use")) {
      // setUse(false, ...) always returns true, even when the session owned no slot.
      return new Boolean(setUse(false, session));
    }
    // For set_use this finds the slot just reserved; for the other commands it must have been
    // reserved by an earlier set_use.
    int ftp_nr = getUse(session);
    if (ftp_nr == -1) {
      m_logger.error("FtpSubServlet: Es wurde keine Ftp-Connection f\ufffdr die"
          + " aktuelle session reserviert."
          + " Zuerst command=set_use ausf\ufffdhren.");
      runData.put("ftp_error", "9");
      return new Boolean(false);
    }
    // Per-request connections are opened on set_use; an empty or missing host in the request falls
    // back to the configured host, user, password and encoding.
    if ((!m_holdconnection) && (command.equals("set_use"))) {
      String host = runData.getString("host");
      String user = runData.getString("user");
      String passwd = runData.getString("passwd");
      String encoding = runData.getString("encoding");

      if (m_debug) {
        m_logger.info("host=" + host + ", user=" + user + ", passwd="
          + "***" + ",encoding=" + encoding);
      }
      if (encoding == null)
        encoding = "";
      try {
        if (host == null || host.equals("")) {
          m_ftp[ftp_nr] = new Ftp(m_host, m_user, m_passwd,m_encoding);
        }
        else {
          m_ftp[ftp_nr] = new Ftp(host, user, passwd,encoding);
        }
      }
      catch (Exception e) {
        m_logger.error("Fehler beim Verbindungsaufbau: " + e.getMessage());
        runData.put("ftp_error", "10");
        return new Boolean(false);
      }
    }
    // A held connection may have dropped since init, so it is probed with status and, if that
    // throws, replaced by reconnect.
    if (m_holdconnection) {
      if (command.equals("set_use")) {
        try {
          m_ftp[ftp_nr].status();
        }
        catch (Exception e) {
          m_logger.error("Verbindung besteht nicht mehr: " + e.getMessage());
          if (!reconnect(ftp_nr)) {
            runData.put("ftp_error", "10");
            return new Boolean(false);
          }
        }
      }
    }
    // set_use stops here once the slot has a working connection; no transfer runs on it.
    if (command.equals("set_use"))
      return new Boolean(true);
    String localfilename = runData.getString("localfilename");
    String remotefilename = runData.getString("remotefilename");
    String type = runData.getString("type");
    // Transfer type defaults to A and is upper-cased into a TYPE command before every get or put.
    if (type == null || type.equals("")) {
      type = "A";
    }
    if (m_debug)
      m_logger.debug("localf=" + localfilename + ",remotefilen="
          + remotefilename + ",command=" + command+",type="+type);
    // These branches compare the command case-insensitively and are independent; an unknown
    // command runs none of them but still waits for the transfer to complete.
    try {
      if (command.toLowerCase().equals("get")) {
        String localpath = resolveLocalFile(localfilename);
        m_ftp[ftp_nr].sendCmd("TYPE " + type.toUpperCase());
        m_ftp[ftp_nr].startGet(remotefilename, localpath);
      }
      if (command.toLowerCase().equals("put")) {
        String localpath = resolveLocalFile(localfilename);
        m_ftp[ftp_nr].sendCmd("TYPE " + type.toUpperCase());
        m_ftp[ftp_nr].startPut(localpath, remotefilename);
      }
      if (command.toLowerCase().equals("status")) {
        m_ftp[ftp_nr].status();
      }
      if (command.toLowerCase().equals("cd")) {
        m_ftp[ftp_nr].workingDirectory(remotefilename);
      }
      m_ftp[ftp_nr].waitUntilTransferComplete();
    }
    catch (Exception e) {
      m_logger.error("Fehler in FtpSubServlet bei " + command + " : " + e.getMessage());
      runData.put("ftp_error", "9");
      ok = false;
    }
    return new Boolean(ok);
  }

  /**
   * Only held connections are closed here; per-request ones are closed by unset_use. Errors from
   * close are ignored and every slot is nulled.
   */
  public void closeConnection() {
    if (m_holdconnection) {
      for (int i = 0; i < m_ftp_count; i++) {
        try {
          if (m_ftp[i] != null)
            m_ftp[i].close();
        }
        catch (Exception e) {
        }
        m_ftp[i] = null;
      }
    }
  }

  /**
   * Canonical paths resolve .. and symbolic links before the prefix test; adding the separator
   * keeps /data from matching /database. Example: base /data and name ../etc/x give /etc/x, which
   * lacks the prefix /data/ and is refused.
   */
  private String resolveLocalFile(String name) throws IOException {
    String baseName = (m_baseDir == null || m_baseDir.equals("")) ? "." : m_baseDir;
    File base = new File(baseName).getCanonicalFile();
    File file = new File(name);
    if (!file.isAbsolute())
      file = new File(base, name);
    file = file.getCanonicalFile();
    String prefix = base.getPath().endsWith(File.separator)
        ? base.getPath() : base.getPath() + File.separator;
    if (!file.getPath().startsWith(prefix))
      throw new IOException("Lokale Datei ausserhalb des Basisverzeichnisses: " + name);
    return file.getPath();
  }

  /**
   * Always reconnects with the configured credentials, even if the slot was opened with host data
   * from the request.
   */
  private boolean reconnect(int ftp_nr) {
    try {
      m_ftp[ftp_nr] = null;
      m_ftp[ftp_nr] = new Ftp(m_host, m_user, m_passwd,m_encoding);
    }

    catch (Exception e) {
      m_logger.error("Verbindung kann nicht mehr hergestellt werden!");
      return false;
    }
    return true;
  }

  public void destroy() throws Throwable {
    m_logger.info(getClassName() + ": Verbindung beenden!");
    closeConnection();
  }

  /**
   * Synchronized so that two sessions cannot claim the same free slot. Setting takes the first
   * free slot and stops the loop through free; unsetting leaves free at 0, so it clears every slot
   * the session owns and closes per-request connections.
   */
  public synchronized boolean setUse(boolean set, String session) {
    int free = 0;
    for (int i = 0; i < m_ftp_count && free==0; i++) {
      String sess = m_arrUse[i];
      if ((!set) && (sess != null) && (sess.equals(session))) {
        // set it free (set_use = false)
        m_arrUse[i] = null;
        if (m_debug)
          m_logger.debug("unset_use fuer ftp_nr "+i);
        if (!m_holdconnection) {
          try {
            m_ftp[i].close();
          }
          catch (Exception e){}
          m_ftp[i] = null;
        }
      }
      else if (set && (sess == null)) {
        // find free item (set_use = true)
        m_arrUse[i] = session;
        free = 1;
        if (m_debug)
          m_logger.debug("set_use fuer ftp_nr "+i);
      }
    }
    // Returns false only when a slot was wanted and none was free.
    if (set && (free == 0))
      return false;
    return true;
  }

  /**
   * Returns the lowest slot owned by the session, or -1 when it owns none.
   */
  public int getUse(String session) {
    for (int i=0; i<m_ftp_count; i++) {
      String sess = m_arrUse[i];
      if (sess != null && sess.equals(session))
        return i;
    }
    return -1;
  }

  // Testet die ftp-connection durch einen Aufruf von status und stellt bei
  // Fehler einen reconnect her, damit der ftp-Eintrag noch verwendbar ist.
  public boolean checkftp (int ftp_nr) {
    if (ftp_nr < 0 || ftp_nr >= m_ftp_count) {
      m_logger.error("checkftp \ufffdbergibt ftp_nr ausserhalb des G\ufffdltigkeitsbereichs");
      return false;
    }
    // The slot is marked under the lock with the value checkftp so that set_use cannot claim it
    // while status runs; a slot already owned is reported as fine without a probe.
    synchronized (this) {
      if (m_arrUse[ftp_nr] != null) {
        return true; // already in use
      }
      m_arrUse[ftp_nr] = "checkftp";
    }
    try {
      if (m_debug)
        m_logger.debug("checkftp f\ufffdr ftp_nr " + ftp_nr);
      m_ftp[ftp_nr].status();
    }
    catch (Exception e) {
      m_logger.error("Verbindung besteht nicht mehr: " + e.getMessage());
      if (!reconnect(ftp_nr)) {
        m_arrUse[ftp_nr] = null;
        return false;
      }
    }
    // The marker is removed on both the success and the failed-reconnect path so the slot becomes
    // free again.
    m_arrUse[ftp_nr] = null;
    return true;
  }

}
