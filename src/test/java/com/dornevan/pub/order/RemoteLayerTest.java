/*
 * Sends an order text through RemoteLayer.sendOrder to an in-memory FTP server, then checks the
 * stored file and the error replies. Before each test a fake Unix file system with one target
 * directory is built, along with a server that has one account. The server's control port is
 * chosen at start and forms the host:port string passed to sendOrder. After each test the server
 * is stopped so its port is freed.
 */
package com.dornevan.pub.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockftpserver.core.socket.ServerSocketFactory;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

/**
 * The order text sent by FTP to a server on 127.0.0.1.
 */
public class RemoteLayerTest {

    private FakeFtpServer server;
    private UnixFakeFileSystem fs;
    private String host;

    @Before
    public void start() {
        fs = new UnixFakeFileSystem();
        fs.add(new DirectoryEntry("/orders/K42"));
        server = ftpServer("shop", "secret", fs);
        // The control port was set to 0, so the real port is known only after start.
        host = "127.0.0.1:" + server.getServerControlPort();
    }

    /** A started FTP server on 127.0.0.1 at a free port, with that user and file system. */
    public static FakeFtpServer ftpServer(String user, String password, UnixFakeFileSystem fs) {
        FakeFtpServer server = new FakeFtpServer() {
            {
                serverSocketFactory = new ServerSocketFactory() {
                    public ServerSocket createServerSocket(int port) throws IOException {
                        return new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
                    }
                };
            }
        };
        // 0 lets the OS choose a free port.
        server.setServerControlPort(0);
        // Home directory "/" makes the directory paths the tests pass resolve from the fake file
        // system's root.
        server.addUserAccount(new UserAccount(user, password, "/"));
        server.setFileSystem(fs);
        server.start();
        return server;
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void uploadsTheOrderIntoTheDirectory() throws Exception {
        // "ok" is sendOrder's answer on success.
        assertEquals("ok", RemoteLayer.sendOrder(null, host, "shop", "secret", "1;4711;2\n", "/orders/K42"));
        List files = fs.listFiles("/orders/K42");
        assertEquals(1, files.size());
        FileEntry f = (FileEntry) files.get(0);
        // The file name is generated: "order", digits, ".txt".
        assertTrue(f.getName().matches("order[0-9]+\\.txt"));
        // "1;4711;2" is 8 characters, and the line end written as CR LF adds 2, giving 10.
        assertEquals(10, f.getSize()); // ASCII mode: the line ends as CR LF
    }

    @Test
    public void answersWithTheServersRefusal() throws Exception {
        // Refusals come back as the server's reply text rather than as exceptions: 530 for a wrong
        // password, 550 for a directory that doesn't exist.
        assertTrue(RemoteLayer.sendOrder(null, host, "shop", "wrong", "x", "").startsWith("530"));
        assertTrue(RemoteLayer.sendOrder(null, host, "shop", "secret", "x", "/nowhere").startsWith("550"));
        // The root still holds just one entry, so neither failed call created anything there.
        assertTrue(fs.listFiles("/").size() == 1);
    }
}
