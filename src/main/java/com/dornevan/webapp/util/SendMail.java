/*
 * Sends a plain-text email through an SMTP host with JavaMail, optionally with file attachments,
 * CC, BCC, a body charset and a request for a success delivery notice. Each static sendMail
 * overload starts a new thread. That thread builds an instance, sets the host and calls a
 * sendMessage overload, and it prints any exception instead of returning it. The sendMessage
 * overloads narrow down step by step. The single-file form wraps the file in an array, the
 * eleven-argument form splits comma lists and packs everything into a Map, and sendMessage(Map)
 * normalizes the map's loose value types, then builds and sends the SMTPMessage. The main methods
 * are drivers, and main2 builds the same Map from command-line flags.
 */
package com.dornevan.webapp.util;

import com.sun.mail.smtp.SMTPMessage;

import java.io.File;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.exolab.castor.util.CommandLineOptions;

public class SendMail {
    /**
     * Set by setMailHost and empty until then; only the eleven-argument sendMessage copies it into
     * the map, so a direct sendMessage(Map) call ignores it.
     */
    private String m_smtpHost = "";
    /**
     * Turned on by a "debug" value of "true" in sendMessage(Map) and never reset, so a reused
     * instance keeps JavaMail session tracing on for later messages.
     */
    private boolean debugging = false;
    /**
     * Both are set by the String constructor: m_clientHost is the string as given, and m_heloHost
     * is its prefix before the first '/'.
     */
    private String m_heloHost;
    private String m_clientHost;

    /**
     * Sends one fixed test message through the five-argument sendMail, with no attachment.
     */
    public static void main1(String args[]) {
	SendMail.sendMail("192.168.1.1",
	  "user1@mail.example","wiedervorlage","body","info@mail.example");
    }

    /**
     * Builds from command-line flags the Map that sendMail(Map) reads, then sends it on a
     * background thread.
     */
    public static void main2(String args[]) {
	PrintWriter out = new PrintWriter( System.out, true );
	CommandLineOptions opt = new CommandLineOptions();

	Map mailMap = new HashMap();

	opt.addFlag("h", "smarthost", "The SMTP-Server(Smarthost)", false );
	opt.addFlag("r", "recipient", "The Recipient", false );
	opt.addFlag("s", "subject", "The Subject", false );
	opt.addFlag("b", "body", "The Body", false );
	opt.addFlag("se", "sender", "The Sender", false);
	opt.addFlag("a", "attachment", "The Attachment", true);
	opt.addFlag("an", "attachmentName", "The Attachment Name", true);
	opt.addFlag("am", "attachmentMimetype", 
	  "The Attachment Mimetype", true);
	opt.addFlag("dbg", "", "The Debug Flag", true);
	opt.addFlag("encoding", "", "The Encoding( utf-8, iso8259-1 etc.)", true);
	Properties argsProps = opt.getOptions( args );

	// - SMARTHOST
	String smtpHost = argsProps.getProperty("h");
	// If any of the five required values (host, recipient, subject, body, sender) is absent, this
	// prints the help text and returns, so nothing is sent.
	if (smtpHost==null) {
	    opt.printHelp( out );
	    out.flush();
	    return;
	} else {
	    mailMap.put("smtphost",smtpHost);
	}
	

	// - RECIPIENT
	String recipient = argsProps.getProperty("r");
	if (recipient==null) {
	    opt.printHelp( out );
	    out.flush();
	    return;
	} else {
	    // The recipient stays one String even if it holds commas, so sendMessage(Map) makes a
	    // single InternetAddress from it; only the eleven-argument sendMessage splits such a list.
	    mailMap.put("recipients",recipient);
	}
	

	// - SUBJECT
	String subject = argsProps.getProperty("s");
	if (subject==null) {
	    opt.printHelp( out );
	    out.flush();
	    return;
	} else {
	    mailMap.put( "subject", subject );
	}
	

	// - BODY
	String body = argsProps.getProperty("b");
	if (body==null) {
	    opt.printHelp( out );
	    out.flush();
	    return;
	} else {
	    mailMap.put( "body", body );
	}
	

	// - SENDER
	String sender = argsProps.getProperty("se");
	if (sender==null) {
	    opt.printHelp( out );
	    out.flush();
	    return;
	} else {
	    mailMap.put( "sender", sender );
	}
	

	// - ATTACHMENT
	String attachment = argsProps.getProperty("a");
	if (attachment!=null) {
	    // Stored as a path string, which sendMessage(Map) turns into a one-element File array;
	    // name and MIME type likewise stay single strings and are not split on commas.
	    mailMap.put( "attachment", attachment );
	}
	

	// - ATTACHMENT Name
	String aname = argsProps.getProperty("an");
	if (aname!=null) {
	    mailMap.put( "aname", aname );
	}
	

	// - ATTACHMENT Mimetype
	String mimetype = argsProps.getProperty("am");
	if (mimetype!=null) {
	    mailMap.put( "mimetype", mimetype );
	}

	// = DEBUG
	if (argsProps.getProperty("dbg")!=null) {
	    // Any -dbg value leads here, because sendMessage(Map) tests only for the exact string
	    // "true".
	    mailMap.put("debug","true");
	}

	// = ENCODING
	String encoding = argsProps.getProperty("encoding");
	if (encoding != null) {
	    mailMap.put( "encoding", encoding );
	}
	
	// Returns at once; the send runs on another thread and failures are only printed.
	SendMail.sendMail( mailMap );
    }

