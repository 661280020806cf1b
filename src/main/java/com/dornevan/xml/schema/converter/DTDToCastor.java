/*
 * Builds a Castor mapping document by walking the DTD's element types and emitting a class for
 * each one isMapped selects. convert sets the stream and pretty printing once and allocates the
 * attrs/values slots that every writer refills after initAttrs. processElementType first gathers
 * each child's repeatability from the content model. It then writes the class, its map-to, and one
 * field per child, per text node and per attribute through writeField. Children that are not
 * mapped themselves become string fields.
 */
package com.dornevan.xml.schema.converter;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Prints a Castor XML mapping for a DTD to standard output. The element types DTDToXSD and
 * DTDToSQL turn into types/tables (ones with children or attributes, or repeated ones, with
 * #PCDATA or element content) become classes of the given package; their children and attributes
 * become fields, and #PCDATA becomes a text field.
 */
public class DTDToCastor extends XMLOutputStream implements SQLConsts {

    private DTD dtd;

    public void convert(DTD dtd, String packageName) throws IOException {
	this.dtd = dtd;
	setOutputStream(System.out);
	setPrettyPrinting(true, 3);
	allocateAttrs(4);
	writeElementStart("mapping".getBytes(), null, null, false);
	for(Enumeration e=dtd.elementTypes.elements(); e.hasMoreElements();){
	    ElementType elementType = (ElementType) e.nextElement();
	    if(isMapped(elementType)){
		processElementType(elementType, packageName);
	    }
	}
	writeElementEnd("mapping".getBytes());
    }

    private void processElementType(ElementType elementType, String packageName) throws IOException {
	String name = elementType.name.qualified;
	Hashtable isRepeatables = new Hashtable();
	if(elementType.content != null){
	    // The root group's own repeat flag seeds the walk, so in mixed content, whose choice is
	    // repeatable, every child becomes a collection.
	    setRepeatInfo(isRepeatables, elementType.content, elementType.content.isRepeatable);
	}
	initAttrs();
	attrs[0]  = "name".getBytes();
	values[0] = className(packageName, name).getBytes();
	writeElementStart("class".getBytes(), attrs, values, false);
	initAttrs();
	attrs[0]  = "xml".getBytes();
	values[0] = name.getBytes();
	writeElementStart("map-to".getBytes(), attrs, values, true);

	for(Enumeration e = elementType.children.elements(); e.hasMoreElements();){
	    ElementType child = (ElementType) e.nextElement();
	    String childName = child.name.qualified;
	    // A child without a class of its own, such as a #PCDATA leaf with no attributes that is
	    // never repeated, is bound as a string.
	    String type = isMapped(child) ? className(packageName, childName) : "string";
	    // Every entry in children came from a reference in content, so setRepeatInfo has stored a
	    // flag for it; when a name occurs twice in the model, the last occurrence's flag wins.
	    boolean isRepeatable = ((Boolean) isRepeatables.get(childName)).booleanValue();
	    writeField(childName, type, isRepeatable, "element");
	}
	// Mapped types have #PCDATA or element content, and only #PCDATA has no group, so this adds
	// the text field, named with DATA_POSTFIX appended.
	if(elementType.content == null){
	    writeField(name + DATA_POSTFIX, "string", false, "text");
	}
	for(Enumeration e = elementType.attributes.elements(); e.hasMoreElements();){
	    Attribute attribute = (Attribute) e.nextElement();
	    writeField(attribute.name.qualified, "string", false, "attribute");
	}
	writeElementEnd("class".getBytes());
    }

    /**
     * Writes a field with a nested bind-xml. The field name comes from DTDToXSD.toJavaName, and a
     * repeatable field gets collection vector.
     */
    private void writeField(String name, String type, boolean isRepeatable, String node) throws IOException {
	initAttrs();
	attrs[0]  = "name".getBytes();
	values[0] = DTDToXSD.toJavaName(name, false).getBytes();
	attrs[1]  = "type".getBytes();
	values[1] = type.getBytes();
	if(isRepeatable){
	    attrs[2]  = "collection".getBytes();
	    values[2] = "vector".getBytes();
	}
	writeElementStart("field".getBytes(), attrs, values, false);
	initAttrs();
	// a text node has no name of its own
	if(!node.equals("text")){
	    attrs[0]  = "name".getBytes();
	    values[0] = name.getBytes();
	}
	// node always goes in slot 1, so in the text case slot 0 stays as initAttrs left it.
	attrs[1]  = "node".getBytes();
	values[1] = node.getBytes();
	writeElementStart("bind-xml".getBytes(), attrs, values, true);
	writeElementEnd("field".getBytes());
    }

    private static String className(String packageName, String name) {
	return packageName + "." + DTDToXSD.toJavaName(name, true);
    }

    /** The selection of DTDToXSD.processElementTypes. */
    private boolean isMapped(ElementType elementType) {
	// Both parts must hold: a repeated or structured type with EMPTY, ANY or mixed content is
	// still not mapped.
	return (isClass(elementType) || isRepeatable(elementType))
	    && (elementType.contentType == ElementType.CONTENT_PCDATA || elementType.contentType == ElementType.CONTENT_ELEMENT);
    }

    private boolean isClass(ElementType elementType) {
	return !elementType.children.isEmpty() || !elementType.attributes.isEmpty();
    }

    /** Repeated somewhere: a repeatable reference among the members of a parent's content model. */
    private boolean isRepeatable(ElementType elementType) {
	// Only direct members of each parent's root group are checked, so a reference repeated only
	// through an enclosing group, as in (a,b)*, does not count here.
	for (Enumeration e = elementType.parents.elements(); e.hasMoreElements(); ) {
	    ElementType parent = (ElementType) e.nextElement();
	    for (int i = 0; i < parent.content.members.size(); i++) {
		Particle member = (Particle) parent.content.members.elementAt(i);
		if(member.isRepeatable && member instanceof Reference && ((Reference) member).elementType == elementType){
		    return true;
		}
	    }
	}
	return false;
    }

    /** Repeatability of each child in this content model, inherited from enclosing groups. */
    private void setRepeatInfo(Hashtable repeatInfo, Group group, boolean r) {
	// A reference is repeatable if it or any enclosing group is. For ((a,b)*,c), a and b get true
	// and c gets false.
	for (int i = 0; i < group.members.size(); i++) {
	    Particle particle = (Particle) group.members.elementAt(i);
	    boolean isRepeatable = r || particle.isRepeatable;
	    if (particle.type == Particle.PARTICLE_ELEMENTTYPEREF) {
		repeatInfo.put(((Reference) particle).elementType.name.qualified, new Boolean(isRepeatable));
	    } else {
		setRepeatInfo(repeatInfo, (Group) particle, isRepeatable);
	    }
	}
    }
}
