package com.dornevan.viewer.pdf.parser;

import java.util.HashMap;

/*
* The document's catalog dictionary, as found in the trailer dictionary of the
* PDF file. 
* This dictionary is the primary dictionary that contains references to other objects and
* attributes of the document, such as the page tree node and the outline hierarchy.
*/
public class PCatalog extends PDictionary
{
	/**
	 * Constructor receives the HashMap and passes it to the superclass
	 * PDictionary.
	 */
	public PCatalog(HashMap dictionary) 
	{
		super(dictionary);
	}

	/**
	 * Returns the document's page tree node.
	 * @return a PPages reference to the page tree node
	 * @see PDFConsts.PAGES
	 */
	public PPages getPages() 
	{
		// Cast without checking, so the Pages entry must already be a PPages.
		return (PPages)get(PDFConsts.PAGES);
	}

	/**
	 * Returns the document's outline hierarchy.
	 * @return PDictionary reference
	 * @see PDFConsts.OUTLINES
	 */
	public PDictionary getOutlines() 
	{
		return (PDictionary)get(PDFConsts.OUTLINES);
	}

}
