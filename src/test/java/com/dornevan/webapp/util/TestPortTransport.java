package com.dornevan.webapp.util;

import com.sun.mail.smtp.SMTPTransport;

import javax.mail.Session;
import javax.mail.URLName;

/** JavaMail's SMTP transport with the default port taken from system property smtp.test.port. */
public class TestPortTransport extends SMTPTransport {
    public TestPortTransport(Session session, URLName urlname) {
        // Port 25 when the property is absent. false means plain SMTP, not SSL.
        super(session, urlname, "smtp", Integer.getInteger("smtp.test.port", 25).intValue(), false);
    }
}
