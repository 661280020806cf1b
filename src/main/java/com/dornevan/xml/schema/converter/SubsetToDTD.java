/*
 * Converts an external DTD subset into the DTD model in two steps. The com.wutka.dtd parser reads
 * the file named by the source's system ID, then each parsed element declaration is carried onto
 * an ElementType. setContent classifies the content, and for element content convertParticle
 * rebuilds the model recursively, linking parent and child through DTD.reference as each name is
 * met. convertAttribute maps attribute types and default declarations to Attribute codes. The dtd
 * field holds the model being built and is replaced on every call.
 */
package com.dornevan.xml.schema.converter;

import com.wutka.dtd.DTDAny;
import com.wutka.dtd.DTDAttribute;
import com.wutka.dtd.DTDCardinal;
import com.wutka.dtd.DTDChoice;
import com.wutka.dtd.DTDContainer;
import com.wutka.dtd.DTDDecl;
import com.wutka.dtd.DTDElement;
import com.wutka.dtd.DTDEmpty;
import com.wutka.dtd.DTDEnumeration;
import com.wutka.dtd.DTDItem;
import com.wutka.dtd.DTDMixed;
import com.wutka.dtd.DTDName;
import com.wutka.dtd.DTDNotationList;
import com.wutka.dtd.DTDParseException;
import com.wutka.dtd.DTDParser;

import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.InputSource;

/**
 * Reads an external DTD subset (a .dtd file) into a DTD. The text is parsed by Mark Wutka's DTD
 * parser (com.wutka.dtd); its model is then carried over into this package's model.
 */
public class SubsetToDTD
{
    /**
     * Maps the plain attribute type keywords to Attribute codes; any other string yields
     * TYPE_UNKNOWN.
     */
    private static final TokenList attributeTypes = new TokenList(
            new String[] { "CDATA", "ID", "IDREF", "IDREFS", "ENTITY", "ENTITIES", "NMTOKEN", "NMTOKENS" },
            new int[] { Attribute.TYPE_CDATA, Attribute.TYPE_ID, Attribute.TYPE_IDREF, Attribute.TYPE_IDREFS,
                        Attribute.TYPE_ENTITY, Attribute.TYPE_ENTITIES, Attribute.TYPE_NMTOKEN, Attribute.TYPE_NMTOKENS },
            Attribute.TYPE_UNKNOWN );
    
    private DTD dtd;
    
    /**
     * Parses the DTD named by the source's system ID. namespaceURIs (prefix to URI) is not used:
     * names are kept as written, prefix included. A syntax error is thrown as DTDException.
     */
    public DTD convertExternalSubset( InputSource src, Hashtable namespaceURIs ) throws DTDException, IOException
    {
        com.wutka.dtd.DTD parsed;
        try
        {
            // The system ID must be a URL string; a malformed or missing one fails here with
            // MalformedURLException, which is an IOException.
            parsed = new DTDParser( new URL( src.getSystemId() ) ).parse();
        }
        catch( DTDParseException e )
        {
            // Only the parser's message is kept; the original exception is not attached.
            throw new DTDException( e.getMessage() );
        }
        dtd = new DTD();
        for( Enumeration e = parsed.elements.elements(); e.hasMoreElements(); )
        {
            DTDElement element = (DTDElement)e.nextElement();
            // This returns any entry already created by an earlier reference to the name, so the
            // declaration completes that object instead of replacing it.
            ElementType elementType = dtd.getElementType( element.name );
            setContent( elementType, element.content );
            for( Enumeration a = element.attributes.elements(); a.hasMoreElements(); )
            {
                Attribute attribute = convertAttribute( (DTDAttribute)a.nextElement() );
                // Keyed by name, so if a name repeats, the last definition converted is kept.
                elementType.attributes.put( attribute.name.qualified, attribute );
            }
        }
        return dtd;
    }
    
