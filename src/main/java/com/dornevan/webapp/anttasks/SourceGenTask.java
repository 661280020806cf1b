package com.dornevan.webapp.anttasks;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.exolab.castor.builder.SourceGenerator;

/**
 * Ant task that runs Castor's SourceGenerator verbosely, with the project's own FieldInfoFactory
 * as the type factory.
 */
public class SourceGenTask extends Task
{
    private String m_input;
    private String m_dest;
    private String m_package;

    public void execute() throws BuildException
    {
        // Nine fixed slots: three option/value pairs, "-types" with its factory class, and
        // "-verbose".
        String args[]=new String[9];

        args[0]="-i";
        args[1]=m_input;
        args[2]="-package";
        args[3]=m_package;
        args[4]="-dest";
        args[5]=m_dest;
        args[6]="-types";
        args[7]="com.dornevan.webapp.castor.FieldInfoFactory";
        args[8]="-verbose";
        // Castor loads the -types class through the thread's context class loader, which under
        // Ant does not see the taskdef's class path: the task's own loader does.
        Thread thread=Thread.currentThread();
        ClassLoader loader=thread.getContextClassLoader();
        thread.setContextClassLoader(getClass().getClassLoader());
        try
        {
            SourceGenerator.main(args);
        }
        finally
        {
            thread.setContextClassLoader(loader);
        }
    }

    public void setInput(String input)
    {
        this.m_input=input;
    }

    public void setPackage(String pack)
    {
        this.m_package=pack;
    }

    public void setDest(String dest)
    {
        this.m_dest=dest;
    }
}
