package com.dornevan.util;

import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Date;

/** Utility class to provide logging to a text file.  */
public class Log {

    /** Line feed or, line separator */
    private static String lf=System.getProperty("line.separator","\n");

    /** Whether the application's logfile should be considered valid */
    private static boolean isValid = false;

    /**
     * When true, each log line starts with the bracketed current date and time.
     */
    private static boolean flagTime=true;

    /** Log output writer */
    private static Writer logfile=null;


    /** String constant <b>NOTICE</b> */
    private static final String NOTICE="NOTICE ";

    /** String constant <b>WARNING</b> */
    private static final String  WARNING ="WARNING";
    /** String constant <b>ERROR </b> */
    private static final String ERROR =" ERROR ";

    /** Initialization method. Logs to standard output. */
    public static void initialize(boolean time){
      // Any writer opened earlier is replaced without being closed.
      logfile=new PrintWriter(System.out);
        isValid=true;
      flagTime=time;
    }
    /** Initialization method. Opens the specified log file for appending.
     */
    public static void initialize(String logfile_name){
        // A failed open leaves isValid false, so later log calls only return false and write
        // nothing.
        try{
            // The true flag appends to an existing file instead of truncating it.
            logfile=new FileWriter(logfile_name, true);
            isValid=true;
        } catch(Exception e) {
            e.printStackTrace();
            isValid=false;
        }catch(Throwable t){
          isValid=false;
        }
    }

    /** Logs a note */
    public static boolean note(String note){
        return log(NOTICE, note);
    }

    /** Logs a warning */
    public static boolean warn(String warn){
        return log(WARNING, warn);
    }
    /** Logs a error */
    public static boolean error(String error){
        return log(ERROR, error);
    }
    /** Logs a message and a Throwable */
    public static boolean error(String err,Throwable e){
        return log(ERROR, err, e);
    }
    /** Logs a plain throwable */
    public static boolean error(Throwable e){
        return log(ERROR, "", e);
    }
    /** Logs a message */
    private static boolean log(String errcode, String line){
        return log(errcode, line, null);
    }
    /** Logs a message, and a throwable if one is given */
    private static boolean log(String errcode, String line, Throwable e){
        // Before any successful initialize call, every log method returns false and drops the
        // message.
        if (isValid) {
            Date date = new Date();
            StringBuffer message = new StringBuffer();
            if (flagTime) {
                message.append("[");
                message.append(date.toString());
                message.append("] -- ");
            }
            message.append(errcode);
            message.append(" -- ");
            message.append(line);
            message.append(lf);
            if (e!=null){
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // The header is written into this buffer first, so the header and the stack trace
                // reach the log in one write.
                PrintWriter pw = new PrintWriter(bos,true);
                pw.write(message.toString());
                pw.write("\tException:  ");
                pw.write(e.toString());
                pw.write(lf+"\tStack Trace follows:"+lf+"\t");
                e.printStackTrace(pw);
                message=new StringBuffer(bos.toString());
            }
            // Locking the writer keeps lines from concurrent callers from mixing. logfile must not
            // be null here, so isValid must only be true once a writer is set.
            synchronized (logfile) {
                try{
                    logfile.write( message.toString(), 0, message.length() );
                    logfile.flush();
                } catch (IOException exe) {             	

                    // A write failure is reported only through the false return value.
                    return false;
                }
            }
            return true;
        } 
        return false;
    }
    /** Cleans up the logfile */
    public void destroy() {    	
        // Closing the writer does not clear isValid, so later log calls fail on write and return
        // false.
        try { logfile.close(); } catch ( Exception e ) {}
    }
}
