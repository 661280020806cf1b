/*
 * Converts a parsed DTD into an XML Schema document printed to standard output.
 * processElementTypes keeps each element type that has children or attributes, or that some parent
 * makes repeatable, and processElementType writes it as an element with a nested type. setInfo
 * walks the content model to find each child's repeatability and requiredness, and writeField
 * turns each child, the ID, any data field and each DTD attribute into one field element. The
 * shared attrs and values arrays are refilled before every write.
 */
package com.dornevan.xml.schema.converter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class DTDToXSD extends XMLOutputStream implements SQLConsts {

    String packageName;
    private DTD dtd;

    /**
     * Field kinds for writeField: ELEMENT gets a name and type, ELEMENTREF only a ref, ATTRIBUTE
     * an attribute tag with a type.
     */
    private int ELEMENT = 1;
    private int ELEMENTREF = 2;
    private int ATTRIBUTE = 3;

    public void convert(DTD dtd) throws IOException {
	this.dtd = dtd;
	setOutputStream(System.out);
	setPrettyPrinting(true, 3);
	// Six slots cover the widest write, as writeField fills at most slots 0 to 3.
	allocateAttrs(6);
	initAttrs();
	writeDocStart();
	processElementTypes();
	writeDocEnd();
    }

    private void writeDocStart() throws IOException {
	writeElementStart("schema".getBytes(), null, null, false);
    }

    private void writeDocEnd() throws IOException {
	writeElementEnd("schema".getBytes());
    }
    
    private void processElementTypes() throws IOException {
	for(Enumeration e=dtd.elementTypes.elements(); e.hasMoreElements();){
	    ElementType elementType = (ElementType) e.nextElement();
	    if(isClass(elementType) || isRepeatable(elementType)){
		// Only content types 3 and 5 are written; any other qualifying type is reported on
		// standard error and skipped.
		switch (elementType.contentType) {
		case 3:
		    processElementType(elementType);
		    break;
		case 5:
		    processElementType(elementType);
		    break;
		default:
		    System.err.println("processElementType:"+elementType.contentType);
		    break;
		}
	    }
	}
    }

    private void processElementType(ElementType elementType) throws IOException {
	ArrayList fields = new ArrayList();
	Hashtable isRepeatables = new Hashtable();
	Hashtable isRequireds = new Hashtable();
	String name = elementType.name.qualified;
	Hashtable children = elementType.children;

	// Process the Content Model of the ElementType.
	if(elementType.content != null){
	    // Seeds the walk with the top group's own repeat flag, so a repeatable top group marks
	    // every child repeatable.
	    setInfo(isRepeatables, isRequireds, elementType.content, 
		    elementType.content.isRepeatable, elementType.content.isRequired);
	}
	initAttrs();
	attrs[0]     = "name".getBytes();
	values[0]    = toJavaName(name,true).getBytes();
	writeElementStart("element".getBytes(), attrs, values, false);

	initAttrs();
	attrs[0]     = "content".getBytes();
	if(elementType.content != null){
	    values[0]    = "elemOnly".getBytes();
	    attrs[1]     = "order".getBytes();
	    values[1]    = "seq".getBytes();
	} else {
	    values[0]    = "empty".getBytes();
	}
	writeElementStart("type".getBytes(), attrs, values, false);

	for(Enumeration e = elementType.parents.elements(); e.hasMoreElements();){
	    ElementType parentType = (ElementType) e.nextElement();
	    String parentName  = parentType.name.qualified;
	}

	for(Enumeration e = children.elements(); e.hasMoreElements();){
	    ElementType child = (ElementType) e.nextElement();
	    initAttrs();
	    String childName = child.name.qualified;
	    // Both maps are keyed by qualified name, so each child is expected to have been recorded
	    // by setInfo above.
	    boolean isRepeatable = ((Boolean) isRepeatables.get(child.name.qualified)).booleanValue();
	    boolean isRequired   = ((Boolean) isRequireds.get(child.name.qualified)).booleanValue();
	    // Classes and repeatable children become references to their own top-level element; the
	    // rest are inlined as single string elements.
	    if(isClass(child)){
		writeField(ELEMENTREF, childName, null, isRepeatable, isRequired);
	    } else if(isRepeatable){
		writeField(ELEMENTREF, childName, null, isRepeatable, isRequired);
	    } else {
		writeField(ELEMENT, childName, "string", isRepeatable, isRequired);
	    }
	}

	writeField(ATTRIBUTE, "ID", "integer", false, true);
	// Deal with data content by adding an attribute to
	// the element's definition.
	if(elementType.content == null){
	    // An element with no content model keeps its text in an extra field, e.g. price gives
	    // PriceData after toJavaName.
	    writeField(ATTRIBUTE, name+"_DATA", "string", false, true);
	}

	// Every DTD attribute is written as a required string, whatever its declaration says.
	for(Enumeration e = elementType.attributes.elements(); e.hasMoreElements();){
	    Attribute attribute = (Attribute) e.nextElement();
	    String attributeName = attribute.name.qualified;
	    writeField(ATTRIBUTE, attributeName, "string", false, true);
	}
	writeElementEnd("type".getBytes());
	writeElementEnd("element".getBytes());
    }

    private void writeField(int fieldType, String name, String type, 
			    boolean isRepeatable, boolean isRequired) throws IOException {
	// E.g. a required, non-repeatable ELEMENT first-name gives name FirstName, type string,
	// minOccurs 1, maxOccurs 1; an ELEMENTREF has no type, so minOccurs and maxOccurs take slots 1
	// and 2.
	String minOccurs = isRequired ? "1" : "0";
	String maxOccurs = isRepeatable ? "*" : "1";
	String javaName = toJavaName(name, true);
	initAttrs();
	// Slot 0 is kept for name or ref, filled last once the tag kind is known.
	int i=1;
	if(fieldType == ELEMENT || fieldType == ATTRIBUTE){
	    // The type attribute is the same for element and attribute.
	    attrs[i]  = "type".getBytes();
	    values[i] = type.getBytes();
	    i++;
	}
	attrs[i]  = "minOccurs".getBytes();
	values[i] = minOccurs.getBytes();
	i++;
	attrs[i]  = "maxOccurs".getBytes();
	values[i] = maxOccurs.getBytes();
	if(fieldType == ELEMENT) {
	    // Name is the same for element and attribute.
	    attrs[0]  = "name".getBytes();
	    values[0] = javaName.getBytes();
	    writeElementStart("element".getBytes(), attrs, values, true);
	}
	if(fieldType == ATTRIBUTE) {
	    // Name is the same for element and attribute.
	    attrs[0]  = "name".getBytes();
	    values[0] = javaName.getBytes();
	    writeElementStart("attribute".getBytes(), attrs, values, true);
	}
	if(fieldType == ELEMENTREF){
	    attrs[0]  = "ref".getBytes();
	    values[0] = javaName.getBytes();
	    writeElementStart("element".getBytes(), attrs, values, true);
	}
    }

    private boolean isClass(ElementType elementType){
	return !(elementType.children.isEmpty() && elementType.attributes.isEmpty());
    }

    boolean isRepeatable(ElementType elementType){
	// True if any parent's content model makes this element repeatable; the walk starts from
	// false, so the parent's top group flag is ignored, and each parent needs a content model.
	for (Enumeration e = elementType.parents.elements(); e.hasMoreElements(); ) {
	    ElementType parent = (ElementType) e.nextElement();
	    Hashtable isRepeatables = new Hashtable();
	    setInfo(isRepeatables, new Hashtable(), parent.content, false, parent.content.isRequired);
	    if(Boolean.TRUE.equals(isRepeatables.get(elementType.name.qualified))){
		return true;
	    }
	}
	return false;
    }
	
    private void setInfo(Hashtable isRepeatables, Hashtable isRequireds, Group group, boolean isRepeatable, boolean isRequired){
	// Repeatability is inherited, so a member is repeatable if it or any enclosing group is, e.g.
	// b in (a, (b)*); requiredness comes only from the member's own particle, and a name seen
	// twice keeps its last flags.
	for (int i = 0; i < group.members.size(); i++) {
	    Particle member1 = (Particle) group.members.elementAt(i);
	    boolean isRepeatable1 = isRepeatable || member1.isRepeatable;
	    boolean isRequired1 = member1.isRequired;
	    if(member1.type == Particle.PARTICLE_ELEMENTTYPEREF){
		ElementType elementType = ((Reference) member1).elementType;
		isRepeatables.put(elementType.name.qualified, new Boolean(isRepeatable1));
		isRequireds.put(elementType.name.qualified, new Boolean(isRequired1));
	    } else {
		setInfo(isRepeatables, isRequireds, (Group) member1, isRepeatable1, isRequired1);
	    }
	}
    }

    static String toJavaName(String name, boolean cap){
	// Lowercases, drops '-', '_' and ':' and capitalises the letter after each, with cap deciding
	// the first letter; xsd:first-name gives XsdFirstName, and narr counts the characters kept in
	// place.
	name        = name.toLowerCase();
	int length  = name.length();
	char arr[]  = name.toCharArray();
	int narr    = 0;
	char c      = '_';
	for(int i=0; i<length; i++){
	    c = arr[i];
	    switch(c){
	    case '-':
	    case '_':
	    case ':':
		cap = true;
		break;
	    default:
		if(cap){
		    arr[narr] = Character.toUpperCase(c);
		    cap = false;
		} else {
		    arr[narr] = c;
		}
		narr++;
		break;
	    }
	}
	return new String(arr,0,narr);
    }
}
