/*
 * Starts and stops throwaway MariaDB server processes for tests, and reaches them over JDBC and
 * through the command-line client. A caller picks a port with freePort, prepares a data directory
 * once with install, then builds an instance and calls start. start launches mariadbd and polls
 * the TCP port until it accepts connections, and stop ends that process. While the server runs,
 * exec sends semicolon-separated SQL over a root JDBC connection, and source feeds a script file
 * to the mariadb client. Helper commands write their combined output to a temporary log and throw
 * when they exit with a nonzero code.
 */
package com.dornevan.pub.customer;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

/**
 * MariaDB servers for the tests (Debian's mariadb-server): data directories made by
 * mariadb-install-db, servers on 127.0.0.1 at free ports, root without password.
 */
public class MariaDB {
    /**
     * The data directory; its parent also gets the server log named after it, e.g. dir "db1" logs
     * to "db1.log" beside it.
     */
    public final File dir;
    public final int port;
    /**
     * Stays null until start runs, which is why stop checks it.
     */
    private Process process;

    public MariaDB(File dir, int port) {
        this.dir = dir;
        this.port = port;
    }

    /**
     * Binding port 0 makes the OS pick an unused port; the number is read and the socket released
     * so the server can bind it.
     */
    public static int freePort() throws Exception {
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        return port;
    }

    /** A new data directory. */
    public static void install(File dir) throws Exception {
        // --no-defaults keeps the host's option files out of the setup, and normal root
        // authentication matches the password-less root login that connect uses.
        run(new ProcessBuilder("mariadb-install-db", "--no-defaults", "--datadir=" + dir.getAbsolutePath(),
            "--auth-root-authentication-method=normal", "--skip-test-db", "--innodb-log-file-size=4M"));
    }

    public MariaDB start() throws Exception {
        String d = dir.getAbsolutePath();
        // Socket and pid file live inside the data directory, so servers with different
        // directories don't share them; --user is the current account because the process runs
        // unprivileged.
        process = new ProcessBuilder("mariadbd", "--no-defaults", "--datadir=" + d, "--port=" + port,
            "--bind-address=127.0.0.1", "--socket=" + d + "/mysql.sock", "--pid-file=" + d + "/mysqld.pid",
            "--innodb-log-file-size=4M", "--user=" + System.getProperty("user.name"))
            .redirectErrorStream(true).redirectOutput(new File(dir.getParentFile(), dir.getName() + ".log")).start();
        // Polls every 100 ms for up to 30 seconds, and gives up early if the process has already
        // exited instead of waiting out the full timeout.
        for (long end = System.currentTimeMillis() + 30000; !answers(port); Thread.sleep(100))
            if (System.currentTimeMillis() > end || !process.isAlive())
                throw new IllegalStateException("mariadbd did not start on " + d);
        return this;
    }

    /**
     * destroy followed by waitFor, so the process has ended before the call returns.
     */
    public void stop() throws Exception {
        if (process != null) {
            process.destroy();
            process.waitFor();
        }
    }

    /**
     * True once something accepts a TCP connection on the loopback port; any exception, such as a
     * refused connection, counts as not answering.
     */
    public static boolean answers(int port) {
        try {
            new Socket("127.0.0.1", port).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public String url() {
        // The URL names no database, so statements must qualify tables with a schema or select one
        // first.
        return "jdbc:mysql://127.0.0.1:" + port + "/?databaseTerm=SCHEMA";
    }

    public Connection connect() throws Exception {
        return DriverManager.getConnection(url(), "root", "");
    }

    /** Runs the statements, separated by ";". */
    public void exec(String sql) throws Exception {
        // Each call opens its own connection and closes it in finally even when a statement fails;
        // the first failing statement stops the rest.
        Connection c = connect();
        try {
            Statement s = c.createStatement();
            // Empty pieces, e.g. after a trailing ";", are skipped.
            for (String q : sql.split(";"))
                if (q.trim().length() > 0)
                    s.execute(q);
        } finally {
            c.close();
        }
    }

    /** Runs the example application's script WEB-INF/db/<script> with the mariadb client, in the database if one is given. */
    public void source(String script, String database) throws Exception {
        // The positional database argument becomes the client's default schema; without it the
        // script has to choose one itself.
        ProcessBuilder pb = new ProcessBuilder("mariadb", "--no-defaults", "--host=127.0.0.1", "--port=" + port, "--user=root");
        if (database != null)
            pb.command().add(database);
        // The path is relative to the working directory, so this needs the project root as current
        // directory; the script becomes the client's standard input.
        run(pb.redirectInput(new File("src/main/webapp/WEB-INF/db/" + script)));
    }

    private static void run(ProcessBuilder pb) throws Exception {
        // Each run logs to a new temporary file, and the failure message carries only the command
        // line.
        Process p = pb.redirectErrorStream(true).redirectOutput(File.createTempFile("mariadb", ".log")).start();
        if (p.waitFor() != 0)
            throw new IllegalStateException(pb.command() + " failed");
    }
}
