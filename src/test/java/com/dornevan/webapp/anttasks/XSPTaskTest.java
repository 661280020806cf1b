/*
 * Runs the XSP task from an Ant build in a JVM of its own and checks the page it renders. ant
 * builds a java command line whose class path holds only Ant's own jars, hands the test's class
 * path to the build as ${cp}, waits for the process and fails if the exit code is not zero.
 * CastorTasksTest uses the same helper for its build. The test passes the example hello.xsp as
 * ${page} and checks the XML that the task writes.
 */
package com.dornevan.webapp.anttasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dornevan.webapp.castor.CastorTestSupport;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.tools.ant.Main;
import org.apache.tools.ant.launch.AntMain;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XSPTaskTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The build gets the page through ${page}, and the name=Ant argument supplies the name that
     * the page greets.
     */
    private static final String BUILD =
        "<project name='xsp' default='page'>\n"
        + " <taskdef name='xsp' classname='com.dornevan.webapp.anttasks.XSPTask' classpath='${cp}'/>\n"
        + " <target name='page'>\n"
        // baseDir: the page's class goes to its WEB-INF/classes
        + "  <xsp in='${page}' method='xml' out='${basedir}/out/hello.xml'>\n"
        + "   <arg value='baseDir=${basedir}/'/><arg value='name=Ant'/>\n"
        + "  </xsp>\n"
        + " </target>\n"
        + "</project>\n";

    /**
     * Runs the build file as the ant command does, in a JVM of its own with Ant alone on the
     * class path: the tasks come from the taskdef's class path ${cp}, this test's.
     */
    static void ant(File build, String... properties) throws Exception {
        // Uses the java binary of the running JRE, with Ant's Main as the main class. The class
        // path holds only the locations of Main and AntMain, so the tasks can only come from
        // ${cp}.
        List<String> cmd = new ArrayList<>(Arrays.asList(
            System.getProperty("java.home") + File.separator + "bin" + File.separator + "java", "-cp",
            jar(Main.class) + File.pathSeparator + jar(AntMain.class), Main.class.getName(), "-f", build.getPath(),
            "-Dcp=" + System.getProperty("java.class.path")));
        // Extra -D arguments follow the fixed ones, e.g. "-Dpage=/abs/hello.xsp".
        cmd.addAll(Arrays.asList(properties));
        File log = new File(build.getParentFile(), "ant.log");
        // stderr is merged into stdout, and both go to ant.log next to the build file.
        int exit = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log).start().waitFor();
        // On a non-zero exit the whole Ant log is the failure message.
        assertEquals(CastorTestSupport.read(log), 0, exit);
    }

    private static String jar(Class<?> c) throws Exception {
        // Gives the jar or class directory a class was loaded from; going through the URI decodes
        // escapes such as %20 in the path.
        return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    @Test
    public void rendersTheExamplePageToAFile() throws Exception {
        File dir = tmp.getRoot();
        File build = new File(dir, "build.xml");
        Files.write(build.toPath(), BUILD.getBytes("UTF-8"));
        // The page is given as an absolute path, so it does not depend on the directory the child
        // process resolves against.
        ant(build, "-Dpage=" + new File("src/main/webapp/xslt/hello.xsp").getAbsolutePath());

        String out = new String(Files.readAllBytes(new File(dir, "out/hello.xml").toPath()), "ISO-8859-1");
        assertTrue(out, out.startsWith("<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>"));
        // With name=Ant the page body must read "Hello Ant", indented by four spaces inside page.
        assertTrue(out, out.contains("<page title=\"XSP\">\n    <p>Hello Ant</p>\n</page>"));
    }
}
