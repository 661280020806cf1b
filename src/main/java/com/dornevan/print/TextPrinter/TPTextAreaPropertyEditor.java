/*
 * Edits a multi-line string in an AWT panel that serves as a java.beans PropertyEditor and as its
 * own custom editor. The value is kept in `string`. setTxt is the single path that stores it,
 * repaints, and fires a "text" change to the registered listeners. The inner listener sends each
 * change in the TextArea back through setAsText, so typing updates the value and notifies
 * listeners. paintValue draws a shortened one-line summary in a box, and
 * getJavaInitializationString turns the value into a quoted Java literal.
 */
package com.dornevan.print.TextPrinter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;

/** A PropertyEditor for handling multi-line text.
 */
public class TPTextAreaPropertyEditor extends Panel implements PropertyEditor {
  private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
  protected String string;
  protected TextArea textArea;
  /**
   * Only the first setTxt copies the value into the TextArea. Later setValue calls change `string`
   * but leave the text that has been typed.
   */
  private boolean fSetText = true;
  
  public void addPropertyChangeListener(PropertyChangeListener l) {
    pcs.addPropertyChangeListener(l);
  }

  private void setTxt(String str) {
    // A null argument makes this constructor throw, and setAsText turns that into an
    // IllegalArgumentException.
    string = new String(str);
    if (fSetText) {
      fSetText = false;
      textArea.setText(string);
    }
    repaint();
    // PropertyChangeSupport still fires when old and new values are both null, so listeners must
    // read the new value with getValue.
    pcs.firePropertyChange("text", null, null);
  }

  public String getAsText() {
     // Requires a value to have been set first, because `string` starts out null.
     String rCS =  new String(string);
     return rCS;
  }

  public Component getCustomEditor() {
    return this;
  }

  public String getJavaInitializationString() {
    StringReader    sr = new StringReader(getAsText() );
    LineNumberReader lnr = new LineNumberReader(sr);
    String          code = "\"";
    try {
      String line ;
      // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes are
      // not doubled again. Each line gets a trailing \n, so the text a"b becomes "a\"b\n".
      while(lnr.ready() && (line=lnr.readLine())!= null) {
        code = code + line.replace("\\", "\\\\").replace("\"", "\\\"");
        code = code + "\\n";
      } 
    } catch (IOException ioe) {
        System.err.println(ioe);
    }
    code = code + "\"";
    return code;
  }

  public Dimension getMinimumSize() {
    return new Dimension(575, 375);
  }

  public Dimension getPreferredSize() {
    return getMinimumSize();
  }

  public String[] getTags() {
    return null;
  }

  public Object getValue() {
    String rCS =  new String(string);
    return rCS;
  }

  public boolean isPaintable() {
    return true;
  }

  public void paintValue(Graphics g, Rectangle r) {
    FontMetrics fm = this.getFontMetrics(g.getFont());
    int i = 0;
    String paintStr;

    // Finds the first prefix length whose pixel width is more than r.width minus 10. If the text
    // does not fit, six more characters are dropped to make room for "...". For example, if 20
    // characters first overflow, 14 characters are kept plus "...". Math.max keeps the cut from
    // going below zero.
    while ((i < string.length()) && (fm.stringWidth(string.substring(0, i)) <= (r.width - 10))) {
      i++;
    }

    if (i < string.length()) {
      paintStr = string.substring(0, Math.max(0, i - 6)) + "...";
    } else {
      paintStr = string;
    }

    Color oldColor = g.getColor();
    Color newColor = Color.black;
    g.setColor(newColor);

    g.drawRect(r.x, r.y, r.width - 3, r.height - 3);

    // Centers the ascent vertically: a height of 20 with an ascent of 12 gives a shift of 4 and a
    // baseline at 16, measured from the graphics origin.
    int textShift = (r.height - fm.getAscent()) / 2;
    g.drawString(paintStr, r.x + (fm.getMaxAdvance() / 2), (r.height - textShift));

    g.setColor(oldColor);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    pcs.removePropertyChangeListener(l);
  }

  public void setAsText(String s) throws IllegalArgumentException {
     try {
      setTxt(s);
     }
     catch (Exception e) {
        System.err.println("TextAreaPropertyEditor change string exception");
        throw new IllegalArgumentException(s);
     }
  }

  public void setValue(Object obj) {
    // A value that is not a String fails at this cast and is not wrapped like the errors in
    // setAsText.
    setTxt((String) obj);
  }

  public boolean supportsCustomEditor() {
    return true;
  }

  public TPTextAreaPropertyEditor() {
    super();
    setLayout(new BorderLayout());
    textArea = new TextArea("", 25, 35, TextArea.SCROLLBARS_VERTICAL_ONLY);
    
    Label spcobj = new Label("TextPrinter TextAreaPropertyEditor 1.1, (C) Copyright 1998, Sample Labs");
    spcobj.setBackground(Color.pink);
    spcobj.setFont(new Font("SansSerif", Font.PLAIN, 11));
    spcobj.setAlignment(Label.CENTER);

    add(spcobj, BorderLayout.NORTH);
    add(textArea, BorderLayout.CENTER);
    
    
    // This listener keeps the value in step with every edit made in the text area.
    textArea.addTextListener(new MyTextListener(this));
    setSize(this.minimumSize());
  }
  public class MyTextListener implements TextListener {
 
    private TPTextAreaPropertyEditor tape;
    /**
     * Makes sure the hide-and-show toggle in textValueChanged runs only for the first text change.
     */
    private boolean flag;
   
    public MyTextListener(TPTextAreaPropertyEditor obj) {
 
      super( );
      tape = obj ;
      tape.setVisible(false);
      tape.setVisible(true) ;
      flag = true;
   
   }
  public void textValueChanged(TextEvent e) {
        try {
          // Sends the whole current text through setAsText on each change. That fires a property
          // change every time, and an error is only logged.
          tape.setAsText(tape.textArea.getText()); 
        }
        catch (IllegalArgumentException iae) {
           System.err.println("TextAreaPropertyEditor illegal argument exception");
        }
        if ( flag ) {
           flag = false;
           tape.setVisible(false);
           tape.setVisible(true) ;
        }     
  }
}
}
