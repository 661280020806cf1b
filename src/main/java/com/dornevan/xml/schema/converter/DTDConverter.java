/*
 * Command-line entry point that parses a DTD file and hands the result to one of four converters
 * picked by a flag: SQL table statements, SQL inserts from an XML document, a Castor mapping, or a
 * schema. main gathers its inputs into a map under string keys, and convert reads back only the
 * keys its mode needs, so each flag branch must store those keys before calling it. Any exception
 * is printed rather than rethrown.
 */
package com.dornevan.xml.schema.converter;

import java.io.File;
import java.util.HashMap;

import org.xml.sax.InputSource;

public class DTDConverter {

    /**
     * Mode codes passed from main to convert; they must stay distinct, since convert takes the
     * first branch whose code matches.
     */
    static int ToCastorMapping = 1;
    static int ToCastorSchema = 2;
    static int ToDBInserts = 3;
    static int ToDBTables = 4;

    private static void Usage() {
        System.out.println("Usage: java DTDConverter -t <dtd>");
        System.out.println("       java DTDConverter -i <dtd> <xml>");
        System.out.println("       java DTDConverter -m <dtd> <package>");
        System.out.println("       java DTDConverter -s <dtd> <package>");
        System.out.println("\t-t: create tables statements");
        System.out.println("\t-i: create insert statements");
        System.out.println("\t-m: create castor mapping");
        System.out.println("\t-s: create castor schema");
    }

    public static void main(String[] args) {
        try {
            //file1: dtd, file2:xml
            if (args.length < 2) {
                Usage();
                return;
            }
            HashMap m = new HashMap();
            // args[1] is the DTD in every mode, so it is stored under SOURCE before the flag is
            // examined.
            m.put("SOURCE", new InputSource(getFileURL(args[1])));
            if (args[0].equals("-t")) {
                convert(m, ToDBTables);
            } else if (args[0].equals("-i")) {
                // The second file or package name is args[2]; checking the length first avoids an
                // index exception.
                if (args.length < 3) {
                    Usage();
                    return;
                }
                m.put("XMLSOURCE", new InputSource(getFileURL(args[2])));
                convert(m, ToDBInserts);
            } else if (args[0].equals("-m")) {
                if (args.length < 3) {
                    Usage();
                    return;
                }
                m.put("PACKAGE", args[2]);
                convert(m, ToCastorMapping);
            } else if (args[0].equals("-s")) {
                if (args.length < 3) {
                    Usage();
                    return;
                }
                m.put("PACKAGE", args[2]);
                convert(m, ToCastorSchema);
            } else {
                Usage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the DTD once, then runs the converter for the given type; a type matching no code
     * parses and produces nothing.
     */
    static void convert(HashMap m, int type) throws Exception {
        InputSource dtdSource = (InputSource) m.get("SOURCE");

        DTD dtd = new SubsetToDTD().convertExternalSubset(dtdSource, null);
        if (ToCastorMapping == type) {
            String pkg = (String) m.get("PACKAGE");
            new DTDToCastor().convert(dtd, pkg);
        } else if (ToCastorSchema == type) {
            new DTDToXSD().convert(dtd);
        } else if (ToDBInserts == type) {
            InputSource xmlSource = (InputSource) m.get("XMLSOURCE");
            new XMLToSQL().convert(dtd, xmlSource);
        } else if (ToDBTables == type) {
            new DTDToSQL().convert(dtd);
        }
    }

    static String getFileURL(String fileName) {
        File f = new File(fileName);
        return "file:///" + f.getAbsolutePath();
    }

}
