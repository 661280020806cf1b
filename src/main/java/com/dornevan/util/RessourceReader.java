/*
 * Loads a classpath resource through the class loader, reads the whole stream into a byte array
 * and builds an ImageIcon from those bytes. getImageIcon relies on getRessourceAsByteArray, which
 * returns null for a null stream or a read error, so the icon is then null.
 */
package com.dornevan.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.ImageIcon;

public class RessourceReader {

    /**
     * liest ein imageicon aus dem jar basierend auf dem Pfad
     * @param p_path
     * @return
     */
    public static ImageIcon getImageIcon( String p_path )
    {
    	ImageIcon       imageIcon = null;
       
        Class clazz = RessourceReader.class;
  
        // ClassLoader resolves the path from the classpath root, so it takes no leading slash.
        InputStream is = clazz.getClassLoader().getResourceAsStream(p_path);
        if ( is == null ) { System.out.println( "No data found" ); }

        byte[] buf = RessourceReader.getRessourceAsByteArray(is);

        if ( buf!=null) imageIcon = new ImageIcon( buf );
        return imageIcon;
    }

    /**
     *
     * Wandelt den inoutputstream in ein bytearray um
     * @param p_is
     * @return
     */
    public static byte[] getRessourceAsByteArray(InputStream p_is)
    {

        int               count;
        byte[]            buf;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try
        {
      buf = new byte[128];
            if(p_is == null)
            {
                System.out.println( "No data found" );
        return null;
            }

            // Reads in chunks of up to 128 bytes until read returns -1 at end of stream, so a
            // 300-byte resource arrives as 128, 128 and 44 bytes.
            while ((count = p_is.read(buf)) > 0)
       baos.write(buf, 0, count);

      return baos.toByteArray();
        }
        catch(IOException e)
  	    {
     //todo logger setzen
  	    }

    return null;

    }
}
