package com.dornevan.webapp.anttasks;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XSPTaskTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private static final String BUILD =
        "<project name='xsp' default='page'>\n"
        + " <taskdef name='xsp' classname='com.dornevan.webapp.anttasks.XSPTask'/>\n"
        + " <target name='page'>\n"
        // baseDir: the page's class goes to its WEB-INF/classes
        + "  <xsp in='${page}' method='xml' out='${basedir}/out/hello.xml'>\n"
        + "   <arg value='baseDir=${basedir}/'/><arg value='name=Ant'/>\n"
        + "  </xsp>\n"
        + " </target>\n"
        + "</project>\n";

    @Test
    public void rendersTheExamplePageToAFile() throws Exception {
        File dir = tmp.getRoot();
        File build = new File(dir, "build.xml");
        Files.write(build.toPath(), BUILD.getBytes("UTF-8"));
        Project project = new Project();
        project.init();
        project.setUserProperty("basedir", dir.getPath());
        project.setUserProperty("page", new File("src/main/webapp/xslt/hello.xsp").getAbsolutePath());
        ProjectHelper.configureProject(project, build);
        project.executeTarget("page");

        String out = new String(Files.readAllBytes(new File(dir, "out/hello.xml").toPath()), "ISO-8859-1");
        assertTrue(out, out.startsWith("<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>"));
        assertTrue(out, out.contains("<page title=\"XSP\">\n    <p>Hello Ant</p>\n</page>"));
    }
}
