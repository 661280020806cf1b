package com.dornevan.webapp.xsp;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Writes the source of an XSP page from its SAX events (DOMStreamer): the class
 * pack.baseName that extends XSPPage, whose populateDocument(RunData rundata, Document document)
 * builds the page's document. A JavaScript page gives baseName.js, whose function
 * populateDocument builds it, and the Java class baseName_sc that the compiled script extends.
 * <p>
 * The page: &lt;xsp:page language="java|javascript"&gt; holds &lt;xsp:structure&gt; with
 * &lt;xsp:include&gt;class or package.*&lt;/xsp:include&gt; (imports), &lt;xsp:logic&gt; for
 * members (functions of the script), and the root element of the document. In the content,
 * elements and text are copied; &lt;xsp:logic&gt; holds code (whose elements are content
 * again), &lt;xsp:expr&gt; a value (XSPPage.xspExpr), &lt;xsp:content&gt; content in code,
 * &lt;xsp:element name&gt;, &lt;xsp:attribute name&gt;, &lt;xsp:text&gt;, &lt;xsp:comment&gt;
 * and &lt;xsp:pi target&gt; make those nodes. Text that is only white space is left out but in
 * &lt;xsp:text&gt;.
 */
public class XSPSourceGen extends DefaultHandler {

	// what the characters of an element are
	private static final int PAGE = 0; // nothing (the page, the structure)
	private static final int INCLUDE = 1; // a class to import
	private static final int MEMBERS = 2; // members of the class (script functions)
	private static final int CONTENT = 3; // text of the document
	private static final int TEXT = 4; // text of the document, white space kept
	private static final int LOGIC = 5; // code
	private static final int EXPR = 6; // an expression
	/**
	 * A STRING frame collects a source expression (literals and toString calls joined by " + "),
	 * not plain text.
	 */
	private static final int STRING = 7; // the value of an attribute, comment or PI

	private static class Frame {
		int kind;
		String name; // the XSP element of a STRING; a node element's frame: "node"
		String arg; // the attribute's name, the PI's target
		/**
		 * For INCLUDE and EXPR frames, the code read so far. For STRING frames, the expression
		 * built by part.
		 */
		StringBuffer value = new StringBuffer();

		Frame(int kind, String name, String arg) {
			this.kind = kind;
			this.name = name;
			this.arg = arg;
		}
	}

	private String m_baseName;
	private String m_pack;
	private String m_superClass;
	private String m_destDir;
	private boolean m_isJS;

	/**
	 * The top frame decides how characters and nested elements are taken. startDocument pushes a
	 * PAGE frame that is never popped, so endElement's peek after a pop always finds a parent.
	 */
	private Stack m_frames = new Stack();
	/**
	 * Characters may arrive in several chunks. They collect here until the next tag, so text the
	 * parser splits still becomes one node or one piece of code.
	 */
	private StringBuffer m_chars = new StringBuffer();
	private StringBuffer m_imports = new StringBuffer();
	private StringBuffer m_members = new StringBuffer();
	private StringBuffer m_body = new StringBuffer();

	/**
	 * @param baseName   the class name
	 * @param pack       its package, a folder under destdir's parent
	 * @param superClass the class the page extends, null for XSPPage
	 * @param destdir    the folder the source goes to
	 * @param isJS       a JavaScript page
	 */
	public XSPSourceGen(String baseName, String pack, String superClass, String destdir, boolean isJS) {
		m_baseName = baseName;
		m_pack = pack;
		// With no superclass given, the page extends XSPPage.
		m_superClass = superClass == null ? XSPPage.class.getName() : superClass;
		m_destDir = destdir;
		m_isJS = isJS;
	}

	public void startDocument() {
		m_frames.push(new Frame(PAGE, null, null));
	}

	public void characters(char[] ch, int start, int length) {
		m_chars.append(ch, start, length);
	}

