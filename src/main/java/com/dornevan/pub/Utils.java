package com.dornevan.pub;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.SwingConstants;

/**
 * Helpers of the pub screens and layers: values of configuration texts ("k=v,k=v" lists,
 * colours, fonts, numbers) and the local MySQL server of the CD-ROM and of LocalDB.
 */
public class Utils {

  /**
   * A colour: "#rrggbb", "0xrrggbb", a number, or the name of a java.awt.Color constant; null
   * for null, "" or an unknown text.
   */
  public static Color getColor(String s) {
    if (s == null || s.trim().equals("")) return null;
    s = s.trim();
    // Color.decode reads decimal, "#" and "0x" numbers, and a leading 0 as octal; a name fails
    // here and is tried as a field.
    try {
      return Color.decode(s);
    } catch (NumberFormatException e) {
    }
    try {
      // The field is looked up in lower case, so "RED" and "Red" both find Color.red; an unknown
      // name gives null.
      return (Color) Color.class.getField(s.toLowerCase()).get(null);
    } catch (Exception e) {
      return null;
    }
  }

  /** A font as Font.decode reads it ("Dialog-BOLD-12"); null for null or "". */
  public static Font getFont(String s) {
    if (s == null || s.trim().equals("")) return null;
    // An unknown family gives the Dialog font, not null.
    return Font.decode(s.trim());
  }

  /**
   * def for null, blank, non-numeric or out-of-range text; blanks around the number are allowed.
   */
  public static int getInt(String s, int def) {
    try {
      return Integer.parseInt(s.trim());
    } catch (Exception e) {
      return def;
    }
  }

  public static int getInt(Map m, String key, int def) {
    // A null map or missing key gives def; values must be Strings, as the cast is outside getInt's
    // catch.
    return getInt(m == null ? null : (String) m.get(key), def);
  }

  /**
   * def for null or unparsable text; Double.parseDouble also accepts forms such as "1e3" and
   * "NaN".
   */
  public static double getDouble(String s, double def) {
    try {
      return Double.parseDouble(s.trim());
    } catch (Exception e) {
      return def;
    }
  }

  public static String getString(Map m, String key, String def) {
    Object o = m == null ? null : m.get(key);
    // Any non-null value is returned through toString.
    return o == null ? def : o.toString();
  }

  /** "k=v,k=v" as a map (keys and values trimmed; an entry without '=' maps to ""). */
  public static Map str2map(String s) {
    return str2map(s, ",");
  }

  /** As str2map(String), the entries separated by sep (null: ","). */
  public static Map str2map(String s, String sep) {
    Map m = new HashMap();
    if (s == null) return m;
    // Every character of sep is a separator and empty entries are skipped, so "a=1,,b" gives two
    // entries.
    StringTokenizer st = new StringTokenizer(s, sep == null ? "," : sep);
    while (st.hasMoreTokens()) {
      String entry = st.nextToken();
      int eq = entry.indexOf('=');
      if (eq == -1) {
        // Blank entries are dropped.
        if (!entry.trim().equals("")) m.put(entry.trim(), "");
      } else {
        // Only the first '=' splits: "a=b=c" maps a to "b=c". A repeated key keeps its last value.
        m.put(entry.substring(0, eq).trim(), entry.substring(eq + 1).trim());
      }
    }
    return m;
  }

  /** The SwingConstants value of left, center, right, leading or trailing under key; else def. */
  public static int getTextalign(Map m, String key, int def) {
    // A null map or missing key compares as empty text and gives def.
    String s = getString(m, key, "").trim().toLowerCase();
    if (s.equals("left")) return SwingConstants.LEFT;
    if (s.equals("center")) return SwingConstants.CENTER;
    if (s.equals("right")) return SwingConstants.RIGHT;
    if (s.equals("leading")) return SwingConstants.LEADING;
    if (s.equals("trailing")) return SwingConstants.TRAILING;
    return def;
  }

  /** The port of the local MySQL server: system property mysql.port, else 3306. */
  private static int mysqlPort() {
    // A missing or non-numeric property gives 3306.
    return Integer.getInteger("mysql.port", 3306).intValue();
  }

  /** Whether a MySQL server answers on this machine's MySQL port. */
  public static boolean pingMysqlServer() {
    try {
      // Any server accepting the connection counts as up; a refused connection counts as down.
      new Socket("127.0.0.1", mysqlPort()).close();
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Starts mysqld (from the PATH) on the data directory, on 127.0.0.1 and the MySQL port, as the
   * user running this program, its socket and pid file in the data directory, with no settings
   * from option files (a system's collation may not fit the charset); returns at once.
   */
  public static void startMysqlServer(String dataDir, String charset) throws Exception {
    List cmd = new ArrayList();
    // Paths are made absolute before they go into mysqld's options.
    String dir = new File(dataDir).getAbsolutePath();
    cmd.add("mysqld");
    // mysqld accepts --no-defaults only as its first option, so it must stay right after the
    // program name.
    cmd.add("--no-defaults");
    cmd.add("--datadir=" + dir);
    cmd.add("--bind-address=127.0.0.1");
    cmd.add("--port=" + mysqlPort());
    cmd.add("--socket=" + dir + File.separator + "mysql.sock");
    cmd.add("--pid-file=" + dir + File.separator + "mysqld.pid");
    // mysqld runs as the account running this program.
    cmd.add("--user=" + System.getProperty("user.name"));
    // A blank charset leaves the server's default.
    if (charset != null && !charset.trim().equals("")) cmd.add("--character-set-server=" + charset.trim());
    // mysqld shares this program's console, so its output needs no gobbler; start does not wait
    // until the server accepts connections, which pingMysqlServer can tell.
    new ProcessBuilder(cmd).inheritIO().start();
  }

  /** Runs "mysqladmin cmd" against the server on the data directory; fails if it fails. */
  public static void mysqladmin(String dataDir, String cmd) throws Exception {
    // The server is found by host and port alone; dataDir appears only in the error message.
    Process p = new ProcessBuilder(new String[] {"mysqladmin", "--host=127.0.0.1", "--port=" + mysqlPort(), "--user=root", cmd})
      .inheritIO().start();
    // Waits for mysqladmin to end; a nonzero exit code throws.
    if (p.waitFor() != 0) throw new Exception("mysqladmin " + cmd + " failed on " + dataDir);
  }
}
