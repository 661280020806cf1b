/*
 * Ant task that runs the FOP Driver to render a document. The output format and file come from
 * whichever of the pdf, ps, svg or txt attributes is set. The input is either an xml file that
 * Saxon transforms with the xsl stylesheet, or an fo file that the driver reads directly. In the
 * first case, nested "name=value" args become stylesheet parameters, and the transform's SAX
 * events go straight into the driver. Every exception is rethrown as a BuildException.
 */
package com.dornevan.webapp.anttasks;

import java.io.FileOutputStream;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.TransformerFactoryImpl;

import org.apache.avalon.framework.logger.AvalonFormatter;
import org.apache.avalon.framework.logger.ConsoleLogger;
import org.apache.avalon.framework.logger.Logger;
import org.apache.fop.apps.Driver;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.Commandline;
import org.xml.sax.InputSource;

public class FopTask extends Task
{
    private String m_xml;
    private String m_xsl;
    private String m_fo;
    private String m_pdf;
    private String m_ps;
    private String m_svg;
    private String m_txt;
    private Commandline cmdl=new Commandline();

    public void execute() throws BuildException
    {
        try
        {
            Driver driver=new Driver();
            driver.setLogger(getLogger());

            // Each output attribute that is set replaces both the renderer and the stream, so the
            // last one checked wins: with pdf and txt both set, text is rendered into the txt
            // file.
            if(m_pdf!=null)
            {
                driver.setRenderer(Driver.RENDER_PDF);
                driver.setOutputStream(new FileOutputStream(m_pdf));
            }

            if(m_ps!=null)
            {
                driver.setRenderer(Driver.RENDER_PS);
                driver.setOutputStream(new FileOutputStream(m_ps));
            }

            if(m_svg!=null)
            {
                driver.setRenderer(Driver.RENDER_SVG);
                driver.setOutputStream(new FileOutputStream(m_svg));
            }

            if(m_txt!=null)
            {
                driver.setRenderer(Driver.RENDER_TXT);
                driver.setOutputStream(new FileOutputStream(m_txt));
            }

            // When xml is set, the fo attribute is ignored and m_xsl is the stylesheet applied to
            // it.
            if(m_xml!=null)
            {
                // Saxon's factory is created directly instead of through
                // TransformerFactory.newInstance, so the JAXP lookup never chooses the XSLT
                // engine.
                Templates tpl=((TransformerFactory)
                               (new TransformerFactoryImpl())).
                              newTemplates(new StreamSource(m_xsl));
                StreamSource src=new StreamSource(m_xml);
                Transformer transformer=tpl.newTransformer();
                String tmp[]=cmdl.getCommandline();

                for(int i=0;i<tmp.length;i++)
                {
                    // The split is at the first '=', so "title=a=b" sets parameter title to "a=b",
                    // and args without any '=' are skipped.
                    int idx=tmp[i].indexOf("=");

                    if(idx!=-1)
                    {
                        transformer.
                        setParameter(tmp[i].substring(0,idx),
                                     tmp[i].substring(idx+1));
                    }
                }
                // The transformer feeds its output as SAX events into FOP's content handler, so no
                // intermediate FO file is ever written.
                transformer.transform(src,
                                          new SAXResult(driver.getContentHandler()));
            }
            else
            {
                // Without xml, the fo attribute is the input source, and run makes the driver
                // parse and render it itself.
                driver.setInputSource(new InputSource(m_fo));
                driver.run();
            }
        }
        catch(Exception e)
        {
            throw new BuildException(e);
        }
    }

    public void setXml(String xml)
    {
        m_xml=xml;
    }

    public void setFo(String fo)
    {
        m_fo=fo;
    }

    public void setXsl(String xsl)
    {
        m_xsl=xsl;
    }

    public void setPdf(String pdf)
    {
        m_pdf=pdf;
    }

    public void setPs(String ps)
    {
        m_ps=ps;
    }

    public void setSvg(String svg)
    {
        m_svg=svg;
    }

    public void setTxt(String txt)
    {
        m_txt=txt;
    }

    /**
     * Builds a new console logger on each call, and the driver logs through it.
     */
    private Logger getLogger()
    {
        ConsoleLogger logger=new ConsoleLogger();
        new AvalonFormatter("[%{priority}]: %{message}\n%{throwable}");
        return logger;
    }

    /**
     * Ant calls this once for each nested arg element, and the collected values are read in
     * execute as stylesheet parameters.
     */
    public Commandline.Argument createArg()
    {
        return cmdl.createArgument();
    }
}
