/*
 * Column-kind codes and name affixes that the converter uses both to build SQL column names and to
 * parse them back.
 */
package com.dornevan.xml.schema.converter;

public interface SQLConsts {
    // column types
    public final int REFERENCE = 1;
    public final int ID = 2;
    public final int PID = 3;
    // string constants
    public final String PREFIX = "_";
    public final String ID_POSTFIX = "_ID";
    public final String PID_POSTFIX = "_PID";
    public final String DATA_POSTFIX = "_DATA";
}
