/*
 * Static logging and failure helpers: the debug overloads print only while fDebug is true, warning
 * always prints to standard output, and fail throws a RuntimeException whose message starts with
 * "FAIL: ".
 */
package com.dornevan.net.html;

/** A home-grown assertion/debugging class.  The intended mode of use
 * is to bracket logging or assertion code with if (Code.debug() ) { ... } */
public class Code
{
	    /**
	     * Also returned by debug(), so callers can skip building log text when it is off.
	     */
	    private static boolean fDebug = false;

    public static void debug( String message )
    {
        if( fDebug )
            System.out.println( message );
    }

    public static void debug( String message, Object obj )
    {
        if( fDebug )
            System.out.println( message + ":" + obj );
    }

    public static void fail( String message )
    {
        throw new RuntimeException( "FAIL: " + message );
    }

    public static void fail( String message, Object obj )
    {
        // The extra object follows a comma, as in "FAIL: msg,obj".
        throw new RuntimeException( "FAIL: " + message + "," + obj );
    }


    public static void _assert( boolean b, String msg )
    {
    }

    public static void warning( String message )
    {
        System.out.println( message );
    }

    public static void warning( String message, Object obj )
    {
        System.out.println( message + ":" + obj );
    }
	
	public static boolean debug(){ return fDebug; }

}
