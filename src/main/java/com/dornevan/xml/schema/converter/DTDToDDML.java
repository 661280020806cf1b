/*
 * Turns the DTD model into a DDML document rooted at DocumentDef in the DDML namespace. convert
 * skips element types that are neither declared nor carry attributes. writeElementType writes the
 * rest, passing content particles to writeParticle, which recurses through groups, and attributes
 * to writeAttribute. All writers share the attrs/values slots allocated once in convert and reset
 * with initAttrs before each element; each output attribute has a fixed slot.
 */
package com.dornevan.xml.schema.converter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;

/**
 * Writes a DTD as a DDML (Document Definition Markup Language) document: one ElementDecl per
 * element type holding its content (Empty, Any, PCData, Mixed or a Model of Seq/Choice/Ref) and
 * an AttGroup of AttDefs. DDMLToDTD reads it back.
 */
public class DTDToDDML extends XMLOutputStream
{
    static final String NAMESPACE = "http://www.purl.org/NET/ddml/v1";
    
    /** Frequency values indexed by (isRequired ? 0 : 2) + (isRepeatable ? 1 : 0) */
    static final String[] FREQUENCIES = { "Required", "OneOrMore", "Optional", "ZeroOrMore" };
    
    public void convert( DTD dtd, OutputStream out, boolean pretty, int indent ) throws IOException
    {
        setOutputStream( out );
        setPrettyPrinting( pretty, indent );
        // Five slots, because writeAttribute fills indexes 0 to 4.
        allocateAttrs( 5 );
        initAttrs();
        attrs[ 0 ] = "xmlns".getBytes();
        values[ 0 ] = NAMESPACE.getBytes();
        writeElementStart( "DocumentDef".getBytes(), attrs, values, false );
        for( Enumeration e = dtd.elementTypes.elements(); e.hasMoreElements(); )
        {
            ElementType elementType = (ElementType)e.nextElement();
            // A type that was only referenced keeps CONTENT_UNKNOWN. It is written only if it has
            // attributes, and then gets an ElementDecl with no content child.
            if( elementType.contentType != ElementType.CONTENT_UNKNOWN || !elementType.attributes.isEmpty() )
            {
                writeElementType( elementType );
            }
        }
        writeElementEnd( "DocumentDef".getBytes() );
    }
    
    private void writeElementType( ElementType elementType ) throws IOException
    {
        initAttrs();
        attrs[ 0 ] = "Name".getBytes();
        values[ 0 ] = elementType.name.qualified.getBytes();
        writeElementStart( "ElementDecl".getBytes(), attrs, values, false );
        switch( elementType.contentType )
        {
        case ElementType.CONTENT_EMPTY:
            writeElementStart( "Empty".getBytes(), null, null, true );
            break;
        case ElementType.CONTENT_ANY:
            writeElementStart( "Any".getBytes(), null, null, true );
            break;
        case ElementType.CONTENT_PCDATA:
            writeElementStart( "PCData".getBytes(), null, null, true );
            break;
        case ElementType.CONTENT_MIXED:
            // The choice's members go directly under Mixed, with no Choice element for the choice
            // itself.
            writeElementStart( "Mixed".getBytes(), null, null, false );
            for( int i = 0; i < elementType.content.members.size(); i++ )
            {
                writeParticle( (Particle)elementType.content.members.elementAt( i ) );
            }
            writeElementEnd( "Mixed".getBytes() );
            break;
        case ElementType.CONTENT_ELEMENT:
            // Element content: the root group is written as a Seq or Choice inside Model.
            writeElementStart( "Model".getBytes(), null, null, false );
            writeParticle( elementType.content );
            writeElementEnd( "Model".getBytes() );
            break;
        default:
            break;
        }
        if( !elementType.attributes.isEmpty() )
        {
            writeElementStart( "AttGroup".getBytes(), null, null, false );
            for( Enumeration e = elementType.attributes.elements(); e.hasMoreElements(); )
            {
                writeAttribute( (Attribute)e.nextElement() );
            }
            writeElementEnd( "AttGroup".getBytes() );
        }
        writeElementEnd( "ElementDecl".getBytes() );
    }
    
    private void writeParticle( Particle particle ) throws IOException
    {
        initAttrs();
        // For example, an optional, repeatable particle gives 2 + 1 = 3, ZeroOrMore; a required,
        // single one gives 0, and no Frequency attribute is written.
        String frequency = FREQUENCIES[ ( particle.isRequired ? 0 : 2 ) + ( particle.isRepeatable ? 1 : 0 ) ];
        if( !frequency.equals( "Required" ) )
        {
            attrs[ 1 ] = "Frequency".getBytes();
            values[ 1 ] = frequency.getBytes();
        }
        // Slot 0 is filled only for a Ref, so a group element carries at most the Frequency
        // attribute.
        if( particle.type == Particle.PARTICLE_ELEMENTTYPEREF )
        {
            attrs[ 0 ] = "Element".getBytes();
            values[ 0 ] = ( (Reference)particle ).elementType.name.qualified.getBytes();
            writeElementStart( "Ref".getBytes(), attrs, values, true );
        }
        else
        {
            Group group = (Group)particle;
            // Any group type other than a choice is written as Seq.
            byte[] name = ( group.type == Particle.PARTICLE_CHOICE ? "Choice" : "Seq" ).getBytes();
            writeElementStart( name, attrs, values, false );
            for( int i = 0; i < group.members.size(); i++ )
            {
                writeParticle( (Particle)group.members.elementAt( i ) );
            }
            writeElementEnd( name );
        }
    }
    
    /**
     * Required is Yes only for #REQUIRED; a #FIXED attribute gets Required No plus Fixed Yes.
     * Default is written for any non-null defaultValue, so a fixed value appears there too.
     */
    private void writeAttribute( Attribute attribute ) throws IOException
    {
        initAttrs();
        attrs[ 0 ] = "Name".getBytes();
        values[ 0 ] = attribute.name.qualified.getBytes();
        attrs[ 1 ] = "Type".getBytes();
        values[ 1 ] = Attribute.TYPE_NAMES[ attribute.type ].getBytes();
        attrs[ 2 ] = "Required".getBytes();
        values[ 2 ] = ( attribute.required == Attribute.REQUIRED ? "Yes" : "No" ).getBytes();
        if( attribute.required == Attribute.FIXED )
        {
            attrs[ 3 ] = "Fixed".getBytes();
            values[ 3 ] = "Yes".getBytes();
        }
        if( attribute.defaultValue != null )
        {
            attrs[ 4 ] = "Default".getBytes();
            values[ 4 ] = attribute.defaultValue.getBytes();
        }
        // With no enumerated values the AttDef closes itself; otherwise one EnumerationValue
        // follows per value and the AttDef is closed explicitly.
        boolean empty = attribute.enums.isEmpty();
        writeElementStart( "AttDef".getBytes(), attrs, values, empty );
        if( !empty )
        {
            for( int i = 0; i < attribute.enums.size(); i++ )
            {
                // Reset for each value; otherwise the slots filled for the AttDef above would be
                // written again.
                initAttrs();
                attrs[ 0 ] = "Value".getBytes();
                values[ 0 ] = ( (String)attribute.enums.elementAt( i ) ).getBytes();
                writeElementStart( "EnumerationValue".getBytes(), attrs, values, true );
            }
            writeElementEnd( "AttDef".getBytes() );
        }
    }
}
