/*
 * Runs the saxon, fop, texen, msgs2xls, xls2msgs and pj tasks from one build file inside this JVM
 * and checks their outputs in a temporary folder. The test writes the inputs first: an XML list
 * with its stylesheet, an XSL-FO page, a Velocity control template and a two-language message
 * file. Ant's Project is then set up in-process, so the taskdefs need no class path of their own.
 * The xls2msgs step reads the spreadsheet that msgs2xls has just written, so those two tasks must
 * keep this order in the target.
 */
package com.dornevan.webapp.anttasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dornevan.webapp.castor.CastorTestSupport;

import java.io.File;
import java.nio.file.Files;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLTasksTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The property greeting is read by the Velocity template, and the arg title=Liste becomes the
     * stylesheet's title parameter.
     */
    private static final String BUILD =
        "<project name='xml' default='all'>\n"
        + " <taskdef name='saxon' classname='com.dornevan.webapp.anttasks.SaxonTask'/>\n"
        + " <taskdef name='fop' classname='com.dornevan.webapp.anttasks.FopTask'/>\n"
        + " <taskdef name='texen' classname='com.dornevan.webapp.anttasks.TexenTask'/>\n"
        + " <taskdef name='msgs2xls' classname='com.dornevan.webapp.anttasks.XMLMsgsToExcelSheetTask'/>\n"
        + " <taskdef name='xls2msgs' classname='com.dornevan.webapp.anttasks.ExcelSheetToXMLMsgsTask'/>\n"
        + " <taskdef name='pj' classname='com.dornevan.webapp.anttasks.PJTask'/>\n"
        + " <property name='greeting' value='Hallo'/>\n"
        + " <target name='all'>\n"
        + "  <saxon in='${basedir}/list.xml' xsl='${basedir}/list.xsl' out='${basedir}/out.xml'><arg value='title=Liste'/></saxon>\n"
        + "  <fop fo='${basedir}/hello.fo' pdf='${basedir}/hello.pdf'/>\n"
        + "  <texen controlTemplate='control.vm' templatePath='${basedir}/vm' outputDirectory='${basedir}/gen' outputFile='hello.txt'/>\n"
        + "  <msgs2xls xmlfilename='${basedir}/msgs.xml' excelfilename='${basedir}/msgs.xls'/>\n"
        + "  <xls2msgs excelfilename='${basedir}/msgs.xls' xmlfilename='${basedir}/back.xml'/>\n"
        + "  <pj script='${basedir}/build.xml'><arg value='a.pdf'/></pj>\n"
        + " </target>\n"
        + "</project>\n";

    /**
     * A single 10cm by 10cm page holding one block of text, the smallest document FOP turns into a
     * PDF here.
     */
    public static final String FO =
        "<fo:root xmlns:fo='http://www.w3.org/1999/XSL/Format'>"
        + "<fo:layout-master-set><fo:simple-page-master master-name='p' page-height='10cm' page-width='10cm'>"
        + "<fo:region-body/></fo:simple-page-master></fo:layout-master-set>"
        + "<fo:page-sequence master-reference='p'><fo:flow flow-name='xsl-region-body'>"
        + "<fo:block>Hallo</fo:block></fo:flow></fo:page-sequence></fo:root>";

    @Test
    public void tasksRunFromOneBuildFile() throws Exception {
        File dir = tmp.getRoot();
        File build = CastorTestSupport.write(new File(dir, "build.xml"), BUILD);
        // Two e elements, so the stylesheet is expected to yield two li items in document order.
        CastorTestSupport.write(new File(dir, "list.xml"), "<list><e>a</e><e>b</e></list>");
        CastorTestSupport.write(new File(dir, "list.xsl"),
            "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
            + "<xsl:param name='title'/><xsl:template match='/'>"
            + "<ul title='{$title}'><xsl:for-each select='list/e'><li><xsl:value-of select='.'/></li></xsl:for-each></ul>"
            + "</xsl:template></xsl:stylesheet>");
        CastorTestSupport.write(new File(dir, "hello.fo"), FO);
        // the project's TexenTask puts the Ant properties into the template's context
        CastorTestSupport.write(new File(dir, "vm/control.vm"), "$greeting: ${now.length()}");
        CastorTestSupport.write(new File(dir, "msgs.xml"),
            "<messages><language name='de'><msg key='ok'>Gut</msg></language>"
            + "<language name='en'><msg key='ok'>Fine</msg></language></messages>");

        Project project = new Project();
        project.init();
        // Set as a user property before configureProject, so every ${basedir} in the build file
        // expands to the temporary folder.
        project.setUserProperty("basedir", dir.getPath());
        ProjectHelper.configureProject(project, build);
        // Velocity 1.4 logs to velocity.log in the working directory; TexenTask offers no setting for it
        File velocityLog = new File("velocity.log");
        // The log is removed afterwards only when this run created it, so a velocity.log that was
        // already there is kept.
        boolean hadLog = velocityLog.exists();
        try {
            // Inside try, so the log is cleaned up even when a task fails and the exception ends
            // the test.
            project.executeTarget("all");
        } finally {
            if (!hadLog) {
                velocityLog.delete();
            }
        }

        String out = CastorTestSupport.read(new File(dir, "out.xml"));
        // The transformed output must carry an XML declaration naming iso-8859-1.
        assertTrue(out, out.startsWith("<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>"));
        // Each li is expected on its own line, indented by two spaces.
        assertTrue(out, out.contains("<ul title=\"Liste\">\n  <li>a</li>\n  <li>b</li>\n</ul>"));
        byte[] pdf = Files.readAllBytes(new File(dir, "hello.pdf").toPath());
        // ISO-8859-1 maps every byte to exactly one char, so the binary PDF can be checked as text
        // for its %PDF- header and its %%EOF trailer.
        assertTrue(new String(pdf, "ISO-8859-1").startsWith("%PDF-"));
        assertTrue(new String(pdf, "ISO-8859-1").trim().endsWith("%%EOF"));
        String text = CastorTestSupport.read(new File(dir, "gen/hello.txt"));
        // "Hallo" comes from the greeting property; the length the template prints must be all
        // digits.
        assertTrue(text, text.matches("Hallo: \\d+"));
        String back = CastorTestSupport.read(new File(dir, "back.xml"));
        // Both language texts must survive the round trip from msgs.xml to msgs.xls to back.xml.
        assertTrue(back, back.contains("Gut") && back.contains("Fine"));
    }
}
