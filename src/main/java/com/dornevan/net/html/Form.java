/*
 * Builds a FORM tag. ACTION and TARGET become attributes when set, but the method is kept in a
 * field and written as METHOD only when write runs, so it defaults to POST.
 */
package com.dornevan.net.html;

import java.io.IOException;
import java.io.Writer;

public class Form extends Block
{
   private String method = "POST";
   
   public Form()
   {
      super( "FORM" );
   }
   
   public Form( String act )
   {
      super( "FORM" );
      action( act );
   }

   public Form action( String val )
   {
      attribute( "ACTION", val );
      return this;
   }
   
   public Form target( String newVal )
   {
      attribute( "TARGET", newVal );
      return this;
   }
   
   public Form method( String newVal )
   {
      method = newVal;
      return this;
   }

   public void write( Writer out ) throws IOException
   {
      attribute( "METHOD", method );
      
      super.write( out );
   }
}