    /**
     * Drives the twelve-argument overload with no attachments, CC or BCC, and with a Cp1252 body
     * charset.
     */
    public static void main(String args[]) {
	String body = "body mit \ufffd,\ufffd,\ufffd";
	SendMail.sendMail( "mailhost.example", "recipient@customer.example", "test", body, 
	"user2@mail.example", null, null, null, null, null, false, "Cp1252");

    }

    /**
     * The thread reads p only when it runs, so the caller must not change or reuse the map after
     * this call; sendMessage(Map) takes the host from the map's "smtphost" entry itself.
     */
    public static void sendMail(final Map p) {
	Runnable run = new Runnable() {
	    public void run() {
		try {
		    String smtpHost = (String) p.get("smtphost");
		    
		    // The no-argument constructor looks up the local host and may throw
		    // UnknownHostException, which is caught below like any send failure.
		    SendMail sendMail = new SendMail();
		    sendMail.setMailHost(smtpHost);
		    sendMail.sendMessage(p);
		} catch (Exception ex) {
		    System.out.println("*** SMTP Exception: "+ex.getMessage());
		    ex.printStackTrace();
		}
	    }	        
	};
	Thread th = new Thread(run);
	th.start();
    }


    /**
     * Sends a message without an attachment by delegating with a null file, name and MIME type.
     */
    public static void sendMail(final String host, final String recipient,
      final String subject, final String body, final String sender) {
	sendMail(host,recipient,subject,body,sender,null,null,null);
    }

    public static void sendMail(final String host, final String recipient, 
      final String subject, final String body, final String sender,
      final File attachment, final String aname, final String mimetype) {

	// Returns before the message is sent, and the thread only writes out exceptions, so the caller
	// cannot learn the outcome.
	Runnable run = new Runnable() {
	    public void run() {
		try {
		    SendMail sendMail = new SendMail();
		    sendMail.setMailHost(host);
		    sendMail.sendMessage(sender,recipient,subject,body,
		      attachment,aname,mimetype);
		} catch (Exception ex) {
		    System.out.println("*** SMTP Exception: "+ex.getMessage());
		    ex.printStackTrace();
		}
	    }	        
	};
	Thread th = new Thread(run);
	th.start();
    }

    /**
     * Only this overload reaches cc, bcc, notifySuccess and encoding; aname and mimetype may be
     * comma-separated lists matched by position to the attachment array.
     */
    public static void sendMail(final String host, final String recipient, 
      final String subject, final String body, final String sender,
      final File attachment[], final String aname, final String mimetype, 
      final String cc, final String bcc, final boolean notifySuccess,
      final String encoding) {
      
	Runnable run = new Runnable() {
	    public void run() {
		try {
		    SendMail sendMail = new SendMail();
		    sendMail.setMailHost(host);
		    sendMail.sendMessage(sender,recipient,subject,body,
		      attachment,aname,mimetype,cc,bcc,notifySuccess,encoding);
		} catch (Exception ex) {
		    System.out.println("*** SMTP Exception: "+ex.getMessage());
		    // Unlike the other two threaded overloads, this sends the stack trace to standard
		    // output rather than standard error.
		    ex.printStackTrace(System.out);
		}
	    }	        
	};
	Thread th = new Thread(run);
	th.start();
    }


    /**
     * clientHost must contain '/', else substring(0, -1) throws StringIndexOutOfBoundsException;
     * for the "name/address" form that InetAddress prints, the prefix is the name.
     */
    public SendMail(String clientHost) {
        int i;

	m_clientHost = clientHost;
	
	i = m_clientHost.indexOf("/");
	m_heloHost = m_clientHost.substring(0,i);
    }

