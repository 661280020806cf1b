/*
 * Ant task that calls MappingTool.main with a fixed nine-element argument list: -c class, -o
 * output, the bare -f flag, -cp classpath and -d database.
 */
package com.dornevan.webapp.anttasks;

import com.dornevan.webapp.castor.MappingTool;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class MappingToolTask extends Task
{
    private String m_class;
    private String m_output;
    private String m_classpath;
    private String m_db;

    public void execute() throws BuildException
    {
        String args[]=new String[9];

        args[0]="-c";
        args[1]=m_class;
        args[2]="-o";
        args[3]=m_output;
        args[4]="-f";
        args[5]="-cp";
        args[6]=m_classpath;

        // An unset database becomes an empty string so that -d always has a following value. The
        // field keeps this value for any later execution.
        if(m_db==null)
        {
            m_db="";
        }
        args[7]="-d";
        args[8]=m_db;

        MappingTool.main(args);
    }

    public void setClass(String m_class)
    {
        this.m_class=m_class;
    }

    public void setClasspath(String m_classpath)
    {
        this.m_classpath=m_classpath;
    }

    public void setOutput(String m_output)
    {
        this.m_output=m_output;
    }

    public void setDatabase(String m_db)
    {
        this.m_db=m_db;
        // Echoes the value to standard output whenever Ant sets the attribute.
        System.out.println("db:"+m_db);
    }
}
