package com.dornevan.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Point;
import java.text.DateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Conversion methods
 */

public class JTConverter {

    /**
     * If true, errors generated during conversion are reported to stderr.
     */

    static public boolean reportErrors = true;

    public static void error(String s, String p) {
	error("Error parsing '" + p + "' in " + s);
    }

    public static void error(String s) {
	System.err.println(s);
    }

    public static void parseError(String s) {
	if (reportErrors) {
	    error("Error parsing '" + s + "'");
	}
    }

    /**
     * Trim the string form of an object, cutting it at the first NUL
     * character.  Returns null for a null object.
     */

    public static String trim(Object s) {
	if (s == null)
	    return null;
	String text = s.toString();
	if (text == null)
	    return null;
	String trimmed = text.trim();
	int i = trimmed.indexOf('\u0000');
	if (i != -1) {
	    String res = trimmed.substring(0, i);
	    return res;
	} else {
	    return trimmed;
	}
    }

    /**
     * Convert a String to an int.  Null strings return the default value.
     * Unparseable strings cause parseError() and return the default value.
     */

    public static int toInt(String s, int def) {
	if (s == null) {
	    return def;
	} else if (s.equalsIgnoreCase("maxint")) {
	    return Integer.MAX_VALUE;
	} else if (s.equalsIgnoreCase("novalue")) {
	    return -999;
	} else if (s.equalsIgnoreCase("variable")) {
	    return -998;
	} else if (s.equalsIgnoreCase("default")) {
	  return -999; // same value as novalue
	} else {
	    try {
		return Integer.parseInt(s);
	    } catch (Exception e) {
		parseError(s);
		return def;
	    }
	}
    }

    /**
     * Convert a String to a double.  Null strings return the default value.
     * Unparseable strings cause parseError() and return the default value.
     */

    public static double toDouble(String s, double def) {
	if (s == null) {
	    return def;
	} else {
	    try {
		return Double.valueOf(s).doubleValue();
	    } catch (Exception e) {
		parseError(s);
		return def;
	    }
	}
    }

    /**
     * Convert a String to a boolean.  Null strings return the default value.
     * Unparseable strings cause parseError() and return the default value.
     */

    public static boolean toBoolean(String s, boolean def) {
	if (s == null) {
	    return def;
	} else {
	    try {
		return Boolean.valueOf(s).booleanValue();
	    } catch (Exception e) {
		parseError(s);
		return def;
	    }
	}
    }

    /**
     * Convert a string into a string array using a comma as the delimiter.
     * If the string is null return null;
     *
     * @param  s String to convert to array of strings
     * @return String[] list of strings from parsing of original string, space 
                        characters are removed from both ends of the string
     */

    public static String[] toStringList(String s) {
	return toStringList(s, ",");
    }

    /**
     * Convert a string into a string array using the delimiter.
     * If the string is null return null;
     *
     * @param   s     String to convert to array of strings
     * @param   delim String delimiter between items
     * @return  String[] Array of string values parsed from orginal string,
     *                   space characters are removed from both ends of
     *                   string
     */

    public static String[] toStringList(String s, String delim) {
        return toStringList(s, delim, true);
    }

    /**
     * Convert a string into a string array using the delimiter.
     * If the string is null return null;
     *
     * @param   s     String to convert to array of strings
     * @param   delim String delimiter between items
     * @param   trim  Boolean to determine if space chars should be removed
     * @return  String[] Array of string values parsed from orginal string,
     *                   space characters are removed from both ends of
     *                   string if trim is true
     */

    public static String[] toStringList(String s, String delim, boolean trim) {
        if (s == null) return null;

        StringTokenizer st = new StringTokenizer(s, delim);
        String        ret[] = new String[st.countTokens()];
        int           i = 0;
        String tok = null;
        while (st.hasMoreTokens()) {
            tok = st.nextToken();
            if (tok == null)
                tok = "";
            String trimmed = tok.trim();
            if (trimmed == null)
                trimmed = "";
            ret[i++] = trim ? trimmed : tok;
        }

        return ret;
    }

    /**
     * Convert a string into a int array
     */
    public static int[] toIntList(String s, String delim) {
      if (s == null) return null;

      StringTokenizer st = new StringTokenizer(s, delim);
      int[] ret = new int[st.countTokens()];
      int i = 0;
      while (st.hasMoreTokens()) {
        String tok = st.nextToken();
        ret[i++] = toInt(tok.trim(), 0);
      }
      return ret;
    }

