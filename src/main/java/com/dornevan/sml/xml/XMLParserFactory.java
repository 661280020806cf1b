/*
 * Picks a parser implementation by short name and loads it by reflection; a null name means minml,
 * and any failure falls back to MinMLParser.
 */
package com.dornevan.sml.xml;

public class XMLParserFactory {
	public static XMLIParser getParser() {
		return getParser(null);
	}
	
	public static XMLIParser getParser(String parserType) {
		XMLIParser parser = null;
		String className = null;
        try {
   		    if (parserType == null) {
    	        parserType = "minml";
   		    }
            if ("xerces".equals(parserType)) {
                className = "com.dornevan.sml.xml.XercesParser";
            } else if ("nano".equals(parserType)) {
                className = "com.dornevan.sml.xml.NanoParser";
            } else if ("minml".equals(parserType)) {
                className = "com.dornevan.sml.xml.MinMLParser";
            } 
    		// An unknown name such as foo leaves className null, so loading fails; that failure,
    		// like a missing class, is caught and a MinMLParser is returned.
    		parser = (XMLIParser) Class.forName(className).newInstance();
    		System.out.println("parser:" + parser);
        } catch (Exception e) {
        	parser = new MinMLParser();	
        }
		return parser;
	}
}
