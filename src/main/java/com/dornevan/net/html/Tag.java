package com.dornevan.net.html;

import java.io.IOException;
import java.io.Writer;

/**
 An element written as a single tag with no content and no close tag, e.g. <code>BR</code>.
*/
public class Tag extends Element
{
	protected String tag;

	public Tag( String tag )
	{
		this.tag = tag;
	}

	public void write( Writer out ) throws IOException
	{
		// No content and no close tag; attributes() brings its own leading blanks.
		out.write( "<" + tag + attributes() + ">" );
	}
}
