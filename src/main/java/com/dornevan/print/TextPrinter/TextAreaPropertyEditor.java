/*
 * Another AWT panel PropertyEditor for a multi-line string, using the Java 1.0 event methods
 * (action, keyUp). keyUp copies the text area into the value `str` after each key release on the
 * area. setValue writes the other way, into the text area. setTxt stores the value, repaints, and
 * fires a change with an empty property name. getAsText reads the live text area rather than
 * `str`, and getJavaInitializationString escapes the value through quote.
 */
package com.dornevan.print.TextPrinter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

public class TextAreaPropertyEditor extends Panel implements PropertyEditor {
  /**
   * Returning false marks the event as not handled, so it passes on to the parent in the 1.0 event
   * model.
   */
  public boolean action(Event ev, Object obj) {
    return false;
  }

  public void addPropertyChangeListener(PropertyChangeListener l) {
    pcs.addPropertyChangeListener(l);
  }

  private void setTxt(String str) {
    this.str = str;
    repaint();
    pcs.firePropertyChange("", null, null);
  }

  public String getAsText() {
    // Reads the text area directly, so it can show keystrokes that have not reached `str` before
    // the key is released.
    return ta.getText();
  }

  public Component getCustomEditor() {
    return (Component) this;
  }

  public String getJavaInitializationString() {
    String v = (String) getValue();
    return v == null ? "null" : quote(v);
  }

  private static String quote(String s) {
    StringBuilder sb = new StringBuilder("\"");
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '"' || c == '\\') {
        sb.append('\\').append(c);
      } else if (c < 0x20 || c == 0x7f) {
        sb.append(String.format("\\%03o", (int) c));
      } else if (c > 0x7f) {
        sb.append(String.format("\\u%04x", (int) c));
      } else {
        sb.append(c);
      }
    }
    return sb.append('"').toString();
  }

  public String[] getTags() {
    return null;
  }

  public Object getValue() {
    return str;
  }

  public boolean isPaintable() {
    return true;
  }

  /**
   * Only key releases aimed at the text area update the value. Returning false lets other handlers
   * see the event too.
   */
  public boolean keyUp(Event ev, int key) {
    if (ev.target == ta) {
      try {
        setAsText(ta.getText());
      } catch (IllegalArgumentException e) {
      }
    }

    return false;
  }

  public void paintValue(Graphics g, Rectangle r) {
    String s;
    int    MAXLENGTH = 25;

    // A string of 25 or more characters keeps its first 25 and gets "...". So 30 characters show
    // as 28, and exactly 25 characters still get the dots.
    if (str.length() < MAXLENGTH) {
      s = str;
    } else {
      s = str.substring(0, MAXLENGTH) + "...";
    }

    Color oldColor = g.getColor();
    Color newColor = Color.black;
    g.setColor(newColor);

    g.drawRect(r.x, r.y, r.width - 3, r.height - 3);

    FontMetrics fm = g.getFontMetrics();
    int         h = fm.getAscent();
    int         j = (r.height - h) / 2;

    g.drawString(s, r.x + (fm.getMaxAdvance() / 2), r.height - j);
    g.setColor(oldColor);
  }

  /**
   * The deprecated AWT preferredSize is what getPreferredSize calls, so overriding it sets the
   * editor size to 500 by 300.
   */
  public Dimension preferredSize() {
    return new Dimension(500, 300);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    pcs.removePropertyChangeListener(l);
  }

  public void setAsText(String s) throws IllegalArgumentException {
    try {
      setTxt(s);
    } catch (Exception e) {
      throw new IllegalArgumentException(s);
    }
  }

  public void setValue(Object obj) {
    // The value is copied into the text area, replacing whatever was typed.
    str = (String) obj;
    ta.setText(str);
    // Runs setTxt after the text area is filled, so listeners are told about the change and the
    // painted summary updates.
    setTxt(str);
  }

  public boolean supportsCustomEditor() {
    return true;
  }

  public TextAreaPropertyEditor() {
    super();
    setLayout(new BorderLayout());
    ta = new TextArea("", 20, 40, TextArea.SCROLLBARS_VERTICAL_ONLY);
    add(ta, BorderLayout.CENTER);
  }

  private String               str;
  private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
  private TextArea             ta;
}
