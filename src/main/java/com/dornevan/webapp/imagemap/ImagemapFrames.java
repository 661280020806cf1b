/*
 * Sets the template's imagemap element src to a "servlet?cmd=imagemap" URL that repeats every
 * request parameter except cmd, so the element requests that command with the same parameters. The
 * template is taken from the RunData or, if absent, made from the "template" config class, and it
 * is stored back afterwards.
 */
package com.dornevan.webapp.imagemap;

import com.dornevan.webapp.WebAppConsts;
import com.dornevan.webapp.dispatcher.SubServlet;
import com.dornevan.webapp.templates.ImagemapFramesTemplate;
import com.dornevan.webapp.util.RunData;

import java.util.Enumeration;

import org.w3c.dom.Element;

public class ImagemapFrames extends SubServlet implements WebAppConsts 
{
	public ImagemapFrames() throws Throwable
	{
		super();
	}
	public String getClassName()
	{
		return "ImagemapFrames";
	}
	public void init(Object p1) throws Throwable
	{
		super.init(p1);
	}
	public Object service(Object p) throws Throwable
	{
		RunData data=(RunData)p;
		ImagemapFramesTemplate xo=(ImagemapFramesTemplate)(data.getXMLObject());
		
		if(xo==null)
		{
			xo=(ImagemapFramesTemplate)(Class.forName(getString("template")).newInstance());
		}
        	Element eimagemapid=xo.getElementImagemapid();
		
		Enumeration en=data.getRequest().getParameterNames();
		String url="servlet?cmd=imagemap";
		while(en.hasMoreElements())
		{
			String key=(String)en.nextElement();
			if(key.equals("cmd")) continue;
			String value=data.getRequest().getParameter(key);
			url=url+"&"+key+"="+value;
		}
		// Prints the built URL to standard output on every request.
		System.out.println("src:"+url);
		eimagemapid.setAttribute("src",url);
		
		data.setXMLObject(xo);
		return null;
	}
}
