/*
 * Drives the FTP sub-servlet through the dispatcher against a fake FTP server on the loopback
 * address, with one in-memory file system the tests inspect directly. Setup copies the application
 * and writes a patched App.cfg that adds a second FTP step, "ftphold", with a single held
 * connection. Each Browser keeps its own session cookie, and after each test every browser created
 * frees its connections through both commands, so each test starts with none reserved. An empty
 * answer means no error; otherwise the answer is the code in ftp_error.
 */
package com.dornevan.webapp.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dornevan.webapp.dispatcher.WebApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

/**
 * FtpSubServlet's commands through the dispatcher, against an FTP server on 127.0.0.1: the example application's
 * "ftp" connects at set_use to the host the request names and answers with the ftp_error it left (xslt/ftp.xsp);
 * "ftphold", added beside it, holds a connection from its start.
 */
public class FtpSubServletTest {
    @ClassRule public static TemporaryFolder tmp = new TemporaryFolder();
    static FakeFtpServer server;
    static UnixFakeFileSystem fs;
    static String base, host;
    static File app;
    static List<Browser> browsers = new ArrayList<Browser>();

    /** A user of the application, in a session of its own. */
    static class Browser {
        /**
         * The session cookie as "name=value", taken from the first answer that sets one.
         */
        String cookie;

        Browser() {
            browsers.add(this);
        }

        String run(String cmd, String params) throws IOException {
            HttpURLConnection c = (HttpURLConnection) new URL(base + "?cmd=" + cmd + "&" + params).openConnection();
            if (cookie != null)
                c.setRequestProperty("Cookie", cookie);
            try (InputStream in = c.getInputStream()) {
                if (c.getHeaderField("Set-Cookie") != null)
                    cookie = c.getHeaderField("Set-Cookie").split(";")[0];
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (int b; (b = in.read()) != -1;)
                    out.write(b);
                // <ftp_error>code</ftp_error>: the code
                return out.toString("UTF-8").replaceAll("(?s).*<ftp_error>(.*)</ftp_error>.*", "$1");
            }
        }

        String ftp(String params) throws IOException {
            return run("ftp", params);
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        fs = new UnixFakeFileSystem();
        fs.add(new DirectoryEntry("/in"));
        server = com.dornevan.pub.order.RemoteLayerTest.ftpServer("shop", "secret", fs);
        // The server's control port joined to the loopback address, as a request's host parameter.
        host = "127.0.0.1:" + server.getServerControlPort();
        // local files are confined to the application's folder: a copy of it
        app = WebApp.copy();
        // The patched App.cfg is written to a temporary file, leaving the source tree unchanged;
        // ftphold gets a fixed host and login, and its command runs ftphold, then xmlgen with the
        // ftp page.
        File cfg = tmp.newFile("App.cfg");
        Files.write(cfg.toPath(), new String(Files.readAllBytes(new File("src/main/webapp/WEB-INF/App.cfg").toPath()), "UTF-8")
            .replace("subservlets = {", "subservlets = {\n    ftphold = { class = \"com.dornevan.webapp.util.FtpSubServlet\""
                + "  params = { ftp_count = \"1\" host = \"" + host + "\" user = \"shop\" passwd = \"secret\" holdconnection = \"true\" } }")
            .replace("commands = {", "commands = {\n    ftphold = ( \"ftphold\" ( \"xmlgen\" \"ftp\" ) )").getBytes("UTF-8"));
        // The patched App.cfg is passed to start beside the copy of the application.
        base = WebApp.start(app, tmp.newFolder("var"), cfg);
    }

    @AfterClass
    public static void stop() throws Exception {
        WebApp.stop();
        server.stop();
    }

    @After
    public void release() throws IOException {
        // unset_use goes to both commands for every browser, so no session keeps a connection into
        // the next test.
        for (Browser b : browsers) {
            b.ftp("command=unset_use");
            b.run("ftphold", "command=unset_use");
        }
        browsers.clear();
    }

    static String connect(Browser b, String passwd) throws IOException {
        return b.ftp("command=set_use&host=" + host + "&user=shop&passwd=" + passwd);
    }

    @Test
    public void putsAFileAndGetsItBack() throws Exception {
        byte[] data = "line 1\r\nline 2\r\n\u00ff".getBytes("ISO-8859-1");
        Files.write(new File(app, "out.bin").toPath(), data);
        Browser b = new Browser();
        assertEquals("", connect(b, "secret"));
        assertEquals("", b.ftp("command=status"));
        assertEquals("", b.ftp("command=cd&remotefilename=/in"));
        assertEquals("", b.ftp("command=put&type=I&localfilename=out.bin&remotefilename=copy.bin"));
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        try (InputStream in = ((FileEntry) fs.getEntry("/in/copy.bin")).createInputStream()) {
            for (int c; (c = in.read()) != -1;)
                stored.write(c);
        }
        assertArrayEquals(data, stored.toByteArray());
        assertEquals("", b.ftp("command=get&type=I&localfilename=back.bin&remotefilename=/in/copy.bin"));
        assertArrayEquals(data, Files.readAllBytes(new File(app, "back.bin").toPath()));
        assertEquals("", b.ftp("command=unset_use"));
        // Once the connection is freed, status answers 9, as a request without a connection does.
        assertEquals("9", b.ftp("command=status"));
    }

    @Test
    public void holdsItsConnectionFromTheStart() throws Exception {
        Browser b = new Browser();
        // Checks connection number 0 of the held pool before the session takes it.
        assertEquals("", b.run("ftphold", "command=checkftp&ftp_nr=0"));
        assertEquals("", b.run("ftphold", "command=set_use"));
        assertEquals("", b.run("ftphold", "command=cd&remotefilename=/in"));
        Files.write(new File(app, "held.txt").toPath(), "held".getBytes("UTF-8"));
        assertEquals("", b.run("ftphold", "command=put&localfilename=held.txt&remotefilename=held.txt"));
        // "held" is 4 bytes.
        assertEquals(4, ((FileEntry) fs.getEntry("/in/held.txt")).getSize());
    }

    @Test
    public void answersTheErrorCodes() throws Exception {
        Browser b = new Browser();
        // no connection reserved for the session
        assertEquals("9", b.ftp("command=get&localfilename=x.txt&remotefilename=/in/x.txt"));
        // a failed login
        assertEquals("10", connect(b, "wrong"));
        assertEquals("", b.ftp("command=unset_use"));
        assertEquals("", connect(b, "secret"));
        // the session has its connection already; the other one of the two is taken for another session
        assertEquals("7", connect(b, "secret"));
        assertEquals("", connect(new Browser(), "secret"));
        assertEquals("8", connect(new Browser(), "secret"));
        // a missing remote file; a local file outside the application's folder
        assertEquals("9", b.ftp("command=get&localfilename=x.txt&remotefilename=/in/nothing.txt"));
        // A local path that climbs out of the application folder fails with 9 and writes nothing
        // beside the folder.
        assertEquals("9", b.ftp("command=get&localfilename=../x.txt&remotefilename=/in"));
        assertFalse(new File(app.getParentFile(), "x.txt").exists());
    }
}
