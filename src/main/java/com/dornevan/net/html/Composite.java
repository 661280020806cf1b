package com.dornevan.net.html;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Vector;

/**
 Represents a collection of other elements or objects that may be
 nested.
*/
public class Composite extends Element
{
	/**
	 * Holds Element and String entries; add never stores null.
	 */
	protected Vector elements = new Vector( 8, 0 );
	private Composite nest = null;

	public Composite()
	{
		super();
	}
	
	public Composite( String kind )
	{
		super( kind );
	}

	/**
	 This element takes any number of arguments, but it is best to
	 use elements or strings; other objects are stored as their
	 toString(). Goes to the innermost nested composite, if any.
	*/
	public Composite add( Object code )
	{
		if ( nest != null )
		{
			nest.add( code );
		}
		else if ( code == null ) { }
		else if ( code instanceof Element )
		{
			elements.addElement( code );
		}
		else if ( code instanceof String )
		{
			elements.addElement( code );
		}
		else
		{
			elements.addElement( code.toString() );
		}
		return this;
	}

	/**
	 If nest is not null, then this.add() goes
	 "down the hole". Returns the composite the element was added to.
	 */
	public Composite nest( Composite element )
	{
		// Descends to the innermost nest, so the new composite is added there and becomes the next
		// level down.
		if ( this.nest != null )
		{
			return this.nest.nest( element );
		}
		add( element );
		this.nest = element;
		return this;
	}

	/** sets the nest of the innermost nested composite*/
	public Composite setNest( Composite obj )
	{
		if ( nest != null )
		{
			nest.setNest( obj );
		}
		else
		{
			nest = obj;
		}
		return this;
	}

	/** clears the nest here and in all nested composites*/
	public Composite unnest()
	{
		// Clears depth-first so no composite below keeps a stale nest.
		if( nest!= null )
        {
			nest.unnest();
        }
		nest = null;
		return this;
	}
	public int size(){ return elements.size(); }
	public void write( Writer out ) throws IOException
	{
		for ( int i = 0; i < elements.size(); ++i )
		{
			Object o = elements.elementAt( i );
			if ( o instanceof Element )
			{ 
				((Element)o).write(out);
				}
			else if ( o == null)
            {
              out.write( "null" );
              }
			else 
			{
				out.write( o.toString() );
				}
		}
	}

	public Composite reset()
	{
		elements.removeAllElements();
		// Clears nesting too, so later adds go straight to this composite.
		unnest();
		return this;
	}
	
	/**
	 * Only the innermost composite writes and empties; outer levels keep their content.
	 */
	void flush( Writer out ) throws IOException
	{
		if(nest!=null){nest.flush(out);}
		else
		{
			write( out );
			elements.removeAllElements();
		}
	}
  void flush(OutputStream strm) throws IOException
  {
    // Uses the platform's default encoding; the writer is flushed but not closed so the stream
    // stays open.
    Writer out = new OutputStreamWriter(strm);
    flush(out);
    out.flush();
  }
}
