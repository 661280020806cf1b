/*
 * Command-line converter that picks its direction from the input file's extension. A .ddm file
 * becomes a .dtd file and a .dtd file becomes a .ddm file, each written next to the input with the
 * same base name. convert derives the file URL, the upper-cased extension and the base name, then
 * hands the source to the matching converter method. Every error ends as a stack trace printed by
 * main.
 */
package com.dornevan.xml.schema.converter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.InputSource;

public class ConvertSchemaDDML {
    
    
    public static void main(String[] args) {
	try {
	    if(args.length != 1) {		
		System.out.println("\nUsage: java ConvertSchemaDDML <schema-file>\n");
		return;
	    }
	    else 	
		convert(args[0]);
	}
	catch (Exception ex) {
	    ex.printStackTrace();
	}
    }    
    
    static void convert(String path) throws Exception {
	InputSource source = new InputSource(getFileURL(path));
	String type = getExtension(path);
	String basename = getBasename(path);
	// The comparison ignores case because getExtension upper-cases the extension. For example,
	// schema.ddml yields DDML and is rejected.
	if (type.equals("DDM")) {
	    convertDDMLToDTD(source, basename);
	}
	else if (type.equals("DTD")) {
	    convertDTDToDDML(source, basename);
	}
	else {
	    throw new Exception("Unrecognized file extension: " + type);
	}
    }

    
    
    static void convertDDMLToDTD(InputSource source, String basename) throws Exception {
	FileOutputStream fos = new FileOutputStream(basename + ".dtd");
	DDMLToDTD sm = new DDMLToDTD(new SAXParser());
	DTD dtd = sm.convert(source);
	dtd.serialize(fos, true);
	fos.close();
    }
    
    static void convertDTDToDDML(InputSource source, String basename) throws Exception {
	Hashtable paramMode = null;
	FileOutputStream fos = new FileOutputStream(basename + ".ddm");
	SubsetToDTD sda = new SubsetToDTD();
	DTD dtd = sda.convertExternalSubset(source, paramMode);
	DTDToDDML dm = new DTDToDDML();
	dm.convert(dtd, fos, true, 3);
	fos.close();
    }
    
    static String getFileURL(String path) {
	File f = new File(path);
	return "file:///" + f.getAbsolutePath();
    }
    
    /**
     * Gets the basename attribute of the ConvertSchemaDDML class
     *
     * @param path the file path
     * @return The basename value
     */
    static String getBasename(String path) {
	// Example: dir/a.b.dtd splits at the last dot into base dir/a.b and, in getExtension,
	// extension DTD. A path without a dot is its own base name and has an empty extension.
	int pos = path.lastIndexOf('.', path.length());
	if (pos == -1) {
	    return path;
	}
	else {
	    return path.substring(0, pos);
	}
    }  
    
    /**
     * Gets the extension attribute of the ConvertSchemaDDML class
     *
     * @param path the file path
     * @return The extension value
     */
    static String getExtension(String path) {
	int pos = path.lastIndexOf('.', path.length());
	if (pos == -1) {
	    return "";
	}
	else {
	    return path.substring(pos + 1, path.length()).toUpperCase();
	}
    }    
    
}
