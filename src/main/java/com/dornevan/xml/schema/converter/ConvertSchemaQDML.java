/*
 * Command-line converter from a DTD file to a .qdml file with the same base name. convert accepts
 * only a .dtd extension, in any case, reads the external subset through SubsetToDTD and passes the
 * result to DTDToQDML, which writes to the output stream. Any other extension, and any failure,
 * ends as a stack trace printed by main.
 */
package com.dornevan.xml.schema.converter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;

import org.xml.sax.InputSource;

public class ConvertSchemaQDML {
    
        
    public static void main(String[] args) {
	try {
	    if(args.length != 1) {		
		System.out.println("\nUsage: java ConvertSchemaQDML <dtd>\n");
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
	if (type.equals("DTD")) {
	    convertDTDToQDML(source, basename);
	}
	else {
	    throw new Exception("Unrecognized file extension: " + type);
	}
    }
    
    static void convertDTDToQDML(InputSource source, String basename) throws Exception {
	FileOutputStream fos = new FileOutputStream(basename + ".qdml");
	SubsetToDTD sda = new SubsetToDTD();
	Hashtable paramMode = null;
	DTD dtd = sda.convertExternalSubset(source, paramMode);
	DTDToQDML dm = new DTDToQDML();
	dm.convert(dtd, fos, true, 3);
	fos.close();
    }
    
    static String getFileURL(String path) {
	File f = new File(path);
	return "file:///" + f.getAbsolutePath();
    }
    
    /**
     * Gets the basename attribute of the ConvertSchemaQDML class
     *
     * @param path the file path
     * @return The basename value
     */
    static String getBasename(String path) {
	int pos = path.lastIndexOf('.', path.length());
	if (pos == -1) {
	    return path;
	}
	else {
	    return path.substring(0, pos);
	}
    }  
    
    /**
     * Example: model.Dtd yields DTD, so convert accepts any case. A path with no dot gives an
     * empty string, which convert rejects.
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
