/*
 * Checks the written HTML: a Form holding a Font, a line break and an Embed writes them nested in
 * order, and writing the Embed again on its own gives the same text, with no attribute repeated.
 */
package com.dornevan.net.html;

import static org.junit.Assert.assertEquals;

import java.io.StringWriter;

import org.junit.Test;

public class BlockTest {

	@Test
	public void blocksNestAndAttributesAreSetOnce() throws Exception {
		Form form = new Form("/servlet");
		form.add(new Font(2, true).face("Arial").add("Hi")).add(Break.line);
		Embed embed = new Embed("App.class").setDimensions(20, 30).setParam("p", "1");
		form.add(embed);
		StringWriter out = new StringWriter();
		form.write(out);
		embed.write(out);
		// setDimensions(20, 30) comes out as HEIGHT 20 and WIDTH 30.
		assertEquals("<FORM ACTION=\"/servlet\" METHOD=\"POST\"><FONT SIZE=\"+2\" FACE=\"Arial\">Hi</FONT><BR>"
				+ "<EMBED CODE=\"App.class\" WIDTH=\"30\" HEIGHT=\"20\" TYPE=\"application/x-java-applet;version=1.2\" p=\"1\"></EMBED></FORM>"
				+ "<EMBED CODE=\"App.class\" WIDTH=\"30\" HEIGHT=\"20\" TYPE=\"application/x-java-applet;version=1.2\" p=\"1\"></EMBED>",
				out.toString());
	}
}
