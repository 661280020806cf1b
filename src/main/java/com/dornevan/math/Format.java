/*
 * Turns values into Java-like literal text: listToString walks arrays element by element,
 * recursing into nested arrays. Each non-array value goes to a branch for its type, which quotes
 * strings, writes characters as quoted literals with escapes, writes classes with a kind suffix
 * from getSuffix, and writes bytes as unsigned hex; any other object falls back to toString.
 */
package com.dornevan.math;

import java.lang.reflect.Array;

class Format
{
   /**
    * Scratch array shared by all calls; the character branch stores the character here to build a
    * one-character String.
    */
   static char buf[] = new char[1];
   private  static char hexDigit [] = 
      { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
      'A', 'B', 'C', 'D', 'E', 'F' };
	
   /**
    * Uses only the low four bits, e.g. 0x1B gives 'B'.
    */
   private static char toHex(int nibble)
   { 
      return hexDigit[(nibble & 0xF)]; 
   }

    static String listToString( Object obj )
    {
        if ( obj == null )
            return "null";
        if ( !obj.getClass().isArray() )
        {
            if( obj instanceof String )
              return  new StringBuffer().append(  "\"" ).append( obj.toString() ).append(  "\"" ).toString();
            if( obj instanceof Character )
            {
               char c = ((Character) obj ).charValue();
               switch ( c )
               {
               case '\'':
                  return "'\\''" ;
               case '?':
                  return "'?'";
               case '\\':
                  return "'\\'";
               case '\b':
                  return "'\\b'";
               case '\f':
                  return "'\\f'";

               case '\r':
                  return "'\\r'";

               case '\n':
                  return "'\\n'";
               case '\t':
                  return "'\\t'";
               default:
                  buf[0] = c;
                  // characters the platform encoding can't represent come back as '?'
                  byte test[] = new String( buf ).getBytes();
                  if( Character.isISOControl( c ) || test.length == 1 && test[0] == (byte)'?' )
                     {
                        return new StringBuffer().append(  "'\\u" )
                              .append( hexDigit[(c >> 12) & 0x0F] )
                              .append( hexDigit[(c >> 8) & 0x0F] )
                              .append( hexDigit[(c >> 4) & 0x0F] )
                              .append(  hexDigit[c & 0x0F] )
                              .append(  "'" ) .toString();
                     }
                  return new StringBuffer().append(  "'" ).append(  c ).append(  "'" ).toString();
               }
             }
            if( obj instanceof Class )
             {
               Class clazz = (Class) obj;
               if( clazz.isArray() )
               {
                  StringBuffer buf = new StringBuffer();
                  // Each pass removes one array level, so int[][] gathers "[][]"; the component
                  // name then goes in front and the suffix after, giving "int[][] type".
                  while( clazz.isArray()  )
                  {
                	   buf.append( "[]" );
                      clazz = clazz.getComponentType();
                  }
                  buf.insert(0, clazz.getName() );
                    buf.append( getSuffix( clazz ) );
                  return buf.toString();
               }
               return new StringBuffer().append( clazz.getName() ).
                        append(getSuffix( clazz ) ).toString() ;
            }
             if( obj instanceof Byte )
             {
                 byte b = ((Byte)obj).byteValue();
                 // Adding 256 and taking the remainder maps the signed byte to 0..255, e.g. -1
                 // becomes 255 and prints as "#ff".
                 int i = (b+256)%256;
                 String res = Integer.toString( i, 16 );
                 return new StringBuffer().append(  "#" ).append(  res ).toString();
             }
             
             return obj.toString();
        }
        String res = "";
        int i = 0;
        int max = Array.getLength( obj );
        res = new StringBuffer().append( res ).append( "[" ).toString();
        // The first element goes in without a separator, so ", " appears only between elements; an
        // empty array gives "[]" and {1,2} gives "[1, 2]".
        if ( i < max )
            res = new StringBuffer().append( res ).append( listToString( Array.get( obj, i ) ) ).toString();
        for ( i = 1; i < max; i++ )
        {
            res = new StringBuffer().append( res ).append( ", " ).toString();
            res = new StringBuffer().append(res).append(   listToString( Array.get( obj, i ) )).toString() ;
        }

        res =  new StringBuffer().append( res ).append( "]" ).toString();
        return res;
    }

    static String getSuffix( Class type )
    {
           if( type.isInterface() )
             return " interface";
           else if( type.isPrimitive() )
             return" type";
           else return " class";
    }

 }
