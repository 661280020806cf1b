/*
 * Helpers for configuration values. makeVarDir resolves a directory against a base path and
 * creates it. replaceVars substitutes ${name} references from an environment map, either in one
 * string or in every String value of a map. The string form first has parsePropertyString split
 * the text into literals and names, then rejoins them.
 */
package com.dornevan.webapp.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Util {

    /**
     * A relative dirName is joined to base with no separator, so base needs a trailing one: base
     * "/srv/app/" with "logs" gives "/srv/app/logs"; a null dirName gives base itself.
     */
    public static String makeVarDir( String base, String dirName ) {
	String ret = dirName;

	if( ret == null ) {
	    ret = base;
	} else if( !( new File( ret ) ).isAbsolute() ) {
	    ret = base + ret;
	}

	File dir = new File( ret );
	if( !dir.exists() ) {
	    dir.mkdirs();
	}
	return dir.toString();
    }

    public static void replaceVars( Map attrs, Map env ) {
	// Only the values of existing keys are replaced, so the key set does not change during the
	// loop; non-String values stay as they are.
	for( Iterator i = attrs.keySet().iterator(); i.hasNext(); ) {
	    Object key = i.next();
	    Object value = attrs.get( key );

	    if( value instanceof String ) {
		attrs.put( key, replaceVars( (String) value, env ) );
	    }
	}
    }

    public static String replaceVars( String value,
      Map env ) 
    {
        if( value == null )
	    return null;

	StringBuffer ret = new StringBuffer();
	ArrayList literals = new ArrayList();
	ArrayList  vars = new ArrayList();

	parsePropertyString( value, literals, vars );

	Iterator literal = literals.iterator();
	Iterator var = vars.iterator();

	// Unknown names are reported on standard error and kept as written; e.g. "a${x}b" with env
	// {x=1} gives "a1b", and with an empty env it stays "a${x}b".
	while( literal.hasNext() ) {
	    String s = (String) literal.next();

	    if( s == null ) {	//variable substitution
		String key = (String) var.next();
		if( !env.containsKey( key ) )
		    System.err.println(
		      "Property ${"+key+"} " +
		      "has not been set" );
		s = env.containsKey( key )
		  ? (String) env.get( key ) : "${" + key + "}";
	    }

	    ret.append( s );
	}

	return ret.toString();
    }


    /**
     * Splits <code>s</code> into literal fragments (added to <code>v1</code>,
     * with <code>null</code> standing for each <code>${name}</code>) and the
     * referenced property names (added to <code>v2</code>).
     */
    private static void parsePropertyString( String s,
      List v1, List v2 ) 
    {
	int prev = 0;
	int pos;
	while(( pos = s.indexOf("$", prev ) ) >= 0 ) {
	    // Adds the text since the last token; for "a${x}b" this adds "a", then null with the name
	    // x, then "b" after the loop.
	    if( pos > 0 ) {	// literal before '$'
	        v1.add( s.substring( prev, pos ) );
	    }

	    if( pos == s.length() - 1 ) {	// trailing '$'
		v1.add( "$" );
		prev = pos + 1;
		continue;
	    } else if( s.charAt( pos + 1 ) == '{' ) { // variable subst
		int pos2 = s.indexOf( '}', pos );
		// An unclosed "${" ends parsing, so everything from that '$' on is left out of the result.
		if( pos2 < 0 ) {
		    System.err.println(
		      "Syntax error in property: "
		        + s );
		    return;
		}
		String key = s.substring( pos + 2, pos2 );
		v1.add( null );
		v2.add( key );
		prev = pos2 + 1;
		continue;
	    } else if( s.charAt( pos + 1 ) != '$' ) {
		v1.add( s.substring( pos, pos + 2) );
		prev = pos + 2;
		continue;
	    }
	    v1.add( "$" );
	    prev = pos + 2;
	}

	if( prev < s.length() ) {
	    v1.add( s.substring( prev ) );
	}
    }

}  // Util
