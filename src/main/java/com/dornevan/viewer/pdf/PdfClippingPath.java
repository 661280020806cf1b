/*
 * Holds a clip shape with its own transform and applies that clip to a Graphics2D when shown.
 * Callers set the path, transform and replace-or-intersect mode first; show changes only the clip,
 * restoring the caller's transform.
 */
package com.dornevan.viewer.pdf;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.sql.Timestamp;

public class PdfClippingPath implements PdfDrawingObject
{
  static public void displayInfo(String header) {
    Timestamp t = new Timestamp(System.currentTimeMillis());
    long free = Runtime.getRuntime().freeMemory();
    long total = Runtime.getRuntime().totalMemory();
    // Dividing by 1048576 gives whole mebibytes, so 3,145,728 bytes prints as 3M.
    System.out.println("Memory(" + header + "):free=" + (free / 1048576) 
                + "M,total=" + (total / 1048576) + "M,time:" + t.getSeconds() + "." + (t.getNanos() / 100000));
  }

  public PdfClippingPath(boolean clipEnabled)
  {
    m_clipEnabled = clipEnabled;
  }
  
  @Override
  public void show(Graphics2D g2)
  {
    // The saved transform is restored after clipping, so later drawing is unaffected while the
    // clip stays in device space.
    AffineTransform orgTran = g2.getTransform();  
    AffineTransform lat =
      (AffineTransform)(g2.getTransform().clone()); 
    // setConcat must run before show, since m_at starts null.
    lat.concatenate(m_at);
    g2.setTransform(lat);
    if (m_clipEnabled)
    {
      // True replaces any earlier clip; false intersects with it.
      if (m_setClip)
        g2.setClip(m_clipPath);
      else
        g2.clip(m_clipPath);
    }
    g2.setTransform(orgTran);  
  }

  public void close()
  {
  }

  @Override
  public boolean contains(int tx, int ty)
  {
    return false;
  }
  
  public void setClip(boolean set)
  {
    m_setClip = set;
  }

  public void printClip(String title, Shape s)
  {
    System.out.print(title);
    if (s != null)
    {
      System.out.println(s.getBounds2D());
    }
    else
      System.out.println();
  }
  
  public void setWindingRule(int rule)
  {
    // Needs setClipPath first, since m_clipPath starts null.
    m_clipPath.setWindingRule(rule);
  }
  
  public void setConcat(AffineTransform tm)
  {
    // Cloned so the caller's later changes to its transform do not affect this clip.
    m_at = (AffineTransform)(tm.clone());
  }
  
  public void setClipPath(GeneralPath pa)
  {
    m_clipPath = pa;
  }
  
  public GeneralPath getPath()
  {
    return m_clipPath;
  }
  
  private boolean m_clipEnabled = false;
  private GeneralPath m_clipPath = null;
  private GeneralPath m_path;
  private boolean m_setClip = false;
  private AffineTransform m_at;
}
