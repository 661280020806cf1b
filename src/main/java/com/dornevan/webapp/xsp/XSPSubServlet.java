package com.dornevan.webapp.xsp;

import com.dornevan.webapp.dispatcher.SubServlet;
import com.dornevan.webapp.util.Parameters;
import com.dornevan.webapp.util.RunData;
import com.dornevan.webapp.xml.Generator;
import com.dornevan.webapp.xml.XMLManager;
import com.dornevan.xml.xmld.XMLObject;

import java.io.FileOutputStream;
import java.io.PrintStream;

import org.apache.xml.serialize.OutputFormat;

/**
 * Generates the XMLObject document
 * with the Generator component named by the "arg0" argument.
 */
public class XSPSubServlet
	extends SubServlet
{
	public XSPSubServlet() throws Throwable
	{
	  super();
	}

	public String getClassName() { return "XSPSubServlet"; }

	public void init ( Object param ) throws Throwable
	{
		super.init(param);
	}

	/**
	 * The "arg0" argument names the generator component of the xsp.
	 * @param runData the RunData of the request
	 * @return null
	 */
	public Object service ( Object runData ) throws Throwable
	{
		RunData rData = (RunData)runData;

		debug("XSPSubServlet.service() (XLP start)");	

		String xspName = getArg(rData, "arg0");
		// The component named by arg0 must be a Generator, or this cast throws ClassCastException;
		// if the lookup returns null, the call to generateDocument throws NullPointerException.
		Generator g = (Generator)XMLManager
			.getInstance(rData.getAppName())
			.getComponent(xspName);

		// Prepare the parameter obj
			Parameters params = new Parameters();
				// The generator gets the request only through the "rundata" key of this Parameters
				// object.
				params.set("rundata", rData);

		// Run the generator
			XMLObject doc = (XMLObject)g.generateDocument(params);

		// Store the document obj in the given rundata
			rData.setXMLObject(doc);

		debug("XSPSubServlet.service() (XLP end)");	

		// The result travels to the caller through the XMLObject stored in rData, so this method
		// always returns null.
		return null;
	}

	private void writeDebug(XMLObject doc, String filepath, String method) throws Throwable
	{ 
		// Serializes doc to filepath using the given output method, indenting and wrapping lines
		// at 256 characters.
		PrintStream out = new PrintStream(new FileOutputStream(filepath));
			OutputFormat outputFormat = new OutputFormat();
			outputFormat.setMethod(method);
			outputFormat.setIndenting(true);
			outputFormat.setLineWidth(256);
		out.print(doc.toDocument(outputFormat));
		out.close(); 
	}


}
