/*
 * Checks ConfigFileReader through its public methods. A map passed to write reads back equal; keys
 * split into parts on '.', '/', ';' or ','; and numeric parts pick list items. The class's main
 * writes a file that reads back, parse errors name their source and line, and $[...] values are
 * evaluated through a Pnuts interpreter. Text given to read comes from an in-memory stream, so its
 * errors start with "String:", while errors from files start with "File:" and the path.
 */
package com.dornevan.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dornevan.interp.Pnuts;
import com.dornevan.util.OrderedMap;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigFileReaderTest {
    /**
     * A fresh folder for each test holds the files written and is removed afterwards.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * getBytes uses the platform charset; every input here is ASCII, so the charset does not
     * change the bytes.
     */
    private static ConfigFileReader read(String text, Pnuts interp) throws ParseException {
        return new ConfigFileReader(new ByteArrayInputStream(text.getBytes()), interp);
    }

    @Test
    public void readsBackWhatItWrote() throws Exception {
        Map sub = new OrderedMap();
        sub.put("port", new Integer(8080));
        sub.put("ratio", new Double(0.75));
        sub.put("debug", Boolean.TRUE);
        Map main = new OrderedMap();
        // The backslash, ${user} and the parentheses must survive the round trip as literal text.
        main.put("name", "C:\\data ${user} (main)");
        main.put("server", sub);
        // hosts mixes a string, a number, a nested list and the sub map itself, so a key such as
        // hosts,3,port reaches into a map inside a list.
        main.put("hosts", new ArrayList(Arrays.asList("a", new Integer(2), new ArrayList(Arrays.asList("x")), sub, "b")));
        File f = new File(tmp.getRoot(), "app.conf");
        new ConfigFileReader().write(f.getPath(), main);

        ConfigFileReader r = new ConfigFileReader(f.getPath());
        // The containers read back are CHashMap and CArrayList rather than the OrderedMap and
        // ArrayList that were written, yet the final assertEquals still finds them equal to main.
        assertTrue(r.getConfig() instanceof CHashMap);
        assertEquals("C:\\data ${user} (main)", r.getString("name"));
        assertEquals(8080, r.getInt("server.port"));
        assertEquals(0.75, r.getDouble("server/ratio"), 0);
        assertTrue(r.getBoolean("server;debug"));
        // A missing key reads as false rather than throwing.
        assertFalse(r.getBoolean("server.missing"));
        assertEquals(new Integer(2), r.getElement("hosts.1"));
        assertEquals("x", r.getElement("hosts.2.0"));
        assertEquals(new Integer(8080), r.getElement("hosts,3,port"));
        assertEquals("b", r.getElement("hosts.4"));
        assertTrue(r.getArrayList("hosts") instanceof CArrayList);
        assertEquals(main, r.getMap());
    }

    @Test
    public void mainWritesAFileThatReadsBack() throws Exception {
        // The child JVM runs in the temporary folder, and the file main writes is looked for at
        // yyy/xxx there; the folder is made beforehand.
        new File(tmp.getRoot(), "yyy").mkdir();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), ConfigFileReader.class.getName())
                .directory(tmp.getRoot()).inheritIO().start();
        // Exit code 0 is the only check made on the child process; its output goes to this console
        // through inheritIO.
        assertEquals(0, p.waitFor());
        assertEquals("yyy", new ConfigFileReader(new File(tmp.getRoot(), "yyy/xxx").getPath()).getString("xxx"));
    }

    @Test
    public void reportsTheLineOfBadInput() throws Exception {
        String[] bad = {"{\n a=1\n b=\n}", "// c\n{\n a=1\n b=\"open\n", "(\n 1,\n 2\n) )", "{\n a=1\n b c\n}"};
        String[] line = {"line 4:", "line 4:", "line 4:", "line 3:"};
        for (int i = 0; i < bad.length; i++) {
            try {
                read(bad[i], null);
                fail(bad[i]);
            } catch (ParseException ex) {
                assertTrue(ex.getMessage(), ex.getMessage().startsWith("String:" + line[i]));
            }
        }
        File f = new File(tmp.getRoot(), "bad.conf");
        new ConfigFileReader().write(f.getPath(), new HashMap());
        // write creates the file first; its content is then replaced with the bare word tru, which
        // the reader reports as unexpected.
        java.nio.file.Files.write(f.toPath(), "{ a=tru }".getBytes());
        try {
            new ConfigFileReader(f.getPath());
            fail();
        } catch (ParseException ex) {
            assertEquals("File:" + f.getPath() + ":line 1: unexpected tru", ex.getMessage());
        }
    }

    @Test
    public void expressionValuesEvaluateThroughTheInterpreter() throws Exception {
        Pnuts interp = new Pnuts();
        interp.set("rate", "0.16");
        // rate is the string "0.16", and dec turns it into a decimal: 0.16 * 100 + 100 = 116,
        // which scale(2) shows as 116.00.
        ConfigFileReader r = read("{\n net=100\n gross=$[(dec(rate) * 100 + 100).scale(2)]\n"
                + " show=( $[net > 50], \"$[net]\" )\n}", interp);
        assertEquals("116.00", r.getElement("gross").toString());
        CHashMap env = (CHashMap) r.getConfig();
        HashMap vars = new HashMap();
        vars.put("net", new Integer(10));
        // Once an env is set on the returned map, later $[...] reads evaluate against vars: with
        // net = 10, net > 50 gives false.
        env.setEnv(vars);
        assertEquals(Boolean.FALSE, r.getElement("show.0"));
        // Inside quotes, $[net] stays literal text.
        assertEquals("$[net]", r.getElement("show.1"));
        // With no interpreter, the expression's own text comes back as a string.
        assertEquals("net > 50", read("( $[net > 50] )", null).getElement("0"));
        // The bare word null reads back as a Java null.
        assertNull(read("{ a=null }", null).getElement("a"));
    }
}
