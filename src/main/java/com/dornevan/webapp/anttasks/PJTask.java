/*
 * Ant task that runs PjScript.main with the script attribute as its first argument, followed by
 * the nested arg values in order.
 */
package com.dornevan.webapp.anttasks;

import com.etymon.pj.tools.PjScript;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.Commandline;

public class PJTask extends Task
{
    private Commandline cmdl=new Commandline();
    String m_script;

    public void execute() throws BuildException
    {
        String tmp[]=cmdl.getCommandline();
        // One extra slot holds the script, so with args "a" and "b" the array is {script, "a",
        // "b"}.
        String args[]=new String[tmp.length+1];

        args[0]=m_script;

        for(int i=0;i<tmp.length;i++)
        {
            args[i+1]=tmp[i];
        }
        PjScript.main(args);
    }

    public void setScript(String m_script)
    {
        this.m_script=m_script;
    }

    public Commandline.Argument createArg()
    {
        return cmdl.createArgument();
    }
}
