package com.dornevan.xml.schema.converter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes XML element tags as bytes to an output stream. Subclasses fill the attrs/values arrays
 * (allocateAttrs, then initAttrs before each tag) and pass them to writeElementStart; null entries
 * are skipped. With pretty printing each tag goes on its own line, indented per nesting level.
 */
public class XMLOutputStream
{
    /** Attribute names and values for the next tag */
    protected byte[][] attrs, values;
    
    private OutputStream out;
    private boolean pretty = false;
    private int indent = 0;
    private int depth = 0;
    
    public void setOutputStream( OutputStream out )
    {
        this.out = out;
    }
    
    public void setPrettyPrinting( boolean pretty, int indent )
    {
        this.pretty = pretty;
        this.indent = indent;
    }
    
    /**
     * Must run before initAttrs, which walks these arrays and would fail while they are still
     * null.
     */
    public void allocateAttrs( int count )
    {
        attrs = new byte[ count ][];
        values = new byte[ count ][];
    }
    
    public void initAttrs()
    {
        for( int i = 0; i < attrs.length; i++ )
        {
            attrs[ i ] = null;
            values[ i ] = null;
        }
    }
    
    /** Writes a start tag, or an empty-element tag when empty is true. */
    public void writeElementStart( byte[] name, byte[][] attrs, byte[][] values, boolean empty ) throws IOException
    {
        ByteArrayOutputStream tag = new ByteArrayOutputStream();
        writeIndent( tag );
        tag.write( '<' );
        tag.write( name );
        // attrs may be null for a tag without attributes. Otherwise values must be at least as
        // long as attrs and hold a non-null value for every non-null name.
        for( int i = 0; attrs != null && i < attrs.length; i++ )
        {
            if( attrs[ i ] == null )
            {
                continue;
            }
            tag.write( ' ' );
            tag.write( attrs[ i ] );
            tag.write( '=' );
            tag.write( '"' );
            // Only &, < and " are escaped. That is enough inside a double-quoted value, so '>' and
            // apostrophes pass through.
            escape( tag, values[ i ] );
            tag.write( '"' );
        }
        if( empty )
        {
            tag.write( '/' );
        }
        else
        {
            // Only a start tag that expects an end tag deepens nesting. writeElementEnd lowers
            // depth before indenting, so each end tag lines up with its start tag.
            depth++;
        }
        tag.write( '>' );
        writeTag( tag );
    }
    
    public void writeElementEnd( byte[] name ) throws IOException
    {
        ByteArrayOutputStream tag = new ByteArrayOutputStream();
        depth--;
        writeIndent( tag );
        tag.write( '<' );
        tag.write( '/' );
        tag.write( name );
        tag.write( '>' );
        writeTag( tag );
    }
    
    private void writeIndent( ByteArrayOutputStream tag )
    {
        // For example, depth 2 with indent 4 gives 8 spaces. Without pretty printing no spaces are
        // written.
        for( int i = 0; pretty && i < depth * indent; i++ )
        {
            tag.write( ' ' );
        }
    }
    
    private void writeTag( ByteArrayOutputStream tag ) throws IOException
    {
        if( pretty )
        {
            tag.write( '\n' );
        }
        tag.writeTo( out );
        // The stream is flushed only when back at the outermost level, so a whole top-level
        // element goes out together.
        if( depth == 0 )
        {
            out.flush();
        }
    }
    
    private static void escape( ByteArrayOutputStream tag, byte[] value ) throws IOException
    {
        for( int i = 0; i < value.length; i++ )
        {
            switch( value[ i ] )
            {
            case '&':
                tag.write( "&amp;".getBytes() );
                break;
            case '<':
                tag.write( "&lt;".getBytes() );
                break;
            case '"':
                tag.write( "&quot;".getBytes() );
                break;
            default:
                tag.write( value[ i ] );
                break;
            }
        }
    }
}
