package com.dornevan.webapp.castor;

import org.exolab.castor.builder.types.XSList;
import org.exolab.castor.builder.types.XSType;
import org.exolab.javasource.JClass;
import org.exolab.javasource.JType;

/**
 * A list held in a com.dornevan.util.TPSVector field, for Java 1.1 code.
 */
public class XSTPSVector extends XSList
{
  /**
   * One JClass is shared by every instance, so every list of this kind is declared as TPSVector
   * regardless of its content type.
   */
  private static final JClass jType = new JClass("com.dornevan.util.TPSVector");

  public XSTPSVector(XSType contentType)
  {
    super(contentType);
  }

  public JType getJType()
  {
    return jType;
  }
}