    public SendMail() throws UnknownHostException {
        // InetAddress.toString() yields "hostname/literal-address", which meets the '/'
        // requirement above.
        this(InetAddress.getLocalHost().toString());
    }

    /**
     * A null attachment stays a null array, so the message goes out as a single plain-text part
     * and not as multipart.
     */
    public void sendMessage(String sender,String recipient,String subject, 
      String body, File attachment,String aname, String mimetype) 
      throws Exception 
    {
	File attach[] = null;
	
	if (attachment != null) {
	    attach = new File[1];
	    attach[0] = attachment;
	}
        sendMessage(sender,recipient,subject,body,attach,aname,mimetype,
	  null,null,false,null);
    }

    /**
     * recipient must be non-null, since indexOf is called on it.
     */
    public void sendMessage(String sender,String recipient,String subject, 
      String body, File attachment[],String aname, String mimetype,
      String cc, String bcc, boolean notifySuccess,String encoding) 
      throws Exception 
    {

	HashMap p = new HashMap();

	p.put( "sender", sender );
	
	// Commas split the list, e.g. "a@x,b@y" gives {"a@x","b@y"}; StringTokenizer drops empty
	// tokens and keeps any surrounding spaces.
	if (recipient.indexOf(',') != -1) {
	    StringTokenizer tok = new StringTokenizer(recipient,",");
	    String recv[] = new String[tok.countTokens()];
	    int i = 0;
	    while (tok.hasMoreTokens()) {
		recv[i] = tok.nextToken();
		i++;
	    }
	    p.put("recipients",recv);
	} else {
	    p.put( "recipients", recipient );
	}
	
	p.put( "subject", subject );
	p.put( "body", body );
	p.put( "attachment", attachment );
	
	// Names and MIME types are split the same way and later matched to attachments by index, so
	// "a.pdf,,b.png" yields only two names and "b.png" goes to the second file instead of the
	// third.
	if ((aname != null) && (aname.indexOf(',') != -1)) {
	    StringTokenizer tok2 = new StringTokenizer(aname,",");
	    String an[] = new String[tok2.countTokens()];
	    int i = 0;
	    while (tok2.hasMoreTokens()) {
		an[i] = tok2.nextToken();
		i++;
	    }
	    p.put("aname",an);
	} else {
	    p.put( "aname", aname );
	}

	if ((mimetype != null) && (mimetype.indexOf(',') != -1)) {
	    StringTokenizer tok2 = new StringTokenizer(mimetype,",");
	    String mt[] = new String[tok2.countTokens()];
	    int i = 0;
	    while (tok2.hasMoreTokens()) {
		mt[i] = tok2.nextToken();
		i++;
	    }
	    p.put("mimetype",mt);
	} else {
	    p.put( "mimetype", mimetype );
	}
	// The host comes from setMailHost, and sendMessage(Map) reads it from this entry.
	p.put( "smtphost", m_smtpHost );
	// cc and bcc stay raw strings; sendMessage(Map) passes them to setRecipients, which parses
	// them as comma-separated address lists.
	p.put( "cc", cc );
	p.put( "bcc", bcc );
	p.put( "notify_success", new Boolean( notifySuccess ) );
	p.put( "encoding", encoding );
        sendMessage( p );
    }

