/*
 * Checks that the logger manager reads WEB-INF/Logger.xml, resolves the base and var folder
 * placeholders in file names, applies the logger's priority, and that its main method configures
 * itself from Logger.xml in the working directory. quietLogger is shared with other tests to set
 * up an application whose default logger prints only errors.
 */
package com.dornevan.webapp.logger;

import static com.dornevan.webapp.castor.CastorTestSupport.read;
import static com.dornevan.webapp.castor.CastorTestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoggerManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A Logger.xml in base's WEB-INF that logs errors only, to the console, read for the application app. */
    public static void quietLogger(File base, String app) throws Exception {
        write(new File(base, "WEB-INF/Logger.xml"), "<loggerconfig><appender name='c' "
            + "class='com.dornevan.webapp.logger.ConsoleAppender'><layout "
            + "class='com.dornevan.webapp.logger.PatternLayout'/></appender><logger name='default'>"
            + "<priority value='ERROR'/><appender-ref ref='c'/></logger></loggerconfig>");
        // The empty map gives no vardir, which this console-only setup does not need.
        LoggerManager.getInstance(app).initialize(base.getPath() + File.separator, Collections.EMPTY_MAP);
    }

    /**
     * A file appender whose layout writes the priority, a space and the message; the expected
     * texts below show that the "\n" escape ends each entry.
     */
    static String appender(String name, String file) {
        return "<appender name='" + name + "' class='com.dornevan.webapp.logger.FileAppender'>"
            + "<param name='File' value='" + file + "'/>"
            + "<layout class='com.dornevan.webapp.logger.PatternLayout'>"
            + "<param name='ConversionPattern' value='%p %m\\n'/></layout></appender>";
    }

    @Test
    public void defaultLoggerWritesBaseAndVarFilesAtItsPriority() throws Exception {
        File base = tmp.newFolder("app");
        File var = tmp.newFolder("var");
        // %b resolves under the base folder and %v under the "vardir" passed to initialize, so one
        // entry goes to both files.
        write(new File(base, "WEB-INF/Logger.xml"), "<loggerconfig>"
            + appender("base", "%b/logs/base.log") + appender("var", "%v/logs/var.log")
            + "<logger name='default'><priority value='INFO'/>"
            + "<appender-ref ref='base'/><appender-ref ref='var'/></logger></loggerconfig>");
        LoggerManager lm = LoggerManager.getInstance("loggertest");
        lm.initialize(base.getPath() + File.separator,
            Collections.singletonMap("vardir", var.getPath()));
        Logger log = lm.getLogger();
        // DEBUG is below the logger's INFO priority and is dropped.
        log.debug("hidden");
        log.info("shown");
        // An exception given as the message is written as its class name and message.
        log.error(new IllegalStateException("as message"));
        String expected = "INFO shown\nERROR java.lang.IllegalStateException: as message\n";
        assertEquals(expected, read(new File(base, "logs/base.log")));
        assertEquals(expected, read(new File(var, "logs/var.log")));
    }

    @Test
    public void mainConfiguresFromLoggerXmlInTheWorkingDirectory() throws Exception {
        File dir = tmp.newFolder("main");
        write(new File(dir, "Logger.xml"), "<loggerconfig>" + appender("f", "%b/main.log")
            + "<logger name='default'><appender-ref ref='f'/></logger></loggerconfig>");
        // Starts a child JVM with the same classpath in the temporary folder, so Logger.xml and %b
        // resolve there; all output goes to out.txt.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", System.getProperty("java.class.path"), LoggerManager.class.getName())
            .directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "out.txt")).start();
        int rc = p.waitFor();
        // On a nonzero exit code, the child's output is shown as the failure message.
        assertEquals(read(new File(dir, "out.txt")), 0, rc);
        assertTrue(new File(dir, "main.log").exists());
    }
}
