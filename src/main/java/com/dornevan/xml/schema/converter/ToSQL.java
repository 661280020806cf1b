package com.dornevan.xml.schema.converter;

import com.dornevan.sql.Column;
import com.dornevan.sql.Table;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class ToSQL implements SQLConsts {

    /**
     * Builds one table per element type: ID column first, then parent IDs, child columns, a data
     * column and attributes, all lowercased.
     */
    Table makeTable(ElementType elementType) {
        // normalize table name
        String tableName = elementType.name.qualified; 
        tableName = toSqlName(tableName);
        // list to hold columns
        ArrayList columns = new ArrayList();
        // table to indicate whether each child element type is repeatable
        Hashtable repeatable = new Hashtable();
        // children of the element type keyed by name
        Hashtable childrenHash = elementType.children;
        // if element type element content model exists then 
        // analyze which children are repeatable
        if (elementType.content != null) {
            // determine repeat information for element types
            setRepeatInfo(repeatable, elementType.content, elementType.content.isRepeatable);
        }
        // add DB ID field
        columns.add(new Column(toSqlName(PREFIX + ID_POSTFIX), -1, 1, new Integer(ID)));
        // add parent ID fields (if element type can be repeated)
        if (isRepeatable(elementType)) {
            // Parent ID columns are added only when this type repeats under some parent, since
            // several rows then point back to one parent row.
            Enumeration p = elementType.parents.elements();
            while (p.hasMoreElements()) {
                ElementType parentType = (ElementType) p.nextElement();
                columns.add(new Column(toSqlName(PREFIX + parentType.name.qualified + PID_POSTFIX), -1, 0, new Integer(PID)));
            }
        }
        // add children column(s)
        Enumeration i = childrenHash.elements();
        while (i.hasMoreElements()) {
            ElementType child = (ElementType) i.nextElement();
            // Repeatable children get no column here; their own rows carry the parent ID instead.
            if (isClass(child)) {
                // if child is a class then add a foreign key column
                // to reference the child, unless it is repeatable
                if (!(Boolean) repeatable.get(child.name.qualified)) {
                    columns.add(new Column(toSqlName(PREFIX + child.name.qualified + ID_POSTFIX), -1, 0, new Integer(ID)));
                }
            } else {
                // If child is not a class then add string field
                // unless it is repeatable
                if (!(Boolean) repeatable.get(child.name.qualified)) {
                    columns.add(new Column(toSqlName(child.name.qualified), Column.VARCHAR(255), 0));
                }
            }
        }
        // add data column where element has no content model
         if (elementType.content == null) {
            columns.add(new Column(toSqlName(elementType.name.qualified + DATA_POSTFIX), Column.VARCHAR(255), 0));
         }
        // add attribute columns to table
        Enumeration a = elementType.attributes.elements();
        while (a.hasMoreElements()) {
            Attribute att = (Attribute) a.nextElement();
            columns.add(new Column(toSqlName(att.name.qualified), Column.VARCHAR(255), 0));
        }
        return new Table(tableName.toLowerCase(), columns);
    }

    /**
     * Types with children or attributes get their own table; plain text types become a column in
     * the parent.
     */
    boolean isClass(ElementType elementType) {
        return !elementType.children.isEmpty() || !elementType.attributes.isEmpty();
    }

    /**
     * References anywhere in the parent's content model are checked, including inner groups.
     * Each parent must have a content model.
     */
    boolean isRepeatable(ElementType elementType) {
        Enumeration i = elementType.parents.elements();
        while (i.hasMoreElements()) {
            ElementType parentType = (ElementType) i.nextElement();
            Hashtable repeatInfo = new Hashtable();
            setRepeatInfo(repeatInfo, parentType.content, false);
            if (Boolean.TRUE.equals(repeatInfo.get(elementType.name.qualified))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Repeatability is inherited downward: a child inside a repeatable group counts as repeatable
     * even if its own flag is false.
     */
    void setRepeatInfo(Hashtable repeatInfo, Group group, boolean r) {
        for (int i = 0; i < group.members.size(); i++) {
            Particle particle = (Particle) group.members.elementAt(i);
            boolean isRepeatable = r || particle.isRepeatable;
            if (particle.type == Particle.PARTICLE_ELEMENTTYPEREF) {
                repeatInfo.put(((Reference) particle).elementType.name.qualified, new Boolean(isRepeatable));
            } else {
                // Anything that is not a reference is assumed to be a Group.
                Group grp = (Group) particle;
                setRepeatInfo(repeatInfo, grp, isRepeatable);
            }
        }
    }

    private String toSqlName(String s) {
        return s.toLowerCase();
    }

    private byte[] getType(int type) {
        String typeStr = null;
        switch (type) {
            // attribute types
            case 1:
                typeStr = QDMLConst.ENUM_CDATA;
                break;
            case 2:
                typeStr = QDMLConst.ENUM_ID;
                break;
            case 3:
                typeStr = QDMLConst.ENUM_IDREF;
                break;
            case 4:
                typeStr = QDMLConst.ENUM_IDREFS;
                break;
            case 5:
                typeStr = QDMLConst.ENUM_ENTITY;
                break;
            case 6:
                typeStr = QDMLConst.ENUM_ENTITIES;
                break;
            case 7:
                typeStr = QDMLConst.ENUM_NMTOKEN;
                break;
            case 8:
                typeStr = QDMLConst.ENUM_NMTOKENS;
                break;
            case 9:
                typeStr = QDMLConst.ENUM_ENUMERATED;
                break;
            case 10:
                typeStr = QDMLConst.ENUM_NOTATION;
                break;
            default:
                break;
        }
        // An unmatched type code leaves typeStr null, so this throws a NullPointerException.
        return typeStr.getBytes();
    }
}
