/*
 * Converts a DTD file into an XML Schema file. The constructor parses the DTD, adds one top-level
 * xsd element with a complexType for each declared element, and writes the resulting JDOM document
 * to disk. dumpDTDItem walks each element's content model recursively into sequence, choice and
 * element nodes. printCount turns DTD cardinality into minOccurs and maxOccurs, and dumpAttribute
 * maps attribute declarations. The helpers read the dtd and xsdNS fields, which the constructor
 * sets before its loop starts; main only reads command-line options and picks a constructor.
 */
package com.dornevan.xml.dtd;

import com.dornevan.util.IOUtils;
import com.wutka.dtd.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;

import org.exolab.castor.util.CommandLineOptions;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.output.XMLOutputter;

class ToXSD{
	private Document doc;
	private Namespace xsdNS;
	/**
	 * Parsed DTD, kept so dumpDTDItem can look up the declarations of referenced elements by name.
	 */
	private DTD dtd;

	/**
	 * @param dtdFileName
	 */
	public ToXSD(String dtdFileName){
		// The output name is whatever IOUtils.baseName returns for the DTD path, with "xsd"
		// appended.
		this(dtdFileName, IOUtils.baseName(dtdFileName, "dtd") + "xsd");
	}

	/**
	 * @param dtdFileName
	 * @param xsdFileName
	 */
	public ToXSD(String dtdFileName, String xsdFileName){
		try{
			dtd = new DTDParser(new File(dtdFileName), false).parse(false);
			// Top-level declarations are emitted in the enumeration order of dtd.elements.
			Enumeration e = dtd.elements.elements();
			xsdNS = Namespace.getNamespace("xsd", "http://www.w3.org/2000/10/XMLSchema");
			Element root = new Element("schema",	xsdNS);
			doc = new Document(root);
			while(e.hasMoreElements()){
				DTDElement elem = (DTDElement)e.nextElement();
				Element xsdElem = new Element("element", xsdNS);
				xsdElem.addAttribute("name", elem.name);
				root.addContent(xsdElem);
				Element complexType = new Element("complexType", xsdNS);
				xsdElem.addContent(complexType);
				// The content model goes into the complexType first and the attributes are
				// appended after it, which is the order XML Schema requires: particles before
				// attributes.
				dumpDTDItem(elem.content, complexType);
				if(elem.attributes.size() > 0){
					Enumeration e2 = elem.attributes.elements();
					while(e2.hasMoreElements()){
						DTDAttribute attElem = (DTDAttribute)e2.nextElement();
						Element xsdAttElem = new Element("attribute", xsdNS);
						complexType.addContent(xsdAttElem);
						dumpAttribute(attElem, xsdAttElem);
					}
				}
			}
			XMLOutputter xop = new XMLOutputter("  ", true);
			xop.setLineSeparator("\n");
			xop.output(doc, new FileOutputStream(xsdFileName));
		}catch(Exception se){
			// Any parse or I/O failure is only printed to standard output. The constructor still
			// returns normally, and no exception reaches the caller.
			se.printStackTrace(System.out);
		}
	}

	public static void main(String[] args) {
		CommandLineOptions options = new CommandLineOptions();
		options.addFlag("i", "dtdfile", "dtd-filename");
		options.addFlag("o", "schemafile", "Sets the output schema filename", true);
		options.addFlag("h", "", "Displays this help screen.", true);
		Properties props = options.getOptions(args);
		// -h takes precedence over every other flag: help is printed and no conversion runs.
		if(props.getProperty("h") != null){
			PrintWriter is = new PrintWriter(System.out, true);
			options.printHelp(is);
			is.flush();
		} else{
			String dtdfile = props.getProperty("i");
			String schemafile = props.getProperty("o");
			if(dtdfile == null){
				PrintWriter is = new PrintWriter(System.out, true);
				options.printUsage(is);
				is.flush();
			} else{
				// Without -o, the single-argument constructor derives the output name from the DTD
				// path.
				if(schemafile != null)
					new ToXSD(dtdfile, schemafile);
				else
					new ToXSD(dtdfile);
			}
		}
	}