    /**
     * Convert a string into a Integer array
     */
    public static Integer[] toIntegerList(String s, String delim) {
      if (s == null) return null;

      StringTokenizer st = new StringTokenizer(s, delim);
      Integer ret[] = new Integer[st.countTokens()];
      int i = 0;
      String tok = null;

      while (st.hasMoreTokens()) {
        tok = st.nextToken();
        tok = tok.trim();
        ret[i++] = new Integer(toInt(tok, 0));
      }
      return ret;
    }

    /**
     * Convert a string into a Double array
     */
    public static Double[] toDoubleList(String s, String delim) {
      if (s == null) return null;

      StringTokenizer st = new StringTokenizer(s, delim);
      Double[] ret = new Double[st.countTokens()];
      int i = 0;
      String tok = null;

      while (st.hasMoreTokens()) {
        tok = st.nextToken();
        tok = tok.trim();
        ret[i++] = new Double(toDouble(tok, 0));
      }
      return ret;
    }

    public static int[] toIntList(String s, String delim, int[] def) {
      int[] tmp = toIntList(s, delim);
      if (tmp != null) {
        return tmp;
      } else {
        return def;
      }
    }

    public static Integer[] toIntegerList(String s, String delim, Integer[] def) {
      Integer[] tmp = toIntegerList(s, delim);
      if (tmp != null) {
        return tmp;
      } else {
        return def;
      }
    }

    public static Double[] toDoubleList(String s, String delim, Double[] def) {
      Double[] tmp = toDoubleList(s, delim);
      if (tmp != null) {
        return tmp;
      } else {
        return def;
      }
    }

    /**
     * Convert this string with '\n' to a new line
     */
    public static String toNewLine(String s) {
	if (s == null || s.indexOf("\\n") == -1) {
	    return s;
	}
	char[] chars = new char[s.length()];
	int x = 0;
	for (int i = 0; i < chars.length; i++) {
	    if (s.charAt(i) == '\\' && i < chars.length - 1 && s.charAt(i + 1) == 'n') {
		chars[x] = '\n';
		i++;
	    } else {
		chars[x] = s.charAt(i);
	    }
	    x++;
	}
	return new String(chars, 0, x);
    }

    /**
     * Convert this string with new line to a '\n'
     */
    public static String fromNewLine(String s) {
	if (s == null || s.indexOf('\n') == -1) {
	    return s;
	}
	int nl = 0;
	for (int i = 0; i < s.length(); i++) {
	    if (s.charAt(i) == '\n') {
		nl++;
	    }
	}
	// Replace a new line with a '\n' string
	char[] chars = new char[s.length() + nl];
	int x = 0;
	for (int i = 0; i < s.length(); i++) {
	    if (s.charAt(i) == '\n') {
		chars[x++] = '\\';
		chars[x] = 'n';
	    } else {
		chars[x] = s.charAt(i);
	    }
	    x++;
	}
	return new String(chars, 0, x);
    }

    /**
     * Calls mediaTracker to check for image loading problems.
     */

    public static boolean waitForImage(Component c, Image image) {
	MediaTracker wait = new MediaTracker(c);
	try {
	    wait.addImage(image, 0);
	    wait.waitForID(0);
	} catch (Exception e) {
	    return false;
	}
	return !wait.isErrorAny();
    }

    // light blue is not among the standard values defined by awt

    public static final Color lightBlue = new Color(173, 216, 230);

    /**
     * Converts comma separated list of colors to array
     */

    public static Color[] toColorList(String s, Color[] def) {
	Color[] tmp = toColorList(s);
	if (s != null) {
	    return tmp;
	} else {
	    return def;
	}
    }

    public static Color[] toColorList(String s) {
        if (s == null) return null;

	StringTokenizer st = new StringTokenizer(s, ",");
	Color          ret[] = new Color[st.countTokens()];
	int            i = 0;
	Color          col;
	String tok = null;

	while (st.hasMoreTokens()) {
	    tok = st.nextToken();
	    tok = tok.trim();
	    col = toColor(tok);
	    if (col == null) {
		error(s, tok);
		col = null;
	    }
	    ret[i++] = col;
	}
	return ret;
    }

    public static Color toColor(String s, Color def) {
	Color tmp = toColor(s);
	if (tmp != null) {
	    return tmp;
	} else {
	    return def;
	}
    }

    /**
     * Convert string to color.
     */

