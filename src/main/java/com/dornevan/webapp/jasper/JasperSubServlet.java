/*
 * Produces a PDF from a JasperReports report and hands it to the RunData with mime type
 * application/pdf. arg0 names a compiled ".jasper" file in the base directory's jasper folder,
 * which is recompiled from its ".xml" neighbor when that file is newer. Without arg0, the
 * RunData's XMLObject is serialized as a report design and compiled in memory. Report parameters
 * come from the "jasperparam" map. The report is filled from a JRDataSource passed in that map or,
 * failing that, from a connection of the app's ConnectionManager, which is closed afterwards.
 */
package com.dornevan.webapp.jasper;

import com.dornevan.webapp.WebAppConsts;
import com.dornevan.webapp.dispatcher.SubServlet;
import com.dornevan.webapp.dispatcher.SubServletConfig;
import com.dornevan.webapp.sql.ConnectionManager;
import com.dornevan.webapp.util.RunData;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.util.HashMap;

import org.apache.xml.serialize.OutputFormat;

public class JasperSubServlet extends SubServlet implements WebAppConsts 
{
	/**
	 * Fetched on the first request for the app name read in init, then kept for this instance.
	 */
	protected ConnectionManager	m_connMan=null;
	String							baseDir;
	String							m_appName;
	/**
	 * Serialization format for in-memory designs, built on first use and reused by later requests.
	 */
	OutputFormat m_of=null;
	public JasperSubServlet() throws Throwable
	{
		super();
	}
	public String getClassName()
	{
		return "JasperSubServlet";
	}
	public void init(Object p1) throws Throwable
	{
		super.init(p1);
		baseDir=getBaseDir();
		m_appName=((SubServletConfig)p1).getAppName();
		// Only the jasper folder itself is created; mkdir's boolean result is ignored.
		File f=new File(baseDir+"jasper"+File.separator);
		if(!f.exists())
		{
			f.mkdir();
		}	
	}
	public Object service(Object p) throws Throwable
	{
		RunData data=(RunData)p;
		String rname=getArg(data,"arg0");
		HashMap params=(HashMap)data.getMap("jasperparam");
		JRDataSource ds=null;
		JasperReport jr=null;
		ByteArrayOutputStream bos1=null;//xmlobject
		InputStream is=null;
		String osc=null;
		int writeduplicates=0;
		int debug=0;
		
		// database connection, opened only when no substitute datasource is given
		Connection	conn=null;
		
		if(params!=null)
		{
			Object deobj=params.get("datasource");//If this is not null then it is taken as a substitute datasource.
			if(deobj!=null)
			{
				ds=(JRDataSource)deobj;
				params.remove("datasource");//If the parameter remains inside it creates spaghetti.
			}
		}
		
		String debugarg=getArg(data,"arg1");
		if(debugarg!=null && debugarg.toString().equals("true"))
		{
			debug=1;
		}
		
		// A name such as "sales.jasper" becomes "/sales.jasper" (platform separator), so it can be
		// appended straight to baseDir+"jasper".
		if(rname!=null &&!rname.startsWith(File.separator)) 
		{
			rname=File.separator+rname;
		}
		if(rname!=null)
		{
			// Runs before any report file is read or compiled, so a name resolving outside the
			// jasper folder ends the request with IllegalArgumentException.
			checkReportName(baseDir,rname);
		}
		
		if(debug!=0)
		{
			debug("JasperSubServlet: start:"+rname+","+params.toString()+",basedir="+baseDir);
		}
		if(rname==null || mustCompile(baseDir+"jasper"+rname))
		{
			String oldcompclass=System.getProperty("jasper.reports.compiler.class");
			if(oldcompclass==null) oldcompclass="";
			// These are JVM-wide system properties. Each one is saved first and restored in the
			// finally below; an unset compiler class is restored as an empty string.
			System.setProperty("jasper.reports.compiler.class","net.sf.jasperreports.engine.design.JRJdk13Compiler");
			if(rname==null)
			{
				osc=System.getProperty("jasper.reports.compile.xml.validation");
				if(osc==null||osc.length()==0)
				{
					osc="true";
				}
				// Validation is switched off only for the in-memory design; if the previous value
				// was unset or empty, "true" is restored.
				System.setProperty("jasper.reports.compile.xml.validation","false");
			}
			try
			{
				if(rname==null)
				{
					if(m_of==null)
					{
						m_of=new OutputFormat();
						m_of.setMethod("xml");
						m_of.setIndenting(true);
						m_of.setLineWidth(256);
						m_of.setOmitDocumentType(false);
						m_of.setDoctype("-//JasperReports//DTD Report Design//EN","http://jasperreports.sourceforge.net/dtds/jasperreport.dtd");
					}
					bos1=new ByteArrayOutputStream(40960);
					data.getXMLObject().toDocument(bos1,m_of);
				}
				if(rname!=null)
				{
					// compileReportToFile writes the .jasper beside its source, so "/sales.jasper"
					// compiles ".../jasper/sales.xml", and the load below reads the fresh result.
					JasperCompileManager.compileReportToFile(baseDir+"jasper"+rname.substring(0,rname.indexOf(".jasper"))+".xml");
				}
				else
				{
					if(bos1!=null)
					{
						is=new ByteArrayInputStream(bos1.toByteArray());
						jr=JasperCompileManager.compileReport(is);
					}
				}
			}
			catch(JRException ex)
			{
				throw ex;
			}
			finally
			{
				bos1=null;
				System.setProperty("jasper.reports.compiler.class",oldcompclass);
				if(rname==null)
				{
					System.setProperty("jasper.reports.compile.xml.validation",osc);
				}
			}
		}
		if(m_connMan==null)
		{
			m_connMan=com.dornevan.webapp.sql.ConnectionManager.getInstance(m_appName);
		}
		try
		{
			bos1=new ByteArrayOutputStream(40960);
			try
			{
				if(rname!=null)
				{
					FileInputStream fis=new FileInputStream(baseDir+"jasper"+rname);
					try
					{
						// For a named report, jr comes only from this file, whether or not it was
						// just recompiled; for an in-memory design, jr was set by compileReport
						// above.
						jr=(JasperReport)JRLoader.loadObject(fis);
					}
					finally
					{
						fis.close();
					}
				}
				JasperPrint	jp;
				// Only when no substitute datasource was given does the report query a connection
				// from the ConnectionManager; otherwise conn stays null.
				if(ds==null)
				{
					conn=m_connMan.getConnection();
					jp=JasperFillManager.fillReport(jr,params,conn);
				}
				else
				{
					jp=JasperFillManager.fillReport(jr,params,ds);
				}
				JasperExportManager.exportReportToPdfStream(jp,bos1);
			}
			catch(Exception ex)
			{
				throw ex;
			}
			// The buffer object itself is handed to the RunData; closing a ByteArrayOutputStream
			// leaves its bytes readable.
			data.setMimeType("application/pdf");
			data.setOutputData(bos1);
			bos1.close();
		}
		finally
		{
			rname=null;
			params=null;
			jr=null;
			bos1=null;
			// close connection if it was opened.
			m_connMan.close(conn);
		}
		return null;
	}
	private int getInt(String id,int δ)
	{
		int ret;
		try
		{
			ret=Integer.parseInt(id);
		}
		catch(Exception ex)
		{
			ret=δ;
		}
		return ret;
	}
	private boolean mustCompile(String file)
	{
		File f=new File(file);
		// The name must contain ".jasper", or substring throws StringIndexOutOfBoundsException;
		// "base/jasper/r.jasper" is compared with "base/jasper/r.xml".
		String fx=file.substring(0,file.indexOf(".jasper"));
		fx=fx+".xml";
		File fxf=new File(fx);
		System.out.println("xml:"+fxf.lastModified()+",jasper:"+f.lastModified());
		if(fxf.exists() && !f.exists()) return true;
		// lastModified is 0 for a missing file. So a missing xml never forces a compile, while an
		// existing xml forces one when the .jasper is absent or older.
		if(fxf.lastModified()>f.lastModified())
		{
			return true;
		}
		return false;
	}

	/** Refuses a report name that leads out of the jasper folder. */
	static void checkReportName(String baseDir,String rname) throws IOException
	{
		File rdir=new File(baseDir+"jasper").getCanonicalFile();
		File rfile=new File(baseDir+"jasper"+rname).getCanonicalFile();
		// Requiring the separator after the folder path rejects siblings, e.g.
		// "/../jasper2/x.jasper" resolves to ".../jasper2/x.jasper" and fails the prefix test.
		if(!rfile.getPath().startsWith(rdir.getPath()+File.separator))
		{
			throw new IllegalArgumentException("Invalid report name: "+rname);
		}
	}
}