	public void startElement(String uri, String localName, String qName, Attributes atts)
			throws SAXException {
		// Text read before this tag belongs to the enclosing frame, so it must be handled before
		// the new frame is pushed.
		flush();
		// The parent's kind decides whether xsp:logic holds class members (directly under page or
		// structure) or code of populateDocument.
		Frame parent = (Frame) m_frames.peek();
		// XSP elements are recognised by the "xsp:" prefix of the qualified name only; the
		// namespace URI is not looked at.
		if (!qName.startsWith("xsp:")) {
			startNode(qName);
			for (int i = 0; i < atts.getLength(); i++) {
				// The xsp namespace declaration is kept out of the built document; other xmlns
				// attributes are copied as plain attributes.
				if (!atts.getQName(i).equals("xmlns:xsp"))
					statement(element() + ".setAttribute(" + literal(atts.getQName(i)) + ", "
						+ literal(atts.getValue(i)) + ");");
			}
			// The name "node" marks frames whose end tag must move xspCurrentNode back to its
			// parent.
			m_frames.push(new Frame(CONTENT, "node", null));
			return;
		}
		String name = qName.substring(4);
		if (name.equals("page") || name.equals("structure"))
			m_frames.push(new Frame(PAGE, name, null));
		else if (name.equals("include"))
			m_frames.push(new Frame(INCLUDE, name, null));
		else if (name.equals("logic"))
			m_frames.push(new Frame(parent.kind == PAGE ? MEMBERS : LOGIC, name, null));
		else if (name.equals("expr"))
			m_frames.push(new Frame(EXPR, name, null));
		else if (name.equals("content"))
			m_frames.push(new Frame(CONTENT, name, null));
		else if (name.equals("text"))
			m_frames.push(new Frame(TEXT, name, null));
		else if (name.equals("element")) {
			startNode(atts.getValue("name"));
			m_frames.push(new Frame(CONTENT, "node", null));
		} else if (name.equals("attribute"))
			m_frames.push(new Frame(STRING, name, atts.getValue("name")));
		else if (name.equals("pi"))
			m_frames.push(new Frame(STRING, name, atts.getValue("target")));
		else if (name.equals("comment"))
			m_frames.push(new Frame(STRING, name, null));
		else
			throw new SAXException("XSPSourceGen: unknown element " + qName + " in " + m_baseName);
	}

	public void endElement(String uri, String localName, String qName) {
		// Text before the end tag belongs to the element being closed, so it is handled before the
		// pop.
		flush();
		Frame f = (Frame) m_frames.pop();
		Frame parent = (Frame) m_frames.peek();
		switch (f.kind) {
		case INCLUDE:
			// <xsp:include>java.util.*</xsp:include> gives "import java.util.*;".
			m_imports.append("import ").append(f.value.toString().trim()).append(";\n");
			break;
		case EXPR:
			String code = f.value.toString().trim();
			// In content, the value becomes a node. In an attribute, comment or PI, it becomes a
			// string part. In logic, it is inlined as code, and in an enclosing expr it joins that
			// expression. Directly under page, include or structure, it is dropped.
			if (parent.kind == CONTENT || parent.kind == TEXT)
				statement("xspCurrentNode.appendChild(" + self() + "xspExpr(" + code + ", document));");
			else if (parent.kind == STRING)
				part(parent, self() + "toString(" + code + ")");
			else if (parent.kind == MEMBERS)
				m_members.append(code);
			else if (parent.kind == LOGIC)
				m_body.append(code);
			else if (parent.kind == EXPR)
				parent.value.append(code);
			break;
		case STRING:
			// An element with no text gives the literal "", so <xsp:attribute name="a"/> sets a to
			// the empty string.
			String value = f.value.length() == 0 ? "\"\"" : f.value.toString();
			if (f.name.equals("attribute"))
				statement(element() + ".setAttribute(" + literal(f.arg) + ", " + value + ");");
			else if (f.name.equals("pi"))
				statement("xspCurrentNode.appendChild(document.createProcessingInstruction("
					+ literal(f.arg) + ", " + value + "));");
			else
				statement("xspCurrentNode.appendChild(document.createComment(" + value + "));");
			break;
		default:
			// Only element frames move the current node back up; page, content, text and logic
			// frames leave it.
			if ("node".equals(f.name))
				statement("xspCurrentNode = xspCurrentNode.getParentNode();");
		}
	}

	/**
	 * In content, a node of the document.
	 */
	public void processingInstruction(String target, String data) {
		flush();
		// Processing instructions outside content, such as in logic or directly under the page,
		// are dropped.
		int kind = ((Frame) m_frames.peek()).kind;
		if (kind == CONTENT || kind == TEXT)
			statement("xspCurrentNode.appendChild(document.createProcessingInstruction("
				+ literal(target) + ", " + literal(data) + "));");
	}

