package com.dornevan.webapp.xsp;

import com.dornevan.xml.xmld.XMLObjectImpl;

import java.util.Map;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;

/**
 * This class represents a XSLT logicsheet.  An application can provide
 * a logic sheet that will transform an input document into a specific yet 
 * different output document.
 * 
 */

public class XSPLogicsheet {

	/**
	 * Used as the system ID of a StreamSource, so it must be a resolvable URI or file path.
	 */
	protected String m_stylesheet;

	/**
	 * Function to set the logicsheet to use to transform an input 
	 * document to a specific output document.
	 *
	 */
	public void setStylesheet(String stylesheet) {
		m_stylesheet = stylesheet;
	}

	/**
	 * Function to transform the input document according to the 
	 * currently set logicsheet.
	 * @param input -- Document input where the transformation is taking place.
	 * @param params -- Map of parameters (not used by the transformation).
	 */
	public Document apply(Document input, Map params) throws Exception {
		XMLObjectImpl output = new XMLObjectImpl();
		// The stylesheet is parsed again on every call; nothing is cached between transformations.
		TransformerFactory tFactory = TransformerFactory.newInstance();
		StreamSource stylesheetSource = new StreamSource(m_stylesheet);
		Templates templatess = tFactory.newTemplates(stylesheetSource);
		Transformer t = templatess.newTransformer();
		// The result is written into a fresh XMLObjectImpl, which is returned as the Document.
		t.transform(new DOMSource(input), new DOMResult(output));
		return output;
	}
}
