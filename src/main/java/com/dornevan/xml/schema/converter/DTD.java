/*
 * Holds a DTD's element types in one table keyed by qualified name and writes them back out as DTD
 * declarations. getElementType creates entries on first lookup, so a converter can resolve a name
 * before its declaration is read. reference then links parent and child both ways and wraps the
 * child in a Reference for use in a content model. serialize walks the table and renders each
 * type's content through particle and its attributes through attribute.
 */
package com.dornevan.xml.schema.converter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;

/**
 * A DTD as the converters see it: its element types keyed by qualified name. Built by SubsetToDTD
 * (from DTD text) or DDMLToDTD (from DDML), written back as DTD text by serialize.
 */
public class DTD
{
    /** Element types keyed by qualified name */
    public java.util.Hashtable elementTypes = new java.util.Hashtable();
    
    /**
     * Returns the element type of that name, adding it (content type unknown) on first use, so a
     * reference may come before the declaration.
     */
    ElementType getElementType( String name )
    {
        ElementType elementType = (ElementType)elementTypes.get( name );
        // A miss creates the type with contentType still CONTENT_UNKNOWN; a later declaration of
        // the same name fills in this same object, so references made earlier stay valid.
        if( elementType == null )
        {
            elementType = new ElementType( new XMLName( name ) );
            elementTypes.put( name, elementType );
        }
        return elementType;
    }
    
    /** Returns a reference from parent to child and records both ends of the link. */
    Reference reference( ElementType parent, ElementType child )
    {
        // Both tables are keyed by name, so a child referenced twice by one parent is recorded
        // once, while each call still returns a fresh Reference for its own place in the model.
        parent.children.put( child.name.qualified, child );
        child.parents.put( parent.name.qualified, parent );
        return new Reference( child );
    }
    
    /**
     * Writes the element type and attribute list declarations. With pretty printing each
     * declaration and each attribute definition gets a line of its own.
     */
    public void serialize( OutputStream out, boolean pretty ) throws IOException
    {
        // sep ends each declaration: a newline when pretty, otherwise a space, so compact output
        // stays on one line.
        String sep = pretty ? "\n" : " ";
        StringBuffer sb = new StringBuffer();
        // Hashtable enumeration order is unspecified, so declarations come out in no fixed order
        // rather than in the order they were read.
        for( Enumeration e = elementTypes.elements(); e.hasMoreElements(); )
        {
            ElementType elementType = (ElementType)e.nextElement();
            String name = elementType.name.qualified;
            String content = null;
            switch( elementType.contentType )
            {
            case ElementType.CONTENT_EMPTY:
                content = "EMPTY";
                break;
            case ElementType.CONTENT_ANY:
                content = "ANY";
                break;
            case ElementType.CONTENT_PCDATA:
                content = "(#PCDATA)";
                break;
            case ElementType.CONTENT_MIXED:
                // Rebuilt from the choice's member references: members a and b give
                // (#PCDATA|a|b)*. The choice's own frequency flags are not consulted.
                StringBuffer mixed = new StringBuffer( "(#PCDATA" );
                for( int i = 0; i < elementType.content.members.size(); i++ )
                {
                    mixed.append( '|' );
                    mixed.append( ( (Reference)elementType.content.members.elementAt( i ) ).elementType.name.qualified );
                }
                content = mixed.append( ")*" ).toString();
                break;
            case ElementType.CONTENT_ELEMENT:
                content = particle( elementType.content );
                break;
            default:
                // referenced but never declared: nothing to write
                break;
            }
            // content stays null only for CONTENT_UNKNOWN, so a type that was referenced but not
            // declared can still get an ATTLIST below.
            if( content != null )
            {
                sb.append( "<!ELEMENT " ).append( name ).append( ' ' ).append( content ).append( '>' ).append( sep );
            }
            if( !elementType.attributes.isEmpty() )
            {
                sb.append( "<!ATTLIST " ).append( name );
                for( Enumeration a = elementType.attributes.elements(); a.hasMoreElements(); )
                {
                    // In pretty mode each attribute definition goes on its own line, indented four
                    // spaces.
                    sb.append( pretty ? "\n    " : " " );
                    attribute( sb, (Attribute)a.nextElement() );
                }
                sb.append( '>' ).append( sep );
            }
        }
        // Everything is buffered first and written once as UTF-8; the stream is flushed but left
        // open for the caller.
        out.write( sb.toString().getBytes( "UTF-8" ) );
        out.flush();
    }
    
    /**
     * A reference becomes its name. A group becomes its members in parentheses, joined by | for a
     * choice and , for a sequence, with nested groups handled recursively.
     */
    private static String particle( Particle particle )
    {
        StringBuffer sb = new StringBuffer();
        if( particle.type == Particle.PARTICLE_ELEMENTTYPEREF )
        {
            sb.append( ( (Reference)particle ).elementType.name.qualified );
        }
        else
        {
            Group group = (Group)particle;
            sb.append( '(' );
            for( int i = 0; i < group.members.size(); i++ )
            {
                if( i > 0 )
                {
                    sb.append( group.type == Particle.PARTICLE_CHOICE ? '|' : ',' );
                }
                sb.append( particle( (Particle)group.members.elementAt( i ) ) );
            }
            sb.append( ')' );
        }
        // The suffix comes from the two flags: repeatable and required gives +, repeatable only
        // gives *, neither gives ?, and required only gives nothing. For example, an optional,
        // repeatable choice of a and b gives (a|b)*.
        if( particle.isRepeatable )
        {
            sb.append( particle.isRequired ? '+' : '*' );
        }
        else if( !particle.isRequired )
        {
            sb.append( '?' );
        }
        return sb.toString();
    }
    
    private static void attribute( StringBuffer sb, Attribute attribute )
    {
        sb.append( attribute.name.qualified ).append( ' ' );
        // Enumerated and notation types list their values in parentheses, with notation prefixed,
        // e.g. NOTATION (x|y); other types use Attribute.TYPE_NAMES indexed by the type code.
        if( attribute.type == Attribute.TYPE_ENUMERATED || attribute.type == Attribute.TYPE_NOTATION )
        {
            if( attribute.type == Attribute.TYPE_NOTATION )
            {
                sb.append( "NOTATION " );
            }
            sb.append( '(' );
            for( int i = 0; i < attribute.enums.size(); i++ )
            {
                sb.append( i > 0 ? "|" : "" ).append( attribute.enums.elementAt( i ) );
            }
            sb.append( ')' );
        }
        else
        {
            sb.append( Attribute.TYPE_NAMES[ attribute.type ] );
        }
        // FIXED and DEFAULT write defaultValue in double quotes as stored; any other code falls
        // through to #IMPLIED.
        switch( attribute.required )
        {
        case Attribute.REQUIRED:
            sb.append( " #REQUIRED" );
            break;
        case Attribute.FIXED:
            sb.append( " #FIXED \"" ).append( attribute.defaultValue ).append( '"' );
            break;
        case Attribute.DEFAULT:
            sb.append( " \"" ).append( attribute.defaultValue ).append( '"' );
            break;
        default:
            sb.append( " #IMPLIED" );
            break;
        }
    }
}