    private void setContent( ElementType elementType, DTDItem content )
    {
        // DTDMixed is tested before the general DTDContainer branch, so mixed content is not taken
        // as element content; content of any other kind leaves contentType unchanged.
        if( content instanceof DTDEmpty )
        {
            elementType.contentType = ElementType.CONTENT_EMPTY;
        }
        else if( content instanceof DTDAny )
        {
            elementType.contentType = ElementType.CONTENT_ANY;
        }
        else if( content instanceof DTDMixed )
        {
            // (#PCDATA) alone, or (#PCDATA|a|b)*: the names become a repeatable, optional choice
            Group choice = new Group();
            choice.type = Particle.PARTICLE_CHOICE;
            choice.isRequired = false;
            choice.isRepeatable = true;
            DTDItem[] items = ( (DTDMixed)content ).getItems();
            for( int i = 0; i < items.length; i++ )
            {
                // Only name items become references; the #PCDATA entry and any other item are
                // skipped.
                if( items[ i ] instanceof DTDName )
                {
                    choice.members.addElement( dtd.reference( elementType, dtd.getElementType( ( (DTDName)items[ i ] ).value ) ) );
                }
            }
            // No names means (#PCDATA) alone: PCDATA content with no group, so content stays null.
            if( choice.members.isEmpty() )
            {
                elementType.contentType = ElementType.CONTENT_PCDATA;
            }
            else
            {
                elementType.contentType = ElementType.CONTENT_MIXED;
                elementType.content = choice;
            }
        }
        else if( content instanceof DTDContainer )
        {
            elementType.contentType = ElementType.CONTENT_ELEMENT;
            // A top-level container always yields a Group, so the cast holds.
            elementType.content = (Group)convertParticle( elementType, content );
        }
    }
    
    /**
     * Every reference at any depth is linked to the same parent, so all element types named in the
     * model become children of the declaring type.
     */
    private Particle convertParticle( ElementType parent, DTDItem item )
    {
        Particle particle;
        if( item instanceof DTDName )
        {
            particle = dtd.reference( parent, dtd.getElementType( ( (DTDName)item ).value ) );
        }
        else
        {
            Group group = new Group();
            // Any container other than a choice is treated as a sequence.
            group.type = ( item instanceof DTDChoice ) ? Particle.PARTICLE_CHOICE : Particle.PARTICLE_SEQUENCE;
            DTDItem[] items = ( (DTDContainer)item ).getItems();
            for( int i = 0; i < items.length; i++ )
            {
                group.members.addElement( convertParticle( parent, items[ i ] ) );
            }
            particle = group;
        }
        // Cardinality maps to the flags as follows: none gives required and single; ? gives
        // optional and single; * gives optional and repeatable; + gives required and repeatable.
        // For example, b* gives isRequired false and isRepeatable true.
        particle.isRequired = !( item.cardinal == DTDCardinal.OPTIONAL || item.cardinal == DTDCardinal.ZEROMANY );
        particle.isRepeatable = ( item.cardinal == DTDCardinal.ZEROMANY || item.cardinal == DTDCardinal.ONEMANY );
        return particle;
    }
    
    private Attribute convertAttribute( DTDAttribute dtdAttribute )
    {
        Attribute attribute = new Attribute( new XMLName( dtdAttribute.name ) );
        String[] items = null;
        // Enumerations and notation lists carry their values in items; plain types arrive as a
        // keyword string that is looked up in attributeTypes.
        if( dtdAttribute.type instanceof DTDEnumeration )
        {
            attribute.type = Attribute.TYPE_ENUMERATED;
            items = ( (DTDEnumeration)dtdAttribute.type ).getItems();
        }
        else if( dtdAttribute.type instanceof DTDNotationList )
        {
            attribute.type = Attribute.TYPE_NOTATION;
            items = ( (DTDNotationList)dtdAttribute.type ).getItems();
        }
        else
        {
            attribute.type = attributeTypes.getToken( (String)dtdAttribute.type );
        }
        for( int i = 0; items != null && i < items.length; i++ )
        {
            attribute.enums.addElement( items[ i ] );
        }
        // #REQUIRED and #FIXED map directly, a plain default value maps to DEFAULT, and anything
        // else, #IMPLIED included, maps to OPTIONAL.
        if( dtdAttribute.decl == DTDDecl.REQUIRED )
        {
            attribute.required = Attribute.REQUIRED;
        }
        else if( dtdAttribute.decl == DTDDecl.FIXED )
        {
            attribute.required = Attribute.FIXED;
        }
        else if( dtdAttribute.decl == DTDDecl.VALUE )
        {
            attribute.required = Attribute.DEFAULT;
        }
        else
        {
            attribute.required = Attribute.OPTIONAL;
        }
        attribute.defaultValue = dtdAttribute.defaultValue;
        return attribute;
    }
}
