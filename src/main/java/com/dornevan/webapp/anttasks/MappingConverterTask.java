/*
 * Ant task that turns its attributes into a command line for MappingConverter.main. Optional -d,
 * -db and -dtd pairs come first, then the -m mapping pair, then each comma-separated flag with a
 * '-' prefix.
 */
package com.dornevan.webapp.anttasks;

import com.dornevan.webapp.castor.MappingConverter;

import java.util.StringTokenizer;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class MappingConverterTask extends Task
{
    private String m_mapping;
    private String m_dest;
    private String m_flags;
    private String m_db;
    private String m_dtd;

    public void execute() throws BuildException
    {
        // The first pass sizes the array: 2 for -m and the mapping, 2 for each optional pair, and
        // 1 per flag. For example, dest plus flags "a,b" gives 2+2+2=6.
        int cnt=2;

        if(m_dest!=null)
        {
            cnt+=2;
        }

        if(m_db!=null)
        {
            cnt+=2;
        }

        if(m_dtd!=null)
        {
            cnt+=2;
        }

        if(m_flags!=null)
        {
            StringTokenizer makals=new StringTokenizer(m_flags.trim(),",");

            cnt+=makals.countTokens();
        }

        String args[]=new String[cnt];
        int idx=0;

        if(m_dest!=null)
        {
            args[idx++]="-d";
            args[idx++]=m_dest;
        }

        if(m_db!=null)
        {
            args[idx++]="-db";
            args[idx++]=m_db;
        }

        if(m_dtd!=null)
        {
            args[idx++]="-dtd";
            args[idx++]=m_dtd;
        }

        // The mapping pair always follows the optional pairs, and an unset mapping is passed as
        // null.
        args[idx++]="-m";
        args[idx++]=m_mapping;

        // Tokenizing again with the same trim and delimiter reproduces the count exactly, so "x,y"
        // fills the last two slots with "-x" and "-y". Empty tokens between consecutive commas are
        // skipped in both passes.
        if(m_flags!=null)
        {
            StringTokenizer makals=new StringTokenizer(m_flags.trim(),",");

            while(makals.hasMoreTokens())
            {
                args[idx++]="-"+makals.nextToken();
            }
        }
        MappingConverter.main(args);
    }

    public void setMapping(String m_mapping)
    {
        this.m_mapping=m_mapping;
    }

    public void setDest(String m_dest)
    {
        this.m_dest=m_dest;
    }

    public void setFlags(String m_flags)
    {
        this.m_flags=m_flags;
    }

    public void setDatabase(String m_db)
    {
        this.m_db=m_db;
    }

    public void setDTD(String m_dtd)
    {
        this.m_dtd=m_dtd;
    }
}
