/*
 * A Swing Action whose properties live in a plain map and whose enabled flag starts true. The
 * listener methods do nothing, so putValue and setEnabled notify no one, and actionPerformed only
 * logs the event.
 */
package com.dornevan.pub;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;

public class PopupAction implements Action
{
  private Map m_values;
  private boolean m_enabled;

  public PopupAction()
  {
    m_values=new HashMap();
    m_enabled=true;
  }
  public void removePropertyChangeListener(PropertyChangeListener p_l) {}
  public void addPropertyChangeListener(PropertyChangeListener p_l) {}
  public void putValue(String p_key,Object p_value)
  {
    // Each put and get is logged with its key and value.
    System.out.println("putValue:"+p_key+":"+p_value);
    m_values.put(p_key,p_value);
  }
  public Object getValue(String p_key)
  {
    System.out.println("getValue:"+p_key+":"+m_values.get(p_key));
    return m_values.get(p_key);
  }
  public void setEnabled(boolean p_b)
  {
    m_enabled=p_b;
  }
  public boolean isEnabled()
  {
    return m_enabled;
  }
  public void actionPerformed(ActionEvent p_evt)
  {
    System.out.println("PopupAction.actionPerformed:"+p_evt);
  }
}
