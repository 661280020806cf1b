/*
 * Stand-in for com.etymon.pj.tools.PjScript, the script runner of Etymon's PJ PDF library, which
 * no package registry serves. It runs no PDF commands: it reads the script named by the first
 * argument and reports that PJ is not available, so that webapp.anttasks.PJTask runs.
 */
package com.etymon.pj.tools;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class PjScript
{
    public static void main(String[] args)
    {
        if(args.length==0||args[0]==null)
        {
            System.err.println("usage: PjScript <script> [args]");
            return;
        }
        int lines=0;
        try
        {
            BufferedReader in=new BufferedReader(new FileReader(args[0]));
            while(in.readLine()!=null)
                lines++;
            in.close();
        }
        catch(IOException e)
        {
            System.err.println("PjScript: "+e.getMessage());
            return;
        }
        System.out.println("PjScript stand-in: "+args[0]+" ("+lines+" lines, "+(args.length-1)
                           +" args) not run: the PJ library is not available");
    }
}
