package com.dornevan.webapp.castor;

import org.exolab.castor.builder.CollectionInfo;
import org.exolab.castor.builder.types.XSListJ2;
import org.exolab.castor.builder.types.XSType;

/**
 * The type factory SourceGenTask hands to Castor's SourceGenerator: collections become
 * java.util.ArrayList members, written like those of MappingConverter.
 */
public class FieldInfoFactory extends org.exolab.castor.builder.FieldInfoFactory
{
  public CollectionInfo createCollection(XSType contentType, String name, String elementName)
  {
    // false is the j11 flag, so the Java 2 access methods of CollectionInfoJ2 are written for the
    // list.
    return new XCollectionInfo(contentType, new XSListJ2(contentType), name, elementName, false);
  }
}
