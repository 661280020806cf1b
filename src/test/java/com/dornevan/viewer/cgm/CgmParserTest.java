/*
 * Tests CgmParser on samples in both encodings. parse writes the bytes to a temporary file and
 * parses its URL while System.out is redirected into trace, then restores System.out in finally,
 * so that the parser's trace lines can be searched. count tallies the tokens of one class. The
 * tests check token counts and positions, skipping of unknown elements, clear-text comments and
 * appended text, and binary long-form partitions.
 */
package com.dornevan.viewer.cgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dornevan.viewer.cgm.tokens.CgmDocument;
import com.dornevan.viewer.cgm.tokens.CgmTkCircle;
import com.dornevan.viewer.cgm.tokens.CgmTkText;
import com.dornevan.viewer.cgm.tokens.CgmTkUnknown;
import com.dornevan.viewer.cgm.tokens.CgmTkVdcExtent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CgmParserTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private CgmDocument parse(String name, byte[] data, ByteArrayOutputStream trace) throws Exception {
        File f = CgmSamples.write(tmp.getRoot(), name, data);
        PrintStream out = System.out;
        System.setOut(new PrintStream(trace, true));
        try {
            // The finally block still restores System.out when parse throws.
            return new CgmParser().parse(f.toURI().toURL());
        } finally {
            System.setOut(out);
        }
    }

    private static int count(List tokens, Class c) {
        int n = 0;
        for (int i = 0; i < tokens.size(); i++)
            if (c.isInstance(tokens.get(i)))
                n++;
        return n;
    }

    @Test
    public void clearTextIsParsedAndTraced() throws Exception {
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        CgmDocument doc = parse("a.cgm", CgmSamples.CLEAR_TEXT.getBytes(), trace);
        String t = trace.toString();
        assertTrue(t, t.contains("BEGIN METAFILE hand made"));
        assertTrue(t, t.contains("VDC EXTENT X1=0 Y1=0 X2=600 Y2=600"));
        assertTrue(t, t.contains("TEXT (100.0,150.0) FINAL '42'"));
        // rows without TRACE stay silent
        assertTrue(t, !t.contains("LINE"));
        List tokens = doc.getTokenList();
        // One token per statement: the clear-text sample has 22 statements, with VDCEXT at index 7
        // and TEXT at index 19.
        assertEquals(22, tokens.size());
        // VDCTYPE has no keyword in the grammar: skipped, and the next element still read
        assertEquals(1, count(tokens, CgmTkUnknown.class));
        assertTrue(tokens.get(7) instanceof CgmTkVdcExtent);
        assertEquals(new java.awt.Rectangle(0, 0, 600, 600), doc.getDimension());
        assertEquals("42", ((CgmTkText) tokens.get(19)).getText());
    }

    @Test
    public void binaryIsParsedAndUnknownElementSkipped() throws Exception {
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        CgmDocument doc = parse("b.cgm", CgmSamples.binary(), trace);
        assertTrue(trace.toString().contains("17 TEXT (100.0,150.0) FINAL '42'"));
        List tokens = doc.getTokenList();
        // The 19 elements written by CgmSamples.binary give 19 tokens. The class 3 element becomes
        // index 12, and the CIRCLE after it is still read.
        assertEquals(19, tokens.size());
        assertTrue(tokens.get(12) instanceof CgmTkUnknown);
        assertTrue(tokens.get(13) instanceof CgmTkCircle);
        assertEquals(new java.awt.Rectangle(0, 0, 600, 600), doc.getDimension());
    }

    @Test
    public void keywordsAndCommentsInClearText() throws Exception {
        String cgm = "BEGMF 'k'; % a comment; with a semicolon %\n"
            + "TEXT (1,2) NOTFINAL \"first\"/ APNDTEXT FINAL 'second';\n"
            + "EDGEVIS OFF; ENDMF;\n";
        CgmDocument doc = parse("k.cgm", cgm.getBytes(), new ByteArrayOutputStream());
        List tokens = doc.getTokenList();
        // Five tokens: the comment yields none even though it contains a semicolon, and the slash
        // ends the TEXT statement so APNDTEXT becomes its own token.
        assertEquals(5, tokens.size());
        assertTrue(tokens.get(0).getClass().getName().endsWith("BeginMetafile"));
        CgmTkText first = (CgmTkText) tokens.get(1);
        CgmTkText second = (CgmTkText) tokens.get(2);
        assertEquals("first", first.getText());
        assertEquals("second", second.getText());
        // an appended text's box starts where the one before ends
        assertEquals(first.getLocation().x + first.getLocation().width, second.getLocation().x);
        // The appended text's y is the TEXT origin's y of 2, taken as given, not turned downward.
        assertEquals(2, second.getLocation().y);
    }

    @Test
    public void binaryLongListInTwoPartitions() throws Exception {
        CgmSamples.Bin b = new CgmSamples.Bin();
        b.el(2, 6).i16(0, 0, 600, 600).end();                 // VDC EXTENT
        // POLYLINE in long form: 8 bytes flagged as continued, then a last partition of 4
        byte[] line = {0x40, 0x3F, (byte) 0x80, 8, 0, 50, 0, 50, 0, 90, 0, 50, 0, 4, 0, 90, 0, 90};
        b.out.write(line, 0, line.length);
        b.el(4, 12).i16(450, 450, 60).end();                  // CIRCLE
        List tokens = parse("p.cgm", b.out.toByteArray(), new ByteArrayOutputStream()).getTokenList();
        // The CIRCLE is read as the third token, so both partitions were consumed and the element
        // boundaries stayed aligned.
        assertEquals(3, tokens.size());
        assertTrue(tokens.get(2) instanceof CgmTkCircle);
    }
}
