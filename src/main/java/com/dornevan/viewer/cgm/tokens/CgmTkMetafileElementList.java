package com.dornevan.viewer.cgm.tokens;

/**
 * METAFILE ELEMENT LIST: a count and class/id pairs in binary, a string of names in clear text.
 */
public class CgmTkMetafileElementList extends CgmToken {
    private String elements;

    public void extractParameters() {
        if (m_isAscii) {
            elements = readString();
        } else {
            // The count is read at integer precision, but each class and id is read at index
            // precision.
            int n = readInt(getIntPrec());
            // For example, two pairs give "2: (1,1) (2,3)".
            StringBuffer sb = new StringBuffer(n + ":");
            for (int i = 0; i < n; i++) {
                int ec = readInt(cgmDocument.getIndexPrecision());
                int id = readInt(cgmDocument.getIndexPrecision());
                sb.append(" (" + ec + "," + id + ")");
            }
            elements = sb.toString();
        }
    }

    public void print() {
        message = "METAFILE ELEMENT LIST " + elements;
        super.print();
    }
}
