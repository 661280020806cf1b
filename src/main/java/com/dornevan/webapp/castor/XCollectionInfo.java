package com.dornevan.webapp.castor;

import org.exolab.castor.builder.CollectionInfo;
import org.exolab.castor.builder.CollectionInfoJ2;
import org.exolab.castor.builder.types.XSList;
import org.exolab.castor.builder.types.XSType;
import org.exolab.javasource.JClass;
import org.exolab.javasource.JMethod;
import org.exolab.javasource.JSourceCode;

/**
 * A collection member whose field type is the given list type (XSListJ2, XSCollection or
 * XSTPSVector). With j11 the access methods use only the Vector methods of Java 1.1, otherwise
 * those of Java 2 collections. An add method can also hand the owner to the added object.
 */
public class XCollectionInfo extends CollectionInfo
{
  private boolean m_j11;

  /**
   * Writes the Java 2 access methods when j11 is off.
   */
  private CollectionInfo m_j2;

  public XCollectionInfo(XSType contentType, XSList collectionType, String name, String elementName, boolean j11)
  {
    super(contentType, name, elementName);
    setSchemaType(collectionType);
    // Assigned as well as the schema type, because generateInitializerCode here reads xsList.
    xsList = collectionType;
    m_j11 = j11;
    if (!j11) {
      // The Java 2 helper gets the same content type, names and list type, so its methods match
      // this member.
      m_j2 = new CollectionInfoJ2(contentType, name, elementName);
      m_j2.setSchemaType(collectionType);
    }
  }

  public void generateInitializerCode(JSourceCode jsc)
  {
    // Checked first because java.util.Collection is an interface and cannot be created with new.
    // An ArrayList is assigned even when j11 is set.
    if (xsList instanceof XSCollection) {
      jsc.add(getName() + " = new java.util.ArrayList();");
    } else if (m_j2 != null) {
      m_j2.generateInitializerCode(jsc);
    } else {
      // For Java 1.1 the declared list class itself is created, e.g. new
      // com.dornevan.util.TPSVector() for XSTPSVector.
      jsc.add(getName() + " = new " + xsList.getJType().getName() + "();");
    }
  }

  public void createAccessMethods(JClass jClass)
  {
    if (m_j2 != null) {
      m_j2.createAccessMethods(jClass);
    } else {
      super.createAccessMethods(jClass);
    }
  }

  /**
   * Creates the access methods; each add method also calls setterName(this) on the added object,
   * so an object of a dependent class knows the object that holds it.
   */
  public void createAccessMethods(JClass jClass, String setterName)
  {
    // The access methods must exist before the line below is appended to them.
    createAccessMethods(jClass);
    JMethod[] methods = jClass.getMethods();
    for (int i = 0; i < methods.length; i++) {
      // Every method with the add name gets the line, including any overloads, and the line runs
      // after the rest of that method's body.
      if (methods[i].getName().equals(getWriteMethodName())) {
        methods[i].getSourceCode().add(getContentName() + "." + setterName + "(this);");
      }
    }
  }
}