    public static Color toColor(String s) {
        int red, green, blue;
        if (s == null) return null;

	StringTokenizer st = new StringTokenizer(s, "-");

	String tok = st.nextToken();
	if (tok == null) {
	    return null;
	}
	tok = tok.trim();

	// Look for basic java values

	if (tok.equalsIgnoreCase("black")) {
	    return Color.black;
	} else if (tok.equalsIgnoreCase("blue")) {
	    return Color.blue;
	} else if (tok.equalsIgnoreCase("cyan")) {
	    return Color.cyan;
	} else if (tok.equalsIgnoreCase("darkGray")) {
	    return Color.darkGray;
	} else if (tok.equalsIgnoreCase("darkGrey")) {
	    return Color.darkGray;
	} else if (tok.equalsIgnoreCase("gray")) {
	    return Color.gray;
	} else if (tok.equalsIgnoreCase("grey")) {
	    return Color.gray;
	} else if (tok.equalsIgnoreCase("green")) {
	    return Color.green;
	} else if (tok.equalsIgnoreCase("lightGray")) {
	    return Color.lightGray;
	} else if (tok.equalsIgnoreCase("lightGrey")) {
	    return Color.lightGray;
	} else if (tok.equalsIgnoreCase("lightBlue")) {
	    return lightBlue;
	} else if (tok.equalsIgnoreCase("magenta")) {
	    return Color.magenta;
	} else if (tok.equalsIgnoreCase("orange")) {
	    return Color.orange;
	} else if (tok.equalsIgnoreCase("pink")) {
	    return Color.pink;
	} else if (tok.equalsIgnoreCase("red")) {
	    return Color.red;
	} else if (tok.equalsIgnoreCase("white")) {
	    return Color.white;
	} else if (tok.equalsIgnoreCase("yellow")) {
	    return Color.yellow;
	}

	try {
	    if (tok.startsWith("#")) {
		if (tok.length() >= 13) {
		    return new Color(Integer.valueOf(tok.substring(1, 5), 16).intValue() / 256,
			    Integer.valueOf(tok.substring(5, 9), 16).intValue() / 256,
			    Integer.valueOf(tok.substring(9, 13), 16).intValue() / 256);
		} else if (tok.length() >= 7) {
		    return new Color(Integer.valueOf(tok.substring(1, 3), 16).intValue(),
			    Integer.valueOf(tok.substring(3, 5), 16).intValue(),
			    Integer.valueOf(tok.substring(5, 7), 16).intValue());
		} else {
		    return new Color(Integer.valueOf(tok.substring(1), 16).intValue());
		}
	    }
        red = Integer.parseInt(tok);
        green = Integer.parseInt(st.nextToken());
        blue = Integer.parseInt(st.nextToken());
	    return new Color(red, green, blue);
	} catch (Exception e) {
	    return null;
	}
    }

    /**
     * Convert a color array into a string
     */

    public static String fromColorList(Color[] value) {
	if (value == null) {
	    return "";
	} else {
	    StringBuffer s = new StringBuffer();
	    for (int i = 0; i < value.length; i++) {
		if (i > 0) {
		    s.append(",");
		}
		s.append(fromColor(value[i]));
	    }
	    return new String(s);
	}
    }

    /**
     * Convert color to a String.
     */

    public static String fromColor(Color value) {
	if (value == null) {
	    return null;
	} else if (value.equals(Color.black)) {
	    return "black";
	} else if (value.equals(Color.blue)) {
	    return "blue";
	} else if (value.equals(Color.cyan)) {
	    return "cyan";
	} else if (value.equals(Color.darkGray)) {
	    return "darkGray";
	} else if (value.equals(Color.gray)) {
	    return "gray";
	} else if (value.equals(Color.green)) {
	    return "green";
	} else if (value.equals(lightBlue)) {
	    return "lightBlue";
	} else if (value.equals(Color.lightGray)) {
	    return "lightGray";
	} else if (value.equals(Color.magenta)) {
	    return "magenta";
	} else if (value.equals(Color.orange)) {
	    return "orange";
	} else if (value.equals(Color.pink)) {
	    return "pink";
	} else if (value.equals(Color.red)) {
	    return "red";
	} else if (value.equals(Color.white)) {
	    return "white";
	} else if (value.equals(Color.yellow)) {
	    return "yellow";
	}
	StringBuffer s = new StringBuffer();
	s.append(value.getRed());
	s.append("-");
	s.append(value.getGreen());
	s.append("-");
	s.append(value.getBlue());
	return s.toString();
    }

    public static Font toFont(String s, Font def) {
	Font tmp = toFont(s);
	if (tmp != null) {
	    return tmp;
	} else {
	    return def;
	}
    }

    /**
     * Convert string to a Font.
     */

