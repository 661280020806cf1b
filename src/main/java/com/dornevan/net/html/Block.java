package com.dornevan.net.html;

import java.io.IOException;
import java.io.Writer;

/**
 A composite written between an open and a close tag: <code>&lt;TAG attrs&gt;...&lt;/TAG&gt;</code>.
*/
public class Block extends Composite
{
	protected String tag;

	public Block( String tag )
	{
		super();
		this.tag = tag;
	}

	public Block( String tag, String attributes )
	{
		super( attributes );
		this.tag = tag;
	}

	public void write( Writer out ) throws IOException
	{
		// attributes() supplies the leading blank before each attribute. The content written by
		// Composite goes between the tags.
		out.write( "<" + tag + attributes() + ">" );
		super.write( out );
		out.write( "</" + tag + ">" );
	}
}
