/*
 * Converts a message XML file to an .xls with ExcelMessagesheetMaker and back with
 * XMLMessagesMaker, then compares a flat dump of the result. The input holds a non-ASCII German
 * word and keys present in only one language, so the check covers both encoding and absent
 * messages.
 */
package com.dornevan.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MessagesheetRoundTripTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Flattens the XML into one line per language, written as name: key=text key=text in document
	 * order, so the order of messages and any absences show up in the string.
	 */
	private static String dump(File xml) throws Exception {
		StringBuffer sb = new StringBuffer();
		Document doc = new SAXReader().read(xml);
		for (Iterator l = doc.getRootElement().elementIterator(); l.hasNext();) {
			Element lang = (Element) l.next();
			sb.append(lang.attributeValue("name")).append(':');
			for (Iterator m = lang.elementIterator(); m.hasNext();) {
				Element msg = (Element) m.next();
				sb.append(' ').append(msg.attributeValue("key")).append('=').append(msg.getText());
			}
			sb.append('\n');
		}
		return sb.toString();
	}

	@Test
	public void xmlToXlsAndBack() throws Exception {
		File xml = tmp.newFile("messages.xml");
		FileOutputStream out = new FileOutputStream(xml);
		// The bytes are UTF-8, matching the declaration, so ö and ß must survive both conversions.
		out.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?><messages>"
				+ "<language name=\"de\"><msg key=\"size\">Gr\u00f6\u00dfe</msg><msg key=\"ok\">Gut</msg></language>"
				+ "<language name=\"en\"><msg key=\"ok\">Fine</msg><msg key=\"cancel\">Cancel</msg></language>"
				+ "</messages>").getBytes("UTF-8"));
		out.close();
		// Neither file exists yet; each maker's main creates its output.
		File xls = new File(tmp.getRoot(), "messages.xls");
		File back = new File(tmp.getRoot(), "back.xml");

		// The order matters: the second main reads the .xls that the first one wrote.
		ExcelMessagesheetMaker.main(new String[] { xml.getPath(), xls.getPath() });
		XMLMessagesMaker.main(new String[] { xls.getPath(), back.getPath() });

		// rows follow the keys' first appearance; a key missing in a language gives no message
		assertEquals("de: size=Gr\u00f6\u00dfe ok=Gut\nen: ok=Fine cancel=Cancel\n", dump(back));
	}
}