	/**
	 * dumpDTDItem
	 * @param di
	 * @param parent
	 */
	private void dumpDTDItem(DTDItem di, Element parent){
		if(di == null) return;
		// ANY, EMPTY and #PCDATA content add no particles, and neither does the empty DTDMixed
		// branch at the end, so such elements get an empty complexType.
		if(di instanceof DTDAny){
			return;
		} else if(di instanceof DTDEmpty){
			return;
		} else if(di instanceof DTDPCData){
			return;
		} else if(di instanceof DTDName){
			// check if the element has a mixed-content
			DTDElement elem = (DTDElement)dtd.elements.get(((DTDName)di).value);
			// A name with no declaration still gets a ref element after the warning, because type
			// stays null.
			if(elem == null)
				System.out.println("Warning: \"" + ((DTDName)di).value + "\" unknown !!!");
			Element ne = new Element("element", xsdNS);
			parent.addContent(ne);
			DTDItem type = null;
			if(elem != null)
				type = elem.getContent();
			// A child whose own content is text-only or mixed is declared inline with type
			// xsd:string instead of by ref to its top-level declaration.
			if(type != null && (type instanceof DTDMixed || type instanceof DTDPCData)){
				ne.addAttribute("name", ((DTDName)di).value);
				ne.addAttribute("type", "xsd:string");
			} else
				ne.addAttribute("ref", ((DTDName)di).value);
			printCount(di, ne);
		} else if(di instanceof DTDChoice){
			// Example: (a|b)+ becomes a choice holding refs to a and b, with minOccurs 1 and
			// maxOccurs unbounded on the choice itself.
			DTDItem[] c = ((DTDChoice)di).getItems();
			Element choice = new Element("choice", xsdNS);
			parent.addContent(choice);
			for(int i = 0; i < c.length; i++)
				dumpDTDItem(c[i], choice);
			printCount(di, choice);
		} else if(di instanceof DTDSequence){
			Element seq = new Element("sequence", xsdNS);
			parent.addContent(seq);
			DTDItem[] c = ((DTDSequence)di).getItems();
			for(int i = 0; i < c.length; i++)
				dumpDTDItem(c[i], seq);
			printCount(di, seq);
		} else if(di instanceof DTDMixed){
		}
	}

	/**
	 * printCount
	 * @param di
	 * @param e
	 */
	private void printCount(DTDItem di, Element e){
		// Any other cardinality adds nothing, leaving the XSD default of exactly one. For example,
		// b* gives minOccurs 0 and maxOccurs unbounded.
		if(di.cardinal == DTDCardinal.OPTIONAL){
			e.addAttribute("minOccurs", "0");
			e.addAttribute("maxOccurs", "1");
		} else if(di.cardinal == DTDCardinal.ZEROMANY){
			e.addAttribute("minOccurs", "0");
			e.addAttribute("maxOccurs", "unbounded");
		} else if(di.cardinal == DTDCardinal.ONEMANY){
			e.addAttribute("minOccurs", "1"); // default attribute
			e.addAttribute("maxOccurs", "unbounded");
		}
	}

	/**
	 * @param dta
	 * @param element
	 */
	private void dumpAttribute(DTDAttribute dta, Element element){
		element.addAttribute("name", dta.name);
		// Only CDATA is mapped to xsd:string. Other plain-string types, such as ID or NMTOKEN, are
		// written unchanged as the type value.
		if(dta.type instanceof String){
			if(dta.type.equals("CDATA")){
				element.addAttribute("type", "xsd:string");
			} else{
				element.addAttribute("type", dta.type.toString());
			}
		} else if(dta.type instanceof DTDEnumeration){
			// Example: (yes|no) becomes a simpleType restricting xsd:string, with two enumeration
			// children whose values are yes and no.
			Element simpletype = new Element("simpleType", xsdNS);
			element.addContent(simpletype);
			Element restriction = new Element("restriction", xsdNS);
			restriction.addAttribute("base", "xsd:string");
			simpletype.addContent(restriction);
			String[] s = ((DTDEnumeration)dta.type).getItems();
			for(int i = 0; i < s.length; i++){
				Element enumeration = new Element("enumeration", xsdNS);
				enumeration.addAttribute("value", s[i]);
				restriction.addContent(enumeration);
			}
		} else if(dta.type instanceof DTDNotationList){
			// Notation lists add no type to the attribute. Their names are only printed to
			// standard output, in the form Notation (a,b).
			System.out.print("Notation (");
			String[] s = ((DTDNotationList)dta.type).getItems();
			for(int i = 0; i < s.length; i++){
				if(i > 0)
					System.out.print(",");
				System.out.print(s[i]);
			}
			System.out.print(")");
		}
		// A REQUIRED declaration gives use="required" and any other declaration name gives
		// optional. With no declaration, no use attribute is added.
		if(dta.decl != null)
			if(dta.decl.name.equals("REQUIRED"))
				element.addAttribute("use", "required");
			else
				element.addAttribute("use", "optional");
		if(dta.defaultValue != null)
			element.addAttribute("value", dta.defaultValue);
	}
}
