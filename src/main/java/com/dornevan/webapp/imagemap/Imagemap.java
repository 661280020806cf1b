/*
 * Builds an HTML image map for the image named by the "image" request parameter. The template's
 * image element is pointed at that name plus ".gif", and the map element gets one rectangular area
 * per five-field line of the matching ".onr" file under the sub-servlet's base directory. Each
 * area links to a "servlet?cmd=list" URL that carries over every request parameter except cmd,
 * plus that line's num value. The filled template is stored back on the RunData.
 */
package com.dornevan.webapp.imagemap;

import com.dornevan.webapp.WebAppConsts;
import com.dornevan.webapp.dispatcher.SubServlet;
import com.dornevan.webapp.templates.ImagemapTemplate;
import com.dornevan.webapp.util.RunData;
import com.dornevan.xml.xmld.XMLObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.StringTokenizer;

import org.w3c.dom.Element;

public class Imagemap extends SubServlet implements WebAppConsts 
{
	public Imagemap() throws Throwable
	{
		super();
	}
	public String getClassName()
	{
		return "Imagemap";
	}
	public void init(Object p1) throws Throwable
	{
		super.init(p1);
	}
	public Object service(Object p) throws Throwable
	{
		RunData data=(RunData)p;
		// A template already placed on the RunData is reused; only when there is none is a new one
		// made from the class named by the "template" config string.
		ImagemapTemplate xo=(ImagemapTemplate)(data.getXMLObject());
		
		if(xo==null)
		{
			xo=(ImagemapTemplate)(Class.forName(getString("template")).newInstance());
		}
		String imagename=data.getRequest().getParameter("image");
        	Element eimageid=xo.getElementImageid();
        	Element emapid=xo.getElementMapid();
		eimageid.setAttribute("src",imagename+".gif");
		
		Enumeration en=data.getRequest().getParameterNames();
		String url="servlet?cmd=list";
		while(en.hasMoreElements())
		{
			String key=(String)en.nextElement();
			if(key.equals("cmd")) continue;
			String value=data.getRequest().getParameter(key);
			// For a request cmd=imagemap&image=plan, url becomes "servlet?cmd=list&image=plan";
			// parameters are appended in the order the request enumerates them.
			url=url+"&"+key+"="+value;
		}
		
		createMap(xo,emapid,imagename+".onr",url);
		data.setXMLObject(xo);
		return null;
	}
	public void createMap(XMLObject xo,Element emapid,String mapfile,String url) throws FileNotFoundException,IOException
	{
		
		String baseDir=m_subServletConfig.getBaseDir();
		// The map file must resolve, after canonicalization, to a path under the base directory;
		// otherwise FileNotFoundException is thrown before anything is opened.
		if(!isInsideBase(baseDir,mapfile))
		{
			throw new FileNotFoundException(mapfile);
		}
		URL map=new URL("file:"+baseDir+mapfile);
		BufferedReader br=new BufferedReader(new InputStreamReader(map.openStream()));
		try
		{
		String line;
		
		// each line: num,x,y,width,height
		while((line=br.readLine())!=null)
		{
			StringTokenizer tokenizer=new StringTokenizer(line,",");
			// Lines without exactly five comma-separated fields are skipped, while a non-numeric
			// coordinate throws NumberFormatException and ends the whole map.
			if(tokenizer.countTokens()==5)
			{
				String num=tokenizer.nextToken();//num
			
				int x1=Integer.parseInt(tokenizer.nextToken());
				int y1=Integer.parseInt(tokenizer.nextToken());
				// Width and height become the far corner, so "3,10,20,30,40" gives coords
				// "10,20,40,60" and href url+"&num=3".
				int x2=Integer.parseInt(tokenizer.nextToken())+x1;
				int y2=Integer.parseInt(tokenizer.nextToken())+y1;
				Element arec=xo.createElement("area");
				emapid.appendChild(arec);
				arec.setAttribute("shape","rect");
				arec.setAttribute("href",url+"&num="+num);
				arec.setAttribute("coords",x1+","+y1+","+x2+","+y2);
			}
		}
		}
		finally
		{
			br.close();
		}
	}
	private static boolean isInsideBase(String baseDir,String path) throws IOException
	{
		// A null or empty base directory is measured against the current directory; the trailing
		// separator keeps a sibling such as "/data2" from matching base "/data".
		String base=new File(baseDir==null||baseDir.length()==0?".":baseDir).getCanonicalPath();
		if(!base.endsWith(File.separator)) base=base+File.separator;
		return new File(baseDir+path).getCanonicalPath().startsWith(base);
	}
}
