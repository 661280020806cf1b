package com.dornevan.webapp.xsp;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

/**
 * Processing instructions and the resources they name.
 */
public class Utils {

	private Utils() {
	}

	/**
	 * The processing instructions with the target among the document's own children (the
	 * prolog, e.g. &lt;?xml-logicsheet href="..."?&gt;), in document order.
	 */
	public static Vector getAllPIs(Document document, String target) {
		Vector pis = new Vector();
		// Only direct children of the document are looked at, so processing instructions inside
		// the root element are never returned.
		for (Node n = document.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE
					&& target.equals(((ProcessingInstruction) n).getTarget()))
				pis.addElement(n);
		}
		return pis;
	}

	/**
	 * The pseudo attributes of a processing instruction's data: href="a.xsl" type='text/xsl'
	 * gives {href=a.xsl, type=text/xsl}.
	 */
	public static Hashtable getPIPseudoAttributes(ProcessingInstruction pi) {
		Hashtable attributes = new Hashtable();
		String data = pi.getData();
		int pos = 0;
		while (true) {
			int eq = data.indexOf('=', pos);
			if (eq == -1)
				break;
			// The name is everything since the previous value's closing quote, trimmed: a="1"
			// b='2' gives {a=1, b=2}. A repeated name keeps its last value.
			String name = data.substring(pos, eq).trim();
			int start = eq + 1;
			while (start < data.length() && Character.isWhitespace(data.charAt(start)))
				start++;
			if (start >= data.length())
				break;
			// The first non-blank character after '=' is taken as the quote, and the value ends at
			// its next occurrence. A value with no closing quote ends the parsing, and the pairs
			// read so far are returned.
			char quote = data.charAt(start);
			int end = data.indexOf(quote, start + 1);
			if (end == -1)
				break;
			attributes.put(name, data.substring(start + 1, end));
			pos = end + 1;
		}
		return attributes;
	}

	/**
	 * The resource a location names, as a File: a file: URL gives its path, a path is taken as
	 * it is (relative ones are resolved by the caller), another URL as its text.
	 *
	 * @throws MalformedURLException for a URL of a protocol Java does not know
	 */
	public static File getLocationResource(String location) throws MalformedURLException {
		// "file:/x/a.xsl" has its colon at 4 and is read as a URL. "C:\a.xsl" has it at 1 and a
		// name without a colon gives -1; both are taken as paths.
		int colon = location.indexOf(':');
		// one letter before the colon is a Windows drive, not a protocol
		if (colon > 1 && location.substring(0, colon).matches("[a-zA-Z][a-zA-Z0-9+.-]*")) {
			URL url = new URL(location);
			if (url.getProtocol().equals("file"))
				return new File(url.getFile());
		}
		return new File(location);
	}
}
