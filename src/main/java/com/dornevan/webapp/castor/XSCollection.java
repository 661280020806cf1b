package com.dornevan.webapp.castor;

import org.exolab.castor.builder.types.XSList;
import org.exolab.castor.builder.types.XSType;
import org.exolab.javasource.JClass;
import org.exolab.javasource.JType;

/**
 * A list held in a java.util.Collection field, as Castor JDO needs for lazy loading.
 */
public class XSCollection extends XSList
{
  /**
   * One JClass is shared by every instance, so the field is declared as the raw Collection
   * interface whatever the content type.
   */
  private static final JClass jType = new JClass("java.util.Collection");

  public XSCollection(XSType contentType)
  {
    super(contentType);
  }

  public JType getJType()
  {
    return jType;
  }
}
