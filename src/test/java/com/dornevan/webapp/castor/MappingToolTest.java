/*
 * Compiles two small beans into a folder of their own, then runs MappingTool on them. It checks
 * the Castor mapping and the database description that MappingTool writes. Castor then loads the
 * mapping through a loader that sees those classes and builds an XML descriptor for b.Shelf, which
 * checks that the mapping matches the compiled class. Finally MappingConverter reads the same
 * mapping and writes a DTD. beans is public and static because CastorTasksTest builds its input
 * with it.
 */
package com.dornevan.webapp.castor;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.exolab.castor.mapping.Mapping;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MappingToolTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** Compiles a shelf holding books into dir; the classes are on no class path but -cp. */
    public static File beans(File dir) throws Exception {
        // Shelf has a String title and a Book[] books; Book has only a String name, which is the
        // structure the expected mapping, table and DTD entries follow.
        CastorTestSupport.write(new File(dir, "src/b/Shelf.java"), "package b; public class Shelf {"
            + " private String title; private Book[] books;"
            + " public String getTitle() { return title; } public void setTitle(String s) { title = s; }"
            + " public Book[] getBooks() { return books; } public void setBooks(Book[] b) { books = b; } }");
        CastorTestSupport.write(new File(dir, "src/b/Book.java"), "package b; public class Book {"
            + " private String name; public String getName() { return name; } public void setName(String s) { name = s; } }");
        File classes = new File(dir, "beans");
        CastorTestSupport.compile(new File(dir, "src"), classes);
        return classes;
    }

    @Test
    public void writesMappingAndDatabaseForClassesOfTheClassPath() throws Exception {
        File classes = beans(tmp.getRoot());
        File map = new File(tmp.getRoot(), "shelf.map"), db = new File(tmp.getRoot(), "shelf.db");
        // The class to map, the output mapping, the class folder and the database file are all
        // passed as arguments; the classes are reached only through the -cp value.
        MappingTool.main(new String[] {"-c", "b.Shelf", "-o", map.getPath(), "-f", "-cp", classes.getPath(), "-d", db.getPath()});

        String mapping = CastorTestSupport.read(map);
        assertTrue(mapping, mapping.contains("<class name=\"b.Shelf\""));
        assertTrue(mapping, mapping.contains("<class name=\"b.Book\""));
        // Class Book gets table _book and XML name book.
        assertTrue(mapping, mapping.contains("<map-to table=\"_book\" xml=\"book\"/>"));
        // the array property Book[] getBooks() is an array collection, which Castor takes
        assertTrue(mapping, mapping.contains("<field name=\"books\" type=\"b.Book\" collection=\"array\">"));
        // A loader of its own is needed because the compiled beans are not on the test's class
        // path.
        ClassLoader beans = new URLClassLoader(new URL[] {classes.toURI().toURL()});
        Mapping castor = new Mapping(beans);
        castor.loadMapping(map.getPath());
        // Fails with an exception if the written mapping cannot be applied to the loaded b.Shelf
        // class.
        castor.getResolver(Mapping.XML).getDescriptor(beans.loadClass("b.Shelf"));
        String dbText = CastorTestSupport.read(db);
        // The String title becomes column _title, VARCHAR of size 255.
        assertTrue(dbText, dbText.contains("<column name=\"_title\" type=\"VARCHAR\" size=\"255\" />"));

        // MappingConverter reads what MappingTool writes
        File dtd = new File(tmp.getRoot(), "shelf.dtd");
        MappingConverter.main(new String[] {"-m", map.getPath(), "-db", new File(tmp.getRoot(), "out.db").getPath(), "-dtd", dtd.getPath()});
        // Book's only field, name, appears as an optional child element.
        assertTrue(CastorTestSupport.read(dtd).contains("<!ELEMENT book  ( name? )>"));
    }
}
