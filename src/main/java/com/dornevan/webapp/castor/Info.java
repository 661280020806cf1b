package com.dornevan.webapp.castor;

/**
 * A foreign key found by MappingTool: the class whose table holds it and the class it links to.
 */
class Info
{
  /**
   * Plain fields with no constructor; both stay null until assigned.
   */
  Class type;
  Class depends;
}
