/*
 * Ant task that transforms the in file with the xsl stylesheet using Saxon, passing nested
 * "name=value" args as stylesheet parameters. The result is collected as a dom4j document and
 * written by writeXML to the out file, pretty-printed in ISO-8859-1. Any Throwable, errors
 * included, is rethrown as a BuildException.
 */
package com.dornevan.webapp.anttasks;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.TransformerFactoryImpl;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.Commandline;
import org.dom4j.Document;
import org.dom4j.io.DocumentResult;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

public class SaxonTask extends Task
{
    private String m_input;
    private String m_xsl;
    private String m_out;
    private Commandline cmdl=new Commandline();

    public void execute() throws BuildException
    {
        try
        {
            // Saxon's factory is created directly, so the JAXP lookup does not pick the engine.
            // The stylesheet is compiled anew on every execution.
            Templates tpl=((TransformerFactory)
                           (new TransformerFactoryImpl())).
                          newTemplates(new StreamSource(m_xsl));
            StreamSource src=new StreamSource(m_input);
            Transformer transformer=tpl.newTransformer();

            String tmp[]=cmdl.getCommandline();

            for(int i=0;i<tmp.length;i++)
            {
                // The split is at the first '=', and args without any '=' are ignored.
                int idx=tmp[i].indexOf("=");
                if(idx!=-1)
                {
                    transformer.
                    setParameter(tmp[i].substring(0,idx),
                                 tmp[i].substring(idx+1));
                }
            }

            // The result is built as an in-memory dom4j tree, so the file's layout and encoding
            // come from writeXML's format rather than from the stylesheet.
            DocumentResult out=new DocumentResult();
            transformer.transform(src,out);
            writeXML(out.getDocument(),m_out);
        }
        catch(Throwable e)
        {
            throw new BuildException(e);
        }
    }

    public void setIn(String input)
    {
        m_input=input;
    }

    public void setXsl(String xsl)
    {
        m_xsl=xsl;
    }

    public void setOut(String out)
    {
        m_out=out;
    }

    /**
     * This is public and static, so it can be used without a task instance. The XML declaration's
     * encoding and the writer's charset are both ISO-8859-1 and must stay in step.
     */
    public static void writeXML(Document doc,String fn)
    throws IOException
    {
        OutputFormat format=OutputFormat.createPrettyPrint();
        format.setEncoding("iso-8859-1");

        OutputStreamWriter osw=new OutputStreamWriter(new FileOutputStream(fn),
                "iso-8859-1");
        XMLWriter writer=new XMLWriter(osw,format);
        writer.write(doc);
        // Closing the XMLWriter flushes the output and closes the file stream under it.
        writer.close();
    }

    public Commandline.Argument createArg()
    {
        return cmdl.createArgument();
    }
}
