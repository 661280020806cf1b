/*
 * Builds a DTD object from the SAX events of one DDML parse. convert installs this handler on the
 * parser, parses, and returns the DTD that startElement filled. The handler keeps cursors on the
 * current element declaration and attribute definition, plus a stack of open content-model groups,
 * and nested DDML elements attach to whatever those cursors hold. So each AttDef, EnumerationValue
 * or model element must come after its enclosing ElementDecl or AttDef. endElement only closes
 * groups, keeping the stack in step with startElement.
 */
package com.dornevan.xml.schema.converter;

import java.io.IOException;
import java.util.Stack;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a DDML document, as DTDToDDML writes it, into a DTD.
 */
public class DDMLToDTD extends DefaultHandler
{
    /**
     * Maps the content-kind element names to ElementType content codes. startElement passes
     * CONTENT_UNKNOWN as the fallback and ignores a name that yields it.
     */
    private static final TokenList contents = new TokenList(
            new String[] { "Empty", "Any", "PCData", "Model" },
            new int[] { ElementType.CONTENT_EMPTY, ElementType.CONTENT_ANY, ElementType.CONTENT_PCDATA,
                        ElementType.CONTENT_ELEMENT } );
    
    private static final TokenList attributeTypes;
    static
    {
        // the keywords of Attribute.TYPE_NAMES, whose index is the type code (index 0 is unused)
        String[] names = new String[ Attribute.TYPE_NAMES.length - 1 ];
        int[] codes = new int[ names.length ];
        for( int i = 0; i < names.length; i++ )
        {
            names[ i ] = Attribute.TYPE_NAMES[ i + 1 ];
            // For example, "CDATA" maps to 1 and "ENUMERATION" to 9, the same codes as the TYPE_
            // constants, giving ten entries.
            codes[ i ] = i + 1;
        }
        attributeTypes = new TokenList( names, codes, Attribute.TYPE_CDATA );
    }
    
    private SAXParser parser;
    private DTD dtd;
    /**
     * The ElementDecl being read. It is replaced at each ElementDecl start and never cleared, so
     * children that follow a declaration land on it.
     */
    private ElementType elementType;
    /**
     * The latest AttDef, which EnumerationValue elements add to.
     */
    private Attribute attribute;
    /** Open groups of the content model being read */
    private Stack groups = new Stack();
    
    public DDMLToDTD( SAXParser parser )
    {
        this.parser = parser;
    }
    
    /**
     * Each call starts a new DTD, while elementType, attribute and groups keep their values from
     * the previous call.
     */
    public DTD convert( InputSource src ) throws SAXException, IOException
    {
        dtd = new DTD();
        parser.setContentHandler( this );
        parser.parse( src );
        return dtd;
    }
    
    public void startElement( String uri, String localName, String qName, Attributes attrs )
    {
        // Without namespace processing the local name may be empty, so the qualified name is
        // matched instead.
        String name = ( localName == null || localName.length() == 0 ) ? qName : localName;
        if( name.equals( "ElementDecl" ) )
        {
            elementType = dtd.getElementType( attrs.getValue( "Name" ) );
        }
        else if( name.equals( "AttDef" ) )
        {
            attribute = new Attribute( new XMLName( attrs.getValue( "Name" ) ) );
            String type = attrs.getValue( "Type" );
            // A missing Type means CDATA. Otherwise the keyword is looked up in attributeTypes, so
            // "IDREFS" gives 4.
            attribute.type = ( type == null ) ? Attribute.TYPE_CDATA : attributeTypes.getToken( type );
            attribute.defaultValue = attrs.getValue( "Default" );
            // Required wins, then Fixed, then a present Default. For example, Fixed="Yes" with
            // Default="en" gives FIXED with defaultValue "en", while Default="en" alone gives
            // DEFAULT.
            if( "Yes".equals( attrs.getValue( "Required" ) ) )
            {
                attribute.required = Attribute.REQUIRED;
            }
            else if( "Yes".equals( attrs.getValue( "Fixed" ) ) )
            {
                attribute.required = Attribute.FIXED;
            }
            else if( attribute.defaultValue != null )
            {
                attribute.required = Attribute.DEFAULT;
            }
            else
            {
                attribute.required = Attribute.OPTIONAL;
            }
            // Stored as soon as it starts, so enumeration values read afterwards still reach the
            // stored object.
            elementType.attributes.put( attribute.name.qualified, attribute );
        }
        else if( name.equals( "EnumerationValue" ) )
        {
            // Goes to the most recent AttDef. If none has been read yet, attribute is null.
            attribute.enums.addElement( attrs.getValue( "Value" ) );
        }
        else if( name.equals( "Mixed" ) )
        {
            // the names allowed in mixed content form a repeatable, optional choice
            elementType.contentType = ElementType.CONTENT_MIXED;
            Group choice = new Group();
            choice.type = Particle.PARTICLE_CHOICE;
            choice.isRequired = false;
            choice.isRepeatable = true;
            elementType.content = choice;
            // Pushed so the Ref children that follow become its members. The matching Mixed end
            // pops it.
            groups.push( choice );
        }
        else if( name.equals( "Seq" ) || name.equals( "Choice" ) || name.equals( "Ref" ) )
        {
            Particle particle;
            if( name.equals( "Ref" ) )
            {
                particle = dtd.reference( elementType, dtd.getElementType( attrs.getValue( "Element" ) ) );
            }
            else
            {
                particle = new Group();
                particle.type = name.equals( "Seq" ) ? Particle.PARTICLE_SEQUENCE : Particle.PARTICLE_CHOICE;
            }
            // "Required" makes the particle required but not repeatable, "OneOrMore" both,
            // "ZeroOrMore" repeatable only, and any other value neither. With no Frequency the
            // particle keeps the flags it was created with.
            String frequency = attrs.getValue( "Frequency" );
            if( frequency != null )
            {
                particle.isRequired = frequency.equals( "Required" ) || frequency.equals( "OneOrMore" );
                particle.isRepeatable = frequency.equals( "ZeroOrMore" ) || frequency.equals( "OneOrMore" );
            }
            // An outermost group becomes the element's content, and later outermost particles
            // replace it. Nested particles join the innermost open group.
            if( groups.isEmpty() && particle instanceof Group )
            {
                elementType.content = (Group)particle;
            }
            else if( groups.isEmpty() )
            {
                // a lone reference is held in a sequence of one member
                Group seq = new Group();
                seq.type = Particle.PARTICLE_SEQUENCE;
                seq.isRequired = true;
                seq.isRepeatable = false;
                seq.members.addElement( particle );
                elementType.content = seq;
            }
            else
            {
                ( (Group)groups.peek() ).members.addElement( particle );
            }
            // Only groups are pushed, because endElement pops only for Seq, Choice and Mixed.
            // Pushing a Ref would leave an entry that is never popped.
            if( particle instanceof Group )
            {
                groups.push( particle );
            }
        }
        else
        {
            // Empty, Any, PCData and Model set the content type. Any other unlisted element
            // changes nothing.
            int contentType = contents.getToken( name, ElementType.CONTENT_UNKNOWN );
            if( contentType != ElementType.CONTENT_UNKNOWN )
            {
                elementType.contentType = contentType;
            }
        }
    }
    
    public void endElement( String uri, String localName, String qName )
    {
        String name = ( localName == null || localName.length() == 0 ) ? qName : localName;
        if( name.equals( "Seq" ) || name.equals( "Choice" ) || name.equals( "Mixed" ) )
        {
            // Closes the group opened by the matching start, so the next particles attach to its
            // parent group or, at depth zero, to elementType.content.
            groups.pop();
        }
    }
}
