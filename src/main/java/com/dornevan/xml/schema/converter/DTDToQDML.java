/*
 * Writes a qdml document with one element entry per element type, including types that were only
 * referenced, whose content reads unknown. For each type, writeChildren flattens the content group
 * into child entries whose required and repeatable flags are folded down from the enclosing
 * groups. writeAttribute then writes the attributes, mapping type and use codes to names through
 * lookup tables. The writers share attrs/values slots set up once in convert.
 */
package com.dornevan.xml.schema.converter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;

/**
 * Writes a DTD as QDML: the content model of each element type flattened to its children, each
 * marked whether it must occur and whether it may repeat, followed by the attributes with their
 * QDMLConst type names.
 */
public class DTDToQDML extends XMLOutputStream implements QDMLConst {
    
    /**
     * Indexed by contentType; the order follows the CONTENT_ constants 0 to 5.
     */
    private static final String[] CONTENTS = { "unknown", "empty", "any", "pcdata", "mixed", "element" };
    /**
     * Indexed by the Attribute.type code, with null at index 0; USES below is likewise indexed by
     * Attribute.required.
     */
    private static final String[] TYPES = { null, ENUM_CDATA, ENUM_ID, ENUM_IDREF, ENUM_IDREFS, ENUM_ENTITY,
            ENUM_ENTITIES, ENUM_NMTOKEN, ENUM_NMTOKENS, ENUM_ENUMERATED, ENUM_NOTATION };
    private static final String[] USES = { null, "required", "implied", "fixed", "default" };

    public void convert(DTD dtd, OutputStream out, boolean pretty, int indent) throws IOException {
	setOutputStream(out);
	setPrettyPrinting(pretty, indent);
	allocateAttrs(4);
	writeElementStart("qdml".getBytes(), null, null, false);
	for(Enumeration e=dtd.elementTypes.elements(); e.hasMoreElements();){
	    ElementType elementType = (ElementType) e.nextElement();
	    initAttrs();
	    attrs[0]  = "name".getBytes();
	    values[0] = elementType.name.qualified.getBytes();
	    attrs[1]  = "content".getBytes();
	    values[1] = CONTENTS[elementType.contentType].getBytes();
	    writeElementStart("element".getBytes(), attrs, values, false);
	    // Only mixed and element content have a group. The walk starts from required true and
	    // repeatable false, so the root group's own flags decide.
	    if(elementType.content != null){
		writeChildren(elementType.content, true, false);
	    }
	    for(Enumeration a = elementType.attributes.elements(); a.hasMoreElements();){
		writeAttribute((Attribute) a.nextElement());
	    }
	    writeElementEnd("element".getBytes());
	}
	writeElementEnd("qdml".getBytes());
    }

    /**
     * A child must occur only when it and every enclosing group are required and no enclosing
     * choice offers an alternative; it may repeat when it or an enclosing group repeats.
     */
    private void writeChildren(Group group, boolean required, boolean repeatable) throws IOException {
	required = required && group.isRequired;
	repeatable = repeatable || group.isRepeatable;
	// A choice with one member offers no alternative, so that member can still be required.
	boolean alternatives = group.type == Particle.PARTICLE_CHOICE && group.members.size() > 1;
	for (int i = 0; i < group.members.size(); i++) {
	    Particle member = (Particle) group.members.elementAt(i);
	    if(member.type == Particle.PARTICLE_ELEMENTTYPEREF){
		initAttrs();
		attrs[0]  = "name".getBytes();
		values[0] = ((Reference) member).elementType.name.qualified.getBytes();
		attrs[1]  = "required".getBytes();
		// For (a,(b|c)+): a is required yes and repeatable no, while b and c are required no,
		// since the choice has two members, and repeatable yes, since the choice repeats. Mixed
		// content, an optional repeatable choice, makes every child required no and repeatable
		// yes.
		values[1] = (required && !alternatives && member.isRequired ? "yes" : "no").getBytes();
		attrs[2]  = "repeatable".getBytes();
		values[2] = (repeatable || member.isRepeatable ? "yes" : "no").getBytes();
		writeElementStart("child".getBytes(), attrs, values, true);
	    } else {
		// A nested group stays required only if this group offers no alternatives.
		writeChildren((Group) member, required && !alternatives, repeatable);
	    }
	}
    }

    private void writeAttribute(Attribute attribute) throws IOException {
	initAttrs();
	attrs[0]  = "name".getBytes();
	values[0] = attribute.name.qualified.getBytes();
	attrs[1]  = "type".getBytes();
	values[1] = TYPES[attribute.type].getBytes();
	attrs[2]  = "use".getBytes();
	values[2] = USES[attribute.required].getBytes();
	if(attribute.defaultValue != null){
	    attrs[3]  = "value".getBytes();
	    values[3] = attribute.defaultValue.getBytes();
	}
	boolean empty = attribute.enums.isEmpty();
	writeElementStart("attribute".getBytes(), attrs, values, empty);
	if(!empty){
	    for(int i = 0; i < attribute.enums.size(); i++){
		initAttrs();
		attrs[0]  = "value".getBytes();
		values[0] = ((String) attribute.enums.elementAt(i)).getBytes();
		writeElementStart("enum".getBytes(), attrs, values, true);
	    }
	    writeElementEnd("attribute".getBytes());
	}
    }
}
