/*
 * Runs SendMail.main2 against an in-process Wiser SMTP server on a free loopback port and checks
 * the single message it receives. The port is passed through the system property smtp.test.port,
 * which TestPortTransport in this package reads as its default port. The finally block clears the
 * property and stops the server, so later tests see neither.
 */
package com.dornevan.webapp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import javax.mail.internet.MimeMessage;

import org.junit.Test;
import org.subethamail.wiser.Wiser;
import org.subethamail.wiser.WiserMessage;

public class SendMailTest {
    @Test
    public void main2SendsThroughTheSmtpHostGiven() throws Exception {
        // Binding to port 0 lets the system choose a free port; the socket is closed at once so
        // that Wiser can bind to that port.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        Wiser wiser = new Wiser();
        wiser.setHostname("127.0.0.1");
        wiser.getServer().setBindAddress(java.net.InetAddress.getByName("127.0.0.1"));
        wiser.setPort(port);
        wiser.start();
        System.setProperty("smtp.test.port", String.valueOf(port));
        try {
            SendMail.main2(new String[] { "-h", "127.0.0.1", "-r", "to@example.org", "-s", "Report",
                "-b", "all done", "-se", "from@example.org" });
            // Waits in 100 ms steps until a message arrives or 20 seconds pass, after which the
            // size check reports either case.
            long end = System.currentTimeMillis() + 20000;
            while (wiser.getMessages().isEmpty() && System.currentTimeMillis() < end)
                Thread.sleep(100);
            assertEquals(1, wiser.getMessages().size());
            WiserMessage wm = (WiserMessage) wiser.getMessages().get(0);
            assertEquals("to@example.org", wm.getEnvelopeReceiver());
            assertEquals("from@example.org", wm.getEnvelopeSender());
            MimeMessage m = wm.getMimeMessage();
            assertEquals("Report", m.getSubject());
            assertTrue(String.valueOf(m.getContent()).startsWith("all done"));
        } finally {
            System.clearProperty("smtp.test.port");
            wiser.stop();
        }
    }
}
