/*
 * Runs the mappingtool, mappingconverter and sourcegen tasks from one build file in a separate Ant
 * JVM, then checks what each task leaves in a temporary folder. First the test writes the build
 * file, the shop mapping and a one-element schema into the folder, and it compiles the b.Shelf and
 * b.Book beans into its beans folder. After the build it reads the mapping and database files and
 * the DTD. It then compiles the Java sources found under beans and generated, so sources that
 * javac rejects fail the test.
 */
package com.dornevan.webapp.anttasks;

import static org.junit.Assert.assertTrue;

import com.dornevan.webapp.castor.CastorTestSupport;
import com.dornevan.webapp.castor.MappingToolTest;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CastorTasksTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    // the tasks hand their attributes on as they are, so paths are made absolute with ${basedir}
    private static final String BUILD =
        "<project name='castor' default='all'>\n"
        + " <taskdef name='mappingconverter' classname='com.dornevan.webapp.anttasks.MappingConverterTask' classpath='${cp}'/>\n"
        + " <taskdef name='mappingtool' classname='com.dornevan.webapp.anttasks.MappingToolTask' classpath='${cp}'/>\n"
        + " <taskdef name='sourcegen' classname='com.dornevan.webapp.anttasks.SourceGenTask' classpath='${cp}'/>\n"
        + " <target name='all'>\n"
        + "  <mappingtool class='b.Shelf' output='${basedir}/shelf.map' classpath='${basedir}/beans' database='${basedir}/shelf.db'/>\n"
        + "  <mappingconverter mapping='${basedir}/shop.map' dest='${basedir}/beans' database='${basedir}/shop.db' dtd='${basedir}/shop.dtd' flags='ni'/>\n"
        + "  <sourcegen input='${basedir}/list.xsd' package='gen' dest='${basedir}/generated'/>\n"
        + " </target>\n"
        + "</project>\n";

    private static final String SCHEMA =
        "<xsd:schema xmlns:xsd='http://www.w3.org/2001/XMLSchema'>\n"
        + " <xsd:element name='list'><xsd:complexType><xsd:sequence>\n"
        + "  <xsd:element name='entry' type='xsd:string' maxOccurs='unbounded'/>\n"
        + " </xsd:sequence></xsd:complexType></xsd:element>\n"
        + "</xsd:schema>\n";

    @Test
    public void tasksRunFromOneBuildFile() throws Exception {
        File dir = tmp.getRoot();
        File build = CastorTestSupport.write(new File(dir, "build.xml"), BUILD);
        CastorTestSupport.write(new File(dir, "shop.map"), CastorTestSupport.SHOP_MAPPING);
        CastorTestSupport.write(new File(dir, "list.xsd"), SCHEMA);
        // Must come before the build: the mappingtool's classpath attribute points at this beans
        // folder, and b.Shelf is on no other class path.
        MappingToolTest.beans(dir);

        // ant passes this test's class path as ${cp}, and the three taskdefs load their classes
        // from it.
        XSPTaskTest.ant(build);

        // shelf.map must also map b.Book, which Shelf only reaches through its Book[] property.
        assertTrue(CastorTestSupport.read(new File(dir, "shelf.map")).contains("<class name=\"b.Book\""));
        assertTrue(CastorTestSupport.read(new File(dir, "shelf.db")).contains("<table name=\"_book\">"));
        assertTrue(CastorTestSupport.read(new File(dir, "shop.db")).contains("<table name=\"orders\">"));
        assertTrue(CastorTestSupport.read(new File(dir, "shop.dtd")).contains("<!ELEMENT item EMPTY>"));
        // Compiles whatever .java files the mappingconverter wrote into its dest folder, beans.
        CastorTestSupport.compile(new File(dir, "beans"), new File(dir, "beans-classes"));
        // the project's FieldInfoFactory makes the entries an ArrayList
        String list = CastorTestSupport.read(new File(dir, "generated/gen/List.java"));
        // The file's text is the failure message, so a mismatch shows the generated source.
        assertTrue(list, list.contains("java.util.ArrayList _entryList"));
        CastorTestSupport.compile(new File(dir, "generated"), new File(dir, "generated-classes"));
    }
}
