package com.dornevan.viewer.pdf.parser;

import java.util.HashMap;

//*******************************************************************************
/**
Represents the list of pages in a PDF file.
Each item in this list must be of type 
<CODE>PPages</CODE> or of type <CODE>PPage</CODE>.

@see PDFFile
*/
public class PPages extends PPagesNode {
	public PPages(HashMap dictMap) {
		super(dictMap);
	}
	/**
	 * A null result makes the page search treat this node as having no pages.
	 */
	public PArray getKids() {
		return (PArray) get(KIDS);
	}
	/**
	 * getPageCount reads this value instead of walking the Kids.
	 */
	public PNumber getCount() {
		return (PNumber) get(COUNT);
	}
}