    public static Font toFont(String s) {
	if (s == null) {
	    return null;
	}
	int style = Font.PLAIN;
	StringTokenizer st = new StringTokenizer(s, "-");
	if (st.countTokens() != 3) {
	    return null;
	}
	String f = st.nextToken();
	if (f == null) {
	    return null;
	}
	f = f.trim();
	String tok = st.nextToken();
	if (tok == null) {
	    style = Font.PLAIN;
	} else {
	    tok = tok.trim();
	    if (tok.equalsIgnoreCase("PLAIN")) {
		style = Font.PLAIN;
	    }
	    if (tok.equalsIgnoreCase("ITALIC")) {
		style = Font.ITALIC;
	    }
	    if (tok.equalsIgnoreCase("BOLD")) {
		style = Font.BOLD;
	    }
	    if (tok.equalsIgnoreCase("BOLDITALIC")) {
		style = Font.BOLD + Font.ITALIC;
	    }
	}
	tok = st.nextToken();
	int size = 8;
	if (tok == null) {
	    size = 8;
	} else {
	    try {
		size = Integer.parseInt(tok.trim());
	    } catch (NumberFormatException e) {
		return null;
	    }
	}
	return new Font(f, style, size);
    }

    /**
     * Convert a Font to a String
     */
    public static String fromFont(Font value) {
	if (value == null) {
	    return null;
	}
	StringBuffer s = new StringBuffer();
	s.append(value.getName());
	s.append("-");
	switch (value.getStyle()) {
	    case Font.ITALIC:
		s.append("ITALIC");
		break;
	    case Font.BOLD:
		s.append("BOLD");
		break;
	    case Font.BOLD + Font.ITALIC:
		s.append("BOLDITALIC");
		break;
	    case Font.PLAIN:
	    default:
		s.append("PLAIN");
		break;
	}
	s.append("-");
	s.append(value.getSize());
	return s.toString();
    }

    /**
     * Convert a String to a int based on a string/row[int/row] table.
     */

    public static int toEnum(String s, String element, String parent, String table[][],
	    int translate[][], int def) {
	if (parent == null) {
	    parent = element;
	}

	// Look for array index

	int x = 0;
	for (x = 0; x < table.length; x++) {
	    if (table[x][0].equalsIgnoreCase(element)) {
		break;
	    }
	}
	if (x == table.length) {
	    error("Error converting '" + s + "' to " + parent);
	    return def;
	}

	s = s.trim();

	// Search list

	for (int i = 1; i < table[x].length; i++) {
	    if (s.equalsIgnoreCase(table[x][i])) {
		return translate[x][i - 1];
	    }
	}

	// Look for simply integer

	try {
	    return Integer.parseInt(s);
	} catch (Exception e) {
	}

	error("Error converting '" + s + "' to " + parent);
	return def;
    }

    /**
     * Equivalent to the table based toEnum with a single row.
     */

    public static int toEnum(String s, String element, String table[], int translate[], int def) {
	if (s == null) {
	    return def;
	}

	s = s.trim();

	// Search list

	for (int i = 0; i < table.length; i++) {
	    if (s.equalsIgnoreCase(table[i])) {
		return translate[i];
	    }
	}

	// Look for simply integer

	try {
	    return Integer.parseInt(s);
	} catch (Exception e) {
	}

	error("Error converting '" + s + "' to " + element);
	return def;
    }

    /**
     * Equivalent to the table based toEnum with a single row, for longs.
     */

    public static long toEnum(String s, String element, String table[], long translate[], long def) {
	if (s == null) {
	    return def;
	}

	s = s.trim();

	// Search list

	for (int i = 0; i < table.length; i++) {
	    if (s.equalsIgnoreCase(table[i])) {
		return translate[i];
	    }
	}

	// Look for simply integer

	try {
	    return Long.parseLong(s);
	} catch (Exception e) {
	}

	error("Error converting '" + s + "' to " + element);
	return def;
    }

    /**
     * Equivalent to the table based toEnum with a single row, no errors or
     * integer interpretation.
     */

    public static int toEnum(String s, String table[], int translate[], int def) {
	if (s == null) {
	    return def;
	}
	s = s.trim();
	for (int i = 0; i < table.length; i++) {
	    if (s.equalsIgnoreCase(table[i])) {
		return translate[i];
	    }
	}
	return def;
    }

    /**
     * Convert a comma separated String to an array of ints based on a
     * string/int table.
     */
    public static int[] toEnumList(String s, String element, String table[], int translate[], int[] def) {
	if (s == null) {
	  return def;
	}

	// Get list of items
	StringTokenizer st = new StringTokenizer(s, ",");
	int[] ret = new int[st.countTokens()];
	int i = 0;
	while(st.hasMoreTokens()) {
	  String tok = st.nextToken().trim();
	  int dvalue = 0;
	  if (def != null && i < def.length) {
	    dvalue = def[i];
	  }
	  ret[i++] = toEnum(tok, element, table, translate, dvalue);
	}
	return ret;
    }

