package com.dornevan.net.html;

import com.dornevan.util.OrderedMap;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;

/** This class represents an EMBED tag for a Java applet.  The most important
 * parameter is "code", to the constructor.
 * Embed.setDimensions( height_, width_ ) sets the dimensions of the
 * window the applet is displayed in.
 * Embed.setParam adds name=value attributes to the tag.
 * Alternate content can be set using setAlternate().
 * */
public class Embed extends Block
{
	public String codeBase = null;
	public String javaArchive = null;
	public String type = "application/x-java-applet;version=1.2";
	/**
	 * Starts with the global debug flag but can be changed per instance.
	 */
	private boolean debug = Code.debug();
	private Map params = null;
	private Composite paramHolder = new Composite();
	public Embed( String codeClass )
	{
		super( "EMBED" );
		// The param holder is added first so it comes before any alternate content.
		add( paramHolder );

		attribute( "CODE", codeClass );
	}
	public Embed setDimensions( int height, int width )
	{
		width( width );
		height( height );
		return this;
	}
	public Embed setDebug( boolean on )
	{
		debug = on;
		return this;
	}
	/** sets the element inserted when this element does not work.*/
	public Embed setAlternate(Element replacement)
	{
		this.add(replacement);
		return this;
	}
	/** text/HTML replacement for this code*/
	public Embed setAlternate(String replacement)
	{
		this.add(replacement);
		return this;
	}
	/** specify a code base (URL)*/
	public Embed codeBase(String url){ codeBase=url; return this;}
	/** specify a java archive (URL)*/
	public Embed javaArchive(String url){javaArchive = url; return this;}

	public Embed type(String val){type = val; return this;}
	public Embed setParam( String name, String value )
	{
		// An ordered map keeps parameters in insertion order when written.
		if( params == null )
			params = new OrderedMap();
		params.put( name, value );
		return this;
	}
	public String getParam( String name )
	{
		// Returns "" without any params but null for an unknown name once one is set.
		if( params == null )
			return "";
		return (String)params.get( name );
	}

	/** writes type, code base, archive and params as attributes of the tag */
	public void write( Writer out ) throws IOException
	{
		// Attributes are set here, just before writing, so later changes to these fields still
		// show up.
		attribute( "TYPE", type );
		if ( codeBase != null )
			attribute( "CODEBASE", codeBase );
		if( javaArchive != null )
			attribute( "JAVA_ARCHIVE", javaArchive );
		if ( params != null )
		{
			Iterator itr = params.keySet().iterator();
			while ( itr.hasNext() )
			{
				String key = itr.next().toString();
				attribute( key, params.get( key ).toString() );
			}
		}
		super.write( out );
	}
}
