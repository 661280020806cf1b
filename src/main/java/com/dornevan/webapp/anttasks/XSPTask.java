/*
 * Ant task that builds an XML document from the in file with XSPGenerator and writes it to the out
 * file. Nested "name=value" args go both into the Parameters given to the generator's setup and
 * into the RunData that the document is built from. All Ant project properties are then added to
 * RunData as well. The result is serialized with the method attribute, indented, in ISO-8859-1.
 * Any Throwable is rethrown as a BuildException.
 */
package com.dornevan.webapp.anttasks;

import com.dornevan.webapp.util.IOUtils;
import com.dornevan.webapp.util.Parameters;
import com.dornevan.webapp.util.RunData;
import com.dornevan.webapp.xsp.XSPGenerator;
import com.dornevan.xml.xmld.XMLObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.Commandline;
import org.apache.xml.serialize.OutputFormat;

public class XSPTask extends Task
{
    private String m_input;
    private String m_method;
    private String m_out;
    private Commandline cmdl=new Commandline();

    public void execute() throws BuildException
    {
        try
        {
            RunData runData=new RunData();
            Parameters parms=new Parameters();
            String vals[]=cmdl.getCommandline();

            // add cmd args to runData and parameters
            for(int i=0;i<vals.length;i++)
            {
                // The split is at the first '=', and args without any '=' are left out of both
                // parms and runData.
                int idx=vals[i].indexOf("=");

                if(idx!=-1)
                {
                    String key=vals[i].substring(0,idx);
                    String val=vals[i].substring(idx+1);
                    parms.set(key,val);
                    System.out.println("runData.put:"+key+"="+val);
                    runData.put(key,val);
                }
            }

            // add ant properties to runData
            Hashtable appProperties=getProject().getProperties();

            // Properties are put after the args, so for a shared name RunData receives the
            // property's value last, while parms holds only the arg value.
            Iterator keys=appProperties.keySet().iterator();

            while(keys.hasNext())
            {
                Object key=keys.next();
                Object value=appProperties.get(key);
                runData.put((String)key,value);
                System.out.println("runData.put:"+key+"="+value);
            }
            XSPGenerator xspg=new XSPGenerator();
            xspg.setup(null,parms);
            // The document must be an XMLObject, because writeToFile needs one. Any other type
            // fails the cast, and the resulting ClassCastException is reported as a build failure.
            XMLObject doc=(XMLObject)xspg.process(m_input,"").getDocument(runData);
            writeToFile(doc,m_out,m_method);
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

    public void setMethod(String method)
    {
        m_method=method;
    }

    public void setOut(String out)
    {
        m_out=out;
    }

    public Commandline.Argument createArg()
    {
        return cmdl.createArgument();
    }

    /**
     * Creates the directory named by IOUtils.pathComponent(path), then writes the serialized doc
     * to path. The serializer uses the given method (for example "xml" or "html"), indenting, and
     * a 256-character line width.
     */
    private void writeToFile(XMLObject doc,String path,String method)
    throws Throwable
    {
        // make sure the output directories exists
        File dir=new File(IOUtils.pathComponent(path));
        if(!dir.exists())
        {
            dir.mkdirs();
        }
        //setup the output stream - write to file
        PrintWriter out=
            new PrintWriter(
                new OutputStreamWriter(
                    new FileOutputStream(path),"iso-8859-1"));
        //set the format based on method
        OutputFormat oFormat=new OutputFormat();

        oFormat.setMethod(method);
        // This encoding must match the writer's ISO-8859-1 charset so that the declared encoding
        // agrees with the bytes written.
        oFormat.setEncoding("iso-8859-1");
        oFormat.setIndenting(true);
        oFormat.setLineWidth(256);

        //write the doc out to this stream
        out.print(doc.toDocument(oFormat));
        // Closing the PrintWriter flushes the buffered text and closes the file stream under it.
        out.close();
    }
}
