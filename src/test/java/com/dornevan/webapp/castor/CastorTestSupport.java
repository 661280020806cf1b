/*
 * Helpers shared by the Castor and Ant task tests: write a text file, creating its folders; read
 * one back as UTF-8; and compile a tree of generated .java files. compile fails the calling test
 * through a JUnit assertion when javac reports errors. It returns a class loader for the new
 * classes whose parent is the test's loader. SHOP_MAPPING is a two-class Castor mapping that other
 * tests write to disk as input.
 */
package com.dornevan.webapp.castor;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/** Files for the Castor tool tests: writing, reading, and compiling generated sources. */
public class CastorTestSupport {
    /** A mapping of an order holding items; an item depends on its order. */
    public static final String SHOP_MAPPING =
        "<mapping xmlns='http://castor.exolab.org/'>\n"
        + " <class name='shop.Order' identity='id' key-generator='HIGH/LOW'><map-to xml='order' table='orders'/>\n"
        + "  <field name='id' type='integer'><sql name='id' type='integer'/><bind-xml name='id' node='attribute'/></field>\n"
        + "  <field name='customer' type='string' required='true'><sql name='customer' type='varchar' length='1000' index='true'/>"
        + "<bind-xml name='customer' node='element'/></field>\n"
        + "  <field name='itemList' type='shop.Item' collection='arraylist'><sql many-key='order_id'/><bind-xml name='item' node='element'/></field>\n"
        + " </class>\n"
        + " <class name='shop.Item' identity='id' depends='shop.Order'><map-to xml='item' table='items'/>\n"
        + "  <field name='id' type='integer'><sql name='id' type='integer'/><bind-xml name='id' node='attribute'/></field>\n"
        + "  <field name='paid' type='boolean'><sql name='paid' type='char'/><bind-xml name='paid' node='attribute'/></field>\n"
        + "  <field name='order' type='shop.Order'><sql name='order_id'/></field>\n"
        + " </class>\n"
        + " <key-generator name='HIGH/LOW'><param name='table' value='seq'/><param name='key-column' value='name'/>"
        + "<param name='value-column' value='next'/></key-generator>\n"
        + "</mapping>\n";

    /**
     * Writes in the platform default charset while read decodes UTF-8; the two agree for ASCII
     * text such as the tests use. Returns the same file so a call can be used inline.
     */
    public static File write(File file, String text) throws IOException {
        // Creates missing folders, so nested names like "vm/control.vm" or "src/b/Shelf.java" can
        // be written in one call.
        file.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(file)) { w.write(text); }
        return file;
    }

    public static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** Compiles every .java file below src into classes and returns a loader for them. */
    public static ClassLoader compile(File src, File classes) throws Exception {
        List<String> args = new ArrayList<>();
        args.add("-nowarn");
        args.add("-d");
        args.add(classes.getPath());
        args.add("-cp");
        // The test's class path, so generated sources can refer to the libraries the tests run
        // with.
        args.add(System.getProperty("java.class.path"));
        addSources(src, args);
        // javac needs the -d folder to exist before it runs.
        classes.mkdirs();
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        // Null streams make javac use System.in, System.out and System.err, and a result of 0
        // means every source compiled.
        assertEquals("generated sources compile", 0, javac.run(null, null, null, args.toArray(new String[0])));
        // The test's loader is the parent, so the new classes resolve library classes from the
        // test's class path.
        return new URLClassLoader(new URL[] {classes.toURI().toURL()}, CastorTestSupport.class.getClassLoader());
    }

    private static void addSources(File dir, List<String> args) {
        // Walks the tree depth first, recursing into folders and adding only names ending in
        // .java.
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) addSources(f, args);
            else if (f.getName().endsWith(".java")) args.add(f.getPath());
        }
    }
}