    /**
     * Takes loose value types, so both the command-line path (plain strings) and the
     * eleven-argument path (arrays) can use it; keys that are not set read as null.
     */
    public void sendMessage( Map p ) throws Exception {

        String sender = (String) p.get("sender");
        
        Object oRecipients = p.get("recipients");
        InternetAddress recipient[];
        // A String[] gives one address per entry, and a single String becomes exactly one
        // InternetAddress.
        if (oRecipients instanceof String[]) {
	    recipient = new InternetAddress[((String[]) oRecipients).length];
	    for (int i = 0; i < ((String[]) oRecipients).length; i++) {
                recipient[i] = new InternetAddress(((String[]) oRecipients)[i]);
	    }
        } else {
	    recipient = new InternetAddress[1];
	    recipient[0] = new InternetAddress( (String) oRecipients );
        }

        String subject = (String) p.get("subject");
        String body = (String) p.get("body");

        // The attachment may be null, a File[], a String[] of paths, one path or one File; any
        // other type fails the final cast with ClassCastException.
        Object oAttachment = p.get("attachment");
        File attachment[];
        if (oAttachment == null) {
            attachment = null;
        } else if (oAttachment instanceof File[]) {
	    attachment = (File[]) oAttachment; 
	} else if (oAttachment instanceof String[]) {
	    attachment = new File[((String[]) oAttachment).length];
            for (int i = 0; i < ((String[]) oAttachment).length; i++) {
	        attachment[i] = new File(((String[]) oAttachment)[i]);
	    }
        } else if (oAttachment instanceof String) {
	    attachment = new File[1];
	    attachment[0] = new File( (String) oAttachment );
        } else {
	    attachment = new File[1];
	    attachment[0] = (File) oAttachment;
        }

        // Names and MIME types accept either a single String or a String[]; a single value is
        // wrapped into a one-element array.
        Object oAname = p.get("aname");
        String aname[];
        if (oAname == null) {
            aname = null;
        } else if (oAname instanceof String[]) {
            aname = (String[]) oAname;
	} else {
            aname = new String[1];
            aname[0] = (String) oAname;
	}

        Object oMime = p.get("mimetype");
        String mimetype[];
        if (oMime == null) {
            mimetype = null;
        } else if (oMime instanceof String[]) {
            mimetype = (String[]) oMime;
	} else {
            mimetype = new String[1];
            mimetype[0] = (String) oMime;
	}

	String cc = (String) p.get("cc");
	String bcc = (String) p.get("bcc");
	Boolean notifySuccess = (Boolean) p.get("notify_success");
	String encoding = (String) p.get("encoding");

	String debug = (String) p.get("debug");

	if (debug != null && debug.equals("true")) {
	    debugging = true;
	}

        // smtphost must be non-null, because Properties rejects null values with
        // NullPointerException.
        String smtpHost = (String) p.get("smtphost");

        Properties props = new Properties();
        props.put("mail.smtp.host", smtpHost);
        // Each call builds its own session with no Authenticator.
        Session session = Session.getInstance(props, null);
        session.setDebug(debugging);

        SMTPMessage message = new SMTPMessage(session);
        message.addHeader("X-Mailer","webapp-mailer");

        message.setFrom(new InternetAddress(sender));
        message.setRecipients(Message.RecipientType.TO, recipient);
	
	if (cc != null) {
	    message.setRecipients(Message.RecipientType.CC,cc);
	}
	if (bcc != null) {
	    message.setRecipients(Message.RecipientType.BCC,bcc);
	}

	if ((notifySuccess != null) && notifySuccess.booleanValue()) {
	    // request a delivery status notification on success
	    message.setNotifyOptions(0x001); 
	}

        message.setSubject(subject);

        // With attachments the body becomes the first part of a multipart message; without them
        // the message itself carries the text.
        if (attachment != null) {
            MimeBodyPart mp = new MimeBodyPart();

	    // setText with a charset labels the part text/plain with that charset; without one the
	    // content is set as text/plain with no charset given.
	    if (encoding != null) {
		mp.setText(body, encoding);
            } else {
		mp.setContent(body,"text/plain");
	    }
	    // The transfer encoding is fixed to quoted-printable, whatever the charset.
	    mp.setHeader("Content-Transfer-Encoding","quoted-printable");

            Multipart mp2 = new MimeMultipart();
            mp2.addBodyPart(mp);

            // i runs over the whole array, null slots included, so aname[i] and mimetype[i] stay
            // tied to attachment[i]; e.g. files {f1, null, f3} with names {"a","b","c"} give parts
            // named "a" and "c".
            for (int i=0;i < attachment.length;i++) {
                if (attachment[i] != null) {
                    mp = new MimeBodyPart();
                    FileDataSource fds = new FileDataSource(attachment[i]);
                    mp.setDataHandler(new DataHandler(fds));
		    mp.setHeader("Content-Transfer-Encoding","base64");
                    // A missing name falls back to the file's own name; e.g. names {"r.pdf"} for
                    // two files leave the second under its file name.
                    if ((aname != null) && (i < aname.length)) {
                        mp.setFileName(aname[i]);
                    } else {
                        mp.setFileName(attachment[i].getName());
		    }
                    // Without a MIME type the part keeps the content type the FileDataSource
                    // reports.
                    if ((mimetype != null) && (i < mimetype.length)) {
                        mp.setHeader("Content-Type",mimetype[i]);
		    }
                    mp2.addBodyPart(mp);
                }
            }
            message.setContent(mp2);
            message.setSentDate(new Date());
        } else {
            if (encoding != null) {
		message.setText(body, encoding);
            }  else {
		message.setContent(body,"text/plain");
	    }
	    message.setHeader("Content-Transfer-Encoding","quoted-printable");
            message.setSentDate(new Date());
	}

	// Transport.send connects to the session's mail.smtp.host and throws on failure; the exception
	// reaches the caller, or the catch inside a threaded sendMail.
	Transport.send(message);
    }

    public void setMailHost(String host) {
	m_smtpHost = host;
    }
}
