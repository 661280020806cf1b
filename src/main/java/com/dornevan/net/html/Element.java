package com.dornevan.net.html;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;

import com.dornevan.util.OrderedMap;

/**
 An HTML element with attributes. Named attributes are written in the order they were first
 set; setting one again replaces its value. Raw attribute text is written after them.
*/
public abstract class Element
{
	private Map attributeMap = new OrderedMap();
	private String rawAttributes = null;

	public Element()
	{
	}

	public Element( String attributes )
	{
		attributes( attributes );
	}

	public abstract void write( Writer out ) throws IOException;

	/** sets the attribute name to value */
	public Element attribute( String name, String value )
	{
		// Names are compared as given, so "width" and "WIDTH" are two attributes and both are
		// written.
		attributeMap.put( name, value );
		return this;
	}

	/** adds raw attribute text, e.g. "ALIGN=left" */
	public Element attributes( String raw )
	{
		if ( raw != null && raw.length() > 0 )
			rawAttributes = rawAttributes == null ? raw : rawAttributes + " " + raw;
		return this;
	}

	public Element width( int w )
	{
		return attribute( "WIDTH", String.valueOf( w ) );
	}

	public Element height( int h )
	{
		return attribute( "HEIGHT", String.valueOf( h ) );
	}

	public Element size( int s )
	{
		return attribute( "SIZE", String.valueOf( s ) );
	}

	public Element size( String s )
	{
		return attribute( "SIZE", s );
	}

	/** the attributes as written inside the tag, each with a leading blank */
	protected String attributes()
	{
		StringBuffer sb = new StringBuffer();
		Iterator itr = attributeMap.keySet().iterator();
		while ( itr.hasNext() )
		{
			Object key = itr.next();
			// Each value is written inside double quotes as it stands; a null value appears as
			// null.
			sb.append( ' ' ).append( key ).append( "=\"" ).append( attributeMap.get( key ) ).append( '"' );
		}
		if ( rawAttributes != null )
			sb.append( ' ' ).append( rawAttributes );
		return sb.toString();
	}
}
