/*
 * Maps token strings to integer codes and falls back to a default for unknown strings; the names
 * and codes arrays are paired by index.
 */
package com.dornevan.xml.schema.converter;

import java.util.Hashtable;

public class TokenList
{
    private Hashtable hash;
    /**
     * Fallback for the one-argument getToken; it stays 0 unless the three-argument constructor
     * sets it.
     */
    private int listDefault = 0;
    
    // Class C'tor
    public TokenList( String tokenListName[], int tokens[] )
    {
        initTokens( tokenListName, tokens );
    }
    
    // Class C'tor
    public TokenList( String tokenListName[], int tokens[], int vdefault )
    {
        listDefault = vdefault;
        
        initTokens( tokenListName, tokens );
    }
    
    /**
     * For strings not in the table, the default passed here wins over listDefault.
     */
    public int getToken( String str, int vdefault )
    {
        Integer n    = (Integer)hash.get( str );
        int     rval = ( n == null ) ? vdefault : n.intValue();
        
        return rval;
    }
    
    public int getToken( String str )
    {
        Integer n    = (Integer)hash.get( str );
        int     rval = ( n == null ) ? listDefault : n.intValue();
        
        return rval;
    }
    
    private void initTokens( String tokenListName[], int tokens[] )
    {
        hash = new Hashtable( tokenListName.length );
        
        // tokens must be at least as long as tokenListName; if a name repeats, the last code given
        // for it is kept.
        for( int i = 0; i < tokenListName.length; i++ )
        {
            hash.put( tokenListName[ i ], new Integer( tokens[ i ] ) );
        }
    }
    
}  // End class TokenList
