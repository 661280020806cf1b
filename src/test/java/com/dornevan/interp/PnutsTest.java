/*
 * Checks the Pnuts interpreter through the JTInterp calls: the output of main's self-test, decimal
 * arithmetic with dec and scale, calls on Java strings, environments that fall back to a parent
 * interpreter, and the values returned when an expression cannot give a result.
 */
package com.dornevan.interp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class PnutsTest {
    @Test
    public void mainRunsTheSelfTest() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        PrintStream out = System.out, err = System.err;
        // Standard output is captured so that expected lines can be searched for, and error output
        // is dropped; the finally block restores both even if main throws.
        System.setOut(new PrintStream(bos, true));
        System.setErr(new PrintStream(new ByteArrayOutputStream(), true));
        try {
            Pnuts.main(new String[0]);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        String s = bos.toString();
        for (String line : new String[] {"envx:2", "res:20", "res2:1059", "o:false", "o:0.841", "resNot:true", "ret12:false",
                "p1:{cdrom=true}", "p2:{}", "sub:value1",
                "o1:Jane", "match1:20", "match2:A10", "res:12.1235", "res1:12"}) {
            // Each expected line must be followed by the line separator, so longer output such as
            // o:0.8414 would not match o:0.841.
            assertTrue(line + " in " + s, s.contains(line + System.lineSeparator()));
        }
        assertTrue(s, s.contains("var3=value3"));
        assertTrue(s, s.contains("getEnv_env2:{"));
        assertFalse("dec is no variable of an env: " + s, s.contains("dec="));
    }

    @Test
    public void decimalsAndJavaCalls() {
        JTInterp p = new Pnuts();
        p.set("price", "19.995");
        // 19.995 to two places comes out as 20.00, so the dropped 5 rounds up.
        assertEquals("20.00", p.evalString("dec(price).scale(2)"));
        assertEquals("39.99", p.evalString("(dec(price) * 2).scale(2, 1)"));
        assertEquals("Roe", p.evalString("\"Jane Roe\".substring(5)"));
        // With decimal arithmetic, 0.1 + 0.2 equals 0.3 exactly.
        assertTrue(p.evalBoolean("dec(\"0.1\") + 0.2 == dec(\"0.3\")"));
        assertTrue(p.evalBoolean("dec(price) > 19 && \"Jane\".startsWith(\"J\")"));
        // The cast drops the fraction: 19.995 becomes 19.
        assertEquals(19, p.evalInt("(int) dec(price)", 0));
        // With one decimal operand the division keeps its fraction: 10 / 4 gives 2.5, not 2.
        assertEquals("2.5", p.evalString("(10 / dec(\"4\")).scale(1)"));
    }

    @Test
    public void decimalDivisionKeepsItsFraction() {
        // 1/3 has no exact decimal form, yet the division must still yield a fraction, which
        // scale(2) shows as 0.33.
        assertEquals("0.33", new Pnuts().evalString("(dec(\"1\") / dec(\"3\")).scale(2)"));
    }

    @Test
    public void environmentsChainToTheirParents() {
        Pnuts parent = new Pnuts();
        parent.set("vat", new Integer(16));
        JTInterp p = new Pnuts(parent);
        p.createEnv("row", null);
        p.set("row", "net", new Integer(100));
        // net comes from the row env and vat from the parent interpreter: 100 + 100 * 16 / 100 =
        // 116.
        assertEquals(new Integer(116), p.eval("row", "net + net * vat / 100"));
        assertTrue(p.evalBoolean("row", "net == 100"));
        // Only the env's own variables go; vat still resolves through the parent.
        p.clearEnv("row");
        assertEquals(null, p.get("row", "net"));
        assertEquals(new Integer(16), p.get("row", "vat"));
        assertEquals(null, p.getEnv("nothing"));
    }

    @Test
    public void failuresAndDefaults() {
        JTInterp p = new Pnuts();
        // TITLE names no variable, so the text itself comes back instead of an error.
        assertEquals("TITLE", p.evalStringNE("TITLE"));
        // A null expression gives the default 20, the string "7" converts to 7, and "x" cannot
        // convert, so the default 3 is returned.
        assertEquals(20, p.evalInt(null, 20));
        assertEquals(7, p.evalInt("\"7\"", 0));
        assertEquals(3, p.evalInt("\"x\"", 3));
        try {
            p.eval("nosuch + 1");
            fail();
        } catch (InterpreterException ex) {
            // unwrap gives the underlying error, whose message names the undefined variable.
            assertTrue(ex.unwrap().getMessage(), ex.unwrap().getMessage().contains("nosuch is not defined"));
        }
    }
}
