package com.dornevan.net.html;

/**
   A part of the Formatting section, this <code>Font</code>
   class represents the <code>FONT</code> tag, for changing
   the size and face of text.
*/
public class Font extends Block
{
   public Font()
   {
      super( "FONT" );
   }
   
   public Font( int amount )
   {
      this();
      size( amount );
   }
   
   public Font( int amount, boolean relative )
   {
      this();
      // A relative size gets an explicit "+" when non-negative, e.g. 2 gives "+2"; negatives
      // already carry "-".
      size((relative && amount >= 0 ? "+" : "") +amount);
   }
   
   public Font( int amnt, String attribs )
   {
      this();
      size(amnt);
      attributes(attribs);
   }
   
   public Font( String attribs )
   {
      super( "FONT", attribs );
   }
   
   
   public Font face( String val )
   {
      attribute( "FACE", val );
      return this;
   }
}