	/**
	 * Writes the source: baseName.java, or baseName.js and baseName_sc.java.
	 */
	public void endDocument() throws SAXException {
		try {
			// Imports come from every xsp:include read, in page order.
			String header = "package " + m_pack + ";\n\n" + m_imports;
			if (m_isJS) {
				write(m_baseName + ".js", "// the XSP page " + m_baseName + "\n" + m_members
					+ "\nfunction populateDocument(rundata, document) {\n"
					+ "\t\tvar xspCurrentNode = document;" + m_body + "\n}\n");
				// Written after the script, in the same package, with the same imports.
				write(m_baseName + "_sc.java", header + "\n/** The class the script of the XSP page "
					+ m_baseName + " extends. */\npublic class " + m_baseName + "_sc extends "
					+ m_superClass + " {\n}\n");
			} else {
				// The RunData, Document, Element and Node imports are needed by the code
				// statement() and element() write.
				write(m_baseName + ".java", header
					+ "import com.dornevan.webapp.util.RunData;\n"
					+ "import org.w3c.dom.Document;\n"
					+ "import org.w3c.dom.Element;\n"
					+ "import org.w3c.dom.Node;\n\n"
					+ "/** The XSP page " + m_baseName + ". */\n"
					+ "public class " + m_baseName + " extends " + m_superClass + " {\n"
					+ (m_members.length() > 0 ? m_members + "\n" : "") + "\n"
					+ "\tpublic " + m_baseName + "() {\n\t}\n\n"
					+ "\tpublic void populateDocument(RunData rundata, Document document) throws Throwable {\n"
					+ "\t\tNode xspCurrentNode = document;" + m_body + "\n\t}\n}\n");
			}
		} catch (IOException e) {
			throw new SAXException(e);
		}
	}

	/**
	 * The characters read since the last tag, as the element they are in takes them.
	 */
	private void flush() {
		if (m_chars.length() == 0)
			return;
		String s = m_chars.toString();
		m_chars.setLength(0);
		Frame f = (Frame) m_frames.peek();
		switch (f.kind) {
		case CONTENT:
			// Blank text is dropped in content. Other text falls through into the TEXT case and
			// becomes a text node as it stands.
			if (s.trim().length() == 0)
				break;
		case TEXT:
			statement("xspCurrentNode.appendChild(document.createTextNode(" + literal(s) + "));");
			break;
		case LOGIC:
			// Code text goes straight into the method body; elements between pieces of code are
			// content again.
			m_body.append(code(s));
			break;
		case MEMBERS:
			m_members.append(code(s));
			break;
		case INCLUDE:
		case EXPR:
			// Collected here and used at the end tag.
			f.value.append(code(s));
			break;
		case STRING:
			// Each piece of text becomes one more quoted part of the expression.
			part(f, literal(s));
			break;
		}
	}

	private void startNode(String name) {
		// The new element becomes the current node until its frame's end tag moves back up.
		statement("xspCurrentNode = xspCurrentNode.appendChild(document.createElement("
			+ literal(name) + "));");
	}

	private void statement(String s) {
		m_body.append("\n\t\t").append(s);
	}

	private static void part(Frame f, String s) {
		// The first part is preceded by "" +, so the whole is string concatenation. Text "n=" and
		// then expr n give "" + "n=" + toString(n).
		if (f.value.length() > 0)
			f.value.append(" + ");
		else
			f.value.append("\"\" + ");
		f.value.append(s);
	}

	/**
	 * The current node as an element.
	 */
	private String element() {
		// In Java, xspCurrentNode is declared as Node and needs the cast to reach setAttribute;
		// the script has no types.
		return m_isJS ? "xspCurrentNode" : "((Element) xspCurrentNode)";
	}

	/**
	 * The page's own methods: in the script they are those of this.
	 */
	private String self() {
		return m_isJS ? "this." : "";
	}

	/**
	 * Code as it stands; in Java characters beyond ASCII as \\u escapes, so the source reads
	 * the same in any encoding.
	 */
	private String code(String s) {
		if (m_isJS)
			return s;
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c > 0x7e)
				buf.append(unicode(c));
			else
				buf.append(c);
		}
		return buf.toString();
	}

	/**
	 * A string literal of the text (the same in Java and JavaScript), ASCII only.
	 */
	private static String literal(String s) {
		StringBuffer buf = new StringBuffer("\"");
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\')
				buf.append('\\').append(c);
			else if (c == '\n')
				buf.append("\\n");
			else if (c == '\r')
				buf.append("\\r");
			else if (c == '\t')
				buf.append("\\t");
			else if (c < 0x20 || c > 0x7e)
				buf.append(unicode(c));
			else
				buf.append(c);
		}
		return buf.append('"').toString();
	}

	private static String unicode(char c) {
		String hex = Integer.toHexString(c);
		return "\\u" + "0000".substring(hex.length()) + hex;
	}

	private void write(String file, String text) throws IOException {
		// FileWriter uses the platform's default encoding. The Java source is ASCII through code()
		// and literal(), so this does not change it; script code is written as it stands.
		Writer out = new FileWriter(m_destDir + File.separator + file);
		try {
			out.write(text);
		} finally {
			out.close();
		}
	}
}
