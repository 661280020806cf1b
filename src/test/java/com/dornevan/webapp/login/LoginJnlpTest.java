package com.dornevan.webapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dornevan.webapp.dispatcher.WebApp;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A login configured for Java Web Start (the example's WEB-INF/login.jnlp) with its users in a
 * file, through the dispatcher: a "java" User-Agent gets a page naming the .jnlp file written for
 * the user, which starts the client on the init file written for the user.
 */
public class LoginJnlpTest {
    @ClassRule public static TemporaryFolder tmp = new TemporaryFolder();
    static String base;
    static File jnlpDir;

    static File write(String name, String text) throws Exception {
        File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f;
    }

    @BeforeClass
    public static void start() throws Exception {
        jnlpDir = tmp.newFolder("jnlp");
        // the client's own init file, in a resources folder named relative to the base directory
        File res = tmp.newFolder("res");
        Files.write(new File(res, "init.xml").toPath(),
            "<config><property name=\"xml.main\">main.xml</property></config>".getBytes("UTF-8"));
        String resources = WebApp.copy().getAbsoluteFile().toPath().relativize(res.toPath()).toString();
        File users = write("users.cfg", "{ alice = { password = \"secret\" appTitle = \"Demo for Alice\" } }");
        File conf = write("login.conf", "{ globals = { action = \"servlet?cmd=login\" startClass = \"com.dornevan.sml.SML\""
            + " appletWidth = 800 appletHeight = 600 java11 = false }\n"
            + "  parameter = { appBase = \"http://${_host_}/demo/servlet\" resources = \"" + resources + "\" init = \"init.xml\" }\n"
            + "  jnlp = { template = \"WEB-INF/login.jnlp\" tmpdir = \"" + jnlpDir.getPath() + "\" tmpdir_url = \"http://${_host_}/jnlp\" }\n"
            + "  fields = ( { varname = \"user\" displayname = \"User\" length = 20 }"
            + " { varname = \"password\" displayname = \"Password\" length = 20 } ) }");
        File appCfg = write("App.cfg", "{ subservlets = { login = { class = \"com.dornevan.webapp.login.LoginSubServlet\""
            + " params = { userFile = \"" + users.getPath() + "\" configFile = \"" + conf.getPath() + "\" } } }\n"
            + "  commands = { login = ( \"login\" ) }  xmlmanager = { } }");
        base = WebApp.start(tmp.newFolder("var"), appCfg);
    }

    @AfterClass
    public static void stop() throws Exception {
        WebApp.stop();
    }

    @Test
    public void aJavaClientGetsTheJnlpFileWrittenForTheUser() throws Exception {
        String page = LoginSubServletTest.request(base, "cmd=login", "user=alice&password=secret", "Java/1.8.0");
        assertTrue(page, page.contains("Welcome alice"));
        Matcher m = Pattern.compile("jnlp_made_in=\"http://127.0.0.1/demo/servlet\\?cmd=serve&amp;filename=([^\"]+)\"").matcher(page);
        assertTrue(page, m.find());

        String jnlp = new String(Files.readAllBytes(new File(jnlpDir, m.group(1)).toPath()), "UTF-8");
        assertTrue(jnlp, jnlp.contains("codebase=\"http://127.0.0.1:"));
        m = Pattern.compile("<argument>http://127.0.0.1/jnlp/([^<]+)</argument>").matcher(jnlp);
        assertTrue(jnlp, m.find());

        // the init file: the user's attributes, the client's init file and the parameters
        String init = new String(Files.readAllBytes(new File(jnlpDir, m.group(1)).toPath()), "UTF-8");
        assertTrue(init, init.contains("<property name=\"user\">alice</property>"));
        assertTrue(init, init.contains("<property name=\"appTitle\">Demo for Alice</property>"));
        assertTrue(init, init.contains("<property name=\"xml.main\">main.xml</property>"));
        assertTrue(init, init.contains("<property name=\"appBase\">http://127.0.0.1/demo/servlet</property>"));
        assertEquals(-1, init.indexOf("secret"));
    }
}
