package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import javax.swing.JProgressBar;
import javax.swing.event.ChangeListener;

/**
 * Class representing the &lt;JProgressBar&gt; tag.  This class is a wrapper/helper class for the 
 * javax.swing.JProgressBar class.
 */
public class SMLJProgressBar extends SMLJComponent {
  static Class jProgressBarClass;

  /**
   * Default constructor.
   */
  public SMLJProgressBar() {
    this(null);
  }

  /**
   * Creates a wrapper for JProgressBar.
   */
  public SMLJProgressBar(Node atts) {
    super(atts);
  }

  /**
   * Returns the JProgressBar created by the class.
   */
  public JProgressBar getJProgressBar() {
    return (JProgressBar) m_object;
  }

  /**
   * Creates the JProgressBar object.  If this method succeeds in creating the object, it will return
   * true, otherwise it will return false.
   */
  public boolean createObject() {
    Class cls = jProgressBarClass == null ?
        (jProgressBarClass = classForName("javax.swing.JProgressBar")) :
        jProgressBarClass;
    m_object = createSwingComponent(cls);
    return m_object != null;
  }

  /**
   * Handle attributes.  The following attributes can be used:
   * <UL>
   * <LI>changeListener: ChangeListener used to handle progress bar changes.
   * <LI>orientation: Orientation (swing constant).
   * <LI>maximum: Maximum value.
   * <LI>minimum: Minimum value.
   * <LI>value: Current value.
   * <LI>string: String shown on progress bar.
   * <LI>stringPainted: Flag that indicates whether the string is painted.
   * </UL>
   * @see SMLComponent
   * @see SMLObject
   */
  public boolean handleAttributes() {
    // Unlike the other wrappers, attributes here are applied even when the superclass step failed,
    // and that failure is still returned.
    boolean rc = super.handleAttributes();
    JProgressBar progressBar = getJProgressBar();
    Node n;

    n = m_attributes.getNamedItem("changeListener");
    if (n != null) {
      ChangeListener l = createChangeListener(n);
      if (l != null)
        progressBar.addChangeListener(l);
      else
        rc = false;
    }

    n = m_attributes.getNamedItem("orientation");
    if (n != null)
      progressBar.setOrientation(getOrientation(n));

    // Minimum and maximum are set before value, so the value is checked against the new range;
    // with minimum 10 and maximum 50, a value of 60 ends up as 50.
    n = m_attributes.getNamedItem("minimum");
    if (n != null)
      progressBar.setMinimum(getInteger(n));

    n = m_attributes.getNamedItem("maximum");
    if (n != null)
      progressBar.setMaximum(getInteger(n));

    n = m_attributes.getNamedItem("value");
    if (n != null)
      progressBar.setValue(getInteger(n));

    n = m_attributes.getNamedItem("string");
    if (n != null)
      progressBar.setString(getString(n));

    n = m_attributes.getNamedItem("stringPainted");
    if (n != null)
      progressBar.setStringPainted(getBoolean(n));

    return rc;
  }    

  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
