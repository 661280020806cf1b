/*
 * Loads resources relative to a given class through Class.getResource and getResourceAsStream, and
 * returns them as a URL, stream, string, Image or Properties. Image loading blocks the caller
 * until this object, registered as the image observer, reports that decoding finished or failed.
 */
package com.dornevan.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public class JTResourceLoader implements ImageObserver 
{
  /**
   * The flag is per instance and guarded by the same instance's lock.
   */
  private boolean imageLoaded = false;
  /**
   * Resource names resolve relative to this class's package unless they start with '/'.
   */
  protected Class clazz;
  
  public JTResourceLoader(Class clazz) 
  {
    this.clazz = clazz;
  }
  
  public URL getResourceAsURL(String resourceName) 
  {  
    return clazz.getResource(resourceName);
  }
  
  public InputStream getResourceAsStream(String resourceName) 
  {
    InputStream result = clazz.getResourceAsStream(resourceName);
    if (result == null) 
      System.out.println("Resource not found:"+resourceName);
    return result;
  }
  
  public final String getResourceAsString(String resourceName) 
  throws IOException 
  {
    InputStream in = getResourceAsStream(resourceName);
    String result = JTUtils.readStreamToString(in);
    in.close();
    return result;
  }

  public final synchronized Image getResourceAsImage(String resourceName) 
  {
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    Image result = null;
    try 
    {
      InputStream in = getResourceAsStream(resourceName);
      if (in == null) return null;
      byte[] imgData = JTUtils.readStreamToByteArray(in);
      in.close();
      
      result = toolkit.createImage(imgData);
      
      // block until imageUpdate() reports the image as finished
      imageLoaded = false;
      // getResourceAsImage and imageUpdate share this object's monitor: wait() releases it so the
      // toolkit thread can enter imageUpdate, set the flag and call notifyAll. The loop also
      // covers spurious wakeups, and interrupts are ignored.
      toolkit.prepareImage(result, -1, -1, this);
      while (!imageLoaded) 
        try 
        { 
          wait(); 
        }
        catch (InterruptedException ignored) 
        {}
    }
    catch (IOException ioe) 
    { 
      ioe.printStackTrace(); 
    }
    return result;
  }

  public final Properties getResourceAsProperties(String resourceName) 
  throws IOException 
  {
    InputStream in = getResourceAsStream(resourceName);
    Properties result = new Properties();
    result.load(in);
    in.close();
    return result;
  }
  public synchronized boolean imageUpdate(Image img, int infoflags,
    int x, int y, int width, int height) 
  {
    // Completion, a finished frame, an error or an abort all end the wait, so a broken image is
    // still returned rather than null.
    if ((infoflags & (ALLBITS|FRAMEBITS|ERROR|ABORT)) != 0) 
    {
      imageLoaded = true;
      notifyAll();
    }
    return true;
  }
}
