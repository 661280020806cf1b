package com.dornevan.net.html;

/**
	The <code>Break</code> class represents a line, <code>BR</code>, rule, <code>HR</code>, or paragraph, <code>P</code>, break.
*/
public class Break extends Tag
{
   public static final String Line = "BR";
   public static final String Rule = "HR";
   public static final String Para = "P";

   /**
    * Shared instances; any change to their attributes affects every use.
    */
   public static final Break    line = new Break( Break.Line  );
   public static final Break    rule = new Break( Break.Rule  );
   public static final Break    para = new Break( Break.Para  );
   
   /**
    * Defaults to a line break.
    */
   public Break()
   {
      super( Break.Line );
   }

   public  Break(String tag)
   {
      super( tag );
   }
}