    /**
     * Convert an int to a String based on a string/int table.
     */
    public static String fromEnum(int i, String table[], int translate[]) {
        if (translate == null || table == null) {
          return null;
        }

        String value = null;

        for (int x = 0; x < translate.length; x++) {
          if (i == translate[x]) {
            if (x < table.length) {
              value = table[x];
            }
            break;
          }
        }

        return value;
    }

    /**
     * Convert an long to a String based on a string/long table.
     */
    public static String fromEnum(long i, String table[], long translate[]) {
        if (translate == null || table == null) {
          return null;
        }

        String value = null;

        for (int x = 0; x < translate.length; x++) {
          if (i == translate[x]) {
            if (x < table.length) {
              value = table[x];
            }
            break;
          }
        }

        return value;
    }

    /**
     * Convert an int to a String based on a string/row[int/row] table.
     */

    public static String fromEnum(int i, String element, String parent, String table[][],
	    int translate[][], String def) {
	int x = 0;
	for (x = 0; x < table.length; x++) {
	    if (table[x][0].equalsIgnoreCase(element)) {
		break;
	    }
	}
	if (x == table.length) {
	    return null;
	}
	for (int y = 0; y < translate[x].length; y++) {
	    if (translate[x][y] == i) {
		return table[x][y + 1];
	    }
	}
	return String.valueOf(i);
    }

    /**
     * Throws IllegalArgumentException if val is not one of the allowed values.
     */
    public static void checkEnum(int val, String element, int needs[]) {
        for (int i = 0; i < needs.length; i++)
            if (needs[i] == val) return;
        throw new IllegalArgumentException("invalid " + element + ": " + val);
    }

    /**
     * Convert a string to an insets. Default used unless exactly four
     * values are given.
     */

    public static Insets toInsets(String value, Insets def) {
	if (value == null) {
	    return def;
	}
	int[] table = toIntList(value, ",", null);
	if (table == null || table.length != 4) {
	    return def;
	}
	return new Insets(table[0], table[1], table[2], table[3]);
    }

    // Convert an insets to a string.

    public static String fromInsets(Insets value) {
	return value.top + "," + value.left + "," + value.bottom + "," + value.right;
    }

    /**
     * Convert a string to a dimension.  Default used unless exactly two
     * values are given.
     */

    public static Dimension toDimension(String value, Dimension def) {
	int[] table = toIntList(value, "x", null);
	if (table == null || table.length != 2) {
	    return def;
	}
	return new Dimension(table[0], table[1]);
    }

    /**
     * Convert a string to a point.  Default used unless exactly two
     * values are given.
     */

    public static Point toPoint(String value, Point def) {
	int[] table = toIntList(value, ",", null);
	if (table == null || table.length != 2) {
	    return def;
	}
	return new Point(table[0], table[1]);
    }

    /**
     * Convert an object to a string.  Translates newlines and displays vectors
     * as a list with commas for each element
     */

    public static String toString(Object value) {
	if (value instanceof Vector) {
	    Vector v = (Vector) value;
	    StringBuffer b = new StringBuffer(v.size());
	    int count = v.size();
	    for (int i = 0; i < count; i++) {
		b.append(toString(v.elementAt(i)));
		if (i < count - 1)
		    b.append(',');
	    }
	    return new String(b);
	} else {
	    StringBuffer b = new StringBuffer();
	    b.append((value == null) ? "" : value.toString());
	    String s = fromNewLine(b.toString());
	    return s;
	}
    }

    /**
     * Convert a string to a Date
     */
    public static Date toDate(String s, Date def) {
	if (s == null)
	    return def;
        try { return DateFormat.getInstance().parse(s); }
        catch (Exception ex) { return def; } // We don't report errors here
    }

    /**
     * Remove escape sequences and return the modified string (slash n is converted to
     * a newline).  If s contains no slashes, however, return the same string as s.
     */

    public static String removeEscape(String s) {
        if (s == null || s.indexOf('\\') == -1) return s;
	int len = s.length();
	char[] chars = new char[len];
	char c = 0;
	int i, j = 0;
	for (i = 0; i < len; i++) {
	    c = s.charAt(i);
	    if (i + 1 < len && c == '\\') {
		c = s.charAt(++i);
		chars[j] = (c == 'n') ? '\n' : c;
	    } else {
		chars[j] = c;
	    }
	    j++;
	}
	return (j > 0) ? new String(chars, 0, j) : null;
    }

    public static boolean isSpace(char c) {
	return Character.isWhitespace(c);
    }

}
