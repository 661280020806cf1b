/*
 * Ant task that passes its two file names to XMLMessagesMaker.main as a two-element argument
 * array, with the spreadsheet name first and the XML name second.
 */
package com.dornevan.webapp.anttasks;

import com.dornevan.util.XMLMessagesMaker;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class ExcelSheetToXMLMsgsTask extends Task
{
    /**
     * Kept across executions, and each execute overwrites both slots, so an attribute that was
     * never set is passed as null.
     */
    String args[]=new String[2];

    String xml_file_name;
    String excel_file_name;

    public void execute() throws BuildException
    {
        args[0]=excel_file_name;
        args[1]=xml_file_name;

        XMLMessagesMaker.main(args);
    }

    public void setXmlfilename(String xml_file_name)
    {
        this.xml_file_name=xml_file_name;
    }


    public String getXMLFileName()
    {
        return (xml_file_name);
    }

    public String getExcelFileName()
    {
        return(excel_file_name);
    }

    public void setExcelfilename(String excel_file_name)
    {
        this.excel_file_name=excel_file_name;
    }
}
