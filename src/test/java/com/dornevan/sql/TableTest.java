/*
 * Checks the SQL text that Table builds through its DbAdaptor dialects: CREATE, DROP and INSERT
 * statements, primary-key handling, value quoting and prepared-statement placeholders.
 * Table.main's output is captured by swapping System.out. The other tests build a three-column
 * table t whose first column is primary and compare whole strings, so line breaks, indentation and
 * terminators are part of what is checked.
 */
package com.dornevan.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class TableTest {
    @Test
    public void mainPrintsCreateDropAndInsert() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Saved and restored in finally, so a failing main still leaves later output going to the
        // console.
        PrintStream old = System.out;
        System.setOut(new PrintStream(bos, true));
        try {
            Table.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        // Carriage returns are removed so the comparison also holds where println ends lines with
        // CR LF.
        String out = bos.toString().replace("\r", "");
        assertTrue(out, out.startsWith("create:CREATE TABLE NEWTABLE (\n  full CHAR(40),\n  height FLOAT,\n  vvv CHAR(40),\n"
                + "  PRIMARY KEY (full)\n)\n"));
        assertTrue(out, out.contains("drop:DROP TABLE NEWTABLE\n"));
        assertTrue(out, out.contains("insert:INSERT INTO NEWTABLE (full, height, vvv) VALUES ('AAA', 5, 'CCC')\n"));
    }

    private static Table table(DbAdaptor adaptor) {
        // The third argument of the id column makes it primary and its -1 type prints as INTEGER,
        // as the assertions below show; VARCHAR(6000) and CHAR(2) keep their sizes.
        List cols = new ArrayList(Arrays.asList(new Column("id", -1, 1), new Column("note", Column.VARCHAR(6000)),
                new Column("code", Column.CHAR(2))));
        return new Table("t", cols, adaptor);
    }

    @Test
    public void primaryColumnsMakeTheKeyAndTypesKeepTheirSizes() {
        Table t = table(new OracleAdaptor());
        assertTrue(t.hasPrimary());
        assertTrue(t.getPrimaryKey().isPrimary());
        assertEquals(1, t.getPrimaryKey().getColumnCount());
        assertEquals("id", t.getPrimaryKey().getColumn(0).getName());
        assertEquals(2, t.getOtherCols().getColumnCount());
        // With only a primary key, getOtherKeys is null rather than empty.
        assertEquals(null, t.getOtherKeys());
        assertEquals("CREATE TABLE t (\n  id INTEGER,\n  note VARCHAR(6000),\n  code CHAR(2),\n  PRIMARY KEY (id)\n)\n", t.create());
        // A column built without the third argument is not primary, so this table has no key.
        assertFalse(new Table("u", new ArrayList(Arrays.asList(new Column("a", -1)))).hasPrimary());
    }

    @Test
    public void eachAdaptorKeepsItsOwnDialect() {
        // Cloudscape adds NOT NULL to the key column and ends with ";"; MSQL turns VARCHAR(6000)
        // into TEXT(1000), leaves out the PRIMARY KEY clause and ends with a \g line; Postgres
        // writes TEXT without a size.
        assertEquals("CREATE TABLE t (\n  id INTEGER NOT NULL,\n  note VARCHAR(6000),\n  code CHAR(2),\n  PRIMARY KEY (id)\n);\n",
                table(new CloudscapeAdaptor()).createTable());
        assertEquals("CREATE TABLE t (\n  id INTEGER,\n  note TEXT(1000),\n  code CHAR(2)\n)\n\\g\n", table(new MsqlAdaptor()).create());
        assertTrue(table(new PostgresAdaptor()).create().contains("note TEXT,"));
        assertEquals("drop table if exists t;", table(new MysqlAdaptor()).drop());
        assertEquals("DROP TABLE `t`;\n", table(new EasysoftAdaptor()).drop());

        // Integer values stay unquoted and null becomes NULL; the quote in it's is doubled for
        // Oracle and Cloudscape and backslash-escaped for MySQL and DB2.
        List row = Arrays.asList(new Integer(1), "it's", null);
        assertEquals("INSERT INTO t (id, note, code) VALUES (1, 'it''s', NULL)\n", table(new OracleAdaptor()).insert(row));
        assertEquals("INSERT INTO t (id, note, code) VALUES (1, 'it''s', NULL);\n", table(new CloudscapeAdaptor()).insert(row));
        // Unlike the others, the MySQL insert has no trailing newline.
        assertEquals("INSERT INTO t (id, note, code) VALUES (1, 'it\\'s', NULL);", table(new MysqlAdaptor()).insert(row));
        assertEquals("INSERT INTO t (id, note, code) VALUES (1, 'it\\'s', NULL);\n", table(new DB2Adaptor()).insert(row));
    }

    @Test
    public void mysqlKeepsABackslashAtTheEndOfAValue() {
        // The input is C:\temp\ and each backslash is doubled, so the final backslash cannot
        // escape the closing quote.
        assertEquals("'C:\\\\temp\\\\'", new MysqlAdaptor().quote("C:\\temp\\"));
    }

    @Test
    public void insertsByNameAndAsPrepared() {
        Table t = table(new OracleAdaptor());
        Map m = new LinkedHashMap();
        m.put("code", "DE");
        m.put("id", new Integer(7));
        // A key that is no column, like other, is dropped, and columns come out in table order, so
        // id precedes code although it was put in later.
        m.put("other", "x");
        assertEquals("INSERT INTO t (id, code) VALUES (7, 'DE')\n", t.insert(m));
        // Values and column names pair up by position.
        assertEquals("INSERT INTO t (code) VALUES ('FR')\n", t.insert(Arrays.asList("FR"), Arrays.asList("code")));
        // One placeholder for every column in table order, with no trailing newline.
        assertEquals("INSERT INTO t (id, note, code) VALUES (?, ?, ?)", t.insertAsPrepared());
    }
}
