/*
 * Tests a mailer built from a MailConfig. The first test starts a GreenMail SMTP server on a free
 * loopback port and expects a full send to throw a ParseException that is not an AddressException,
 * with nothing delivered. The second overrides sendToAllWithBody to record its arguments and
 * checks that send, sendToAll and sendToAllFlagged all forward sender, reply-to and subject in the
 * same positions.
 */
package dev.kit.appshell.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.mail.internet.AddressException;
import javax.mail.internet.ParseException;

import org.junit.Test;

public class MailerTest {

    /**
     * The text part's MIME type is hidden (empty): Transport.send fails while it prepares the message,
     * before any connection, and the local server receives nothing.
     */
    @Test
    public void sendStopsAtTheHiddenMimeType() throws Exception {
        // Port 0 lets the server choose a free port, which is read back from its SMTP service.
        GreenMail server = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp"));
        server.start();
        int port = server.getSmtp().getPort();
        try {
            MailConfig config = new MailConfig();
            config.setHost("127.0.0.1");
            config.setPort(String.valueOf(port));
            try {
                // The arguments follow sendToAllWithBody's order: to, cc, bcc, from, replyTo,
                // subject, text, html, attachments, priority, headers.
                new Mailer(config).sendToAllWithBody(new String[] {"ann@example.com"}, null, null, "sales@example.com",
                    null, "Your licence", "Thank you.", null, null, 1, null);
                fail("the text part has no MIME type");
            } catch (ParseException e) {
                // In JavaMail an AddressException is a ParseException, so this check rules out
                // address parsing as the cause.
                assertFalse("the addresses are parsed", e instanceof AddressException);
            }
            assertEquals(0, server.getReceivedMessages().length);
        } finally {
            // Stopping in finally frees the port even when the send or an assertion fails.
            server.stop();
        }
    }

    @Test
    public void eachWayOfSendingKeepsSenderReplyToAndSubjectInPlace() throws Exception {
        final List sent = new ArrayList();
        // Overriding the eleven-argument method captures what each entry point forwards, so no
        // server is needed.
        Mailer mailer = new Mailer(new MailConfig()) {
            public void sendToAllWithBody(String[] to, String[] cc, String[] bcc, String from, String replyTo,
                    String subject, String text, String html, List attachments, int priority, Map headers) {
                sent.add(from + "|" + replyTo + "|" + subject + "|" + text + "|" + html);
            }
        };
        MailMessage message = new MailMessage();
        message.setFrom("sales@example.com");
        message.setReplyTo("support@example.com");
        message.setSubject("Your licence");
        message.setBody("Thank you.");
        // send passes the body as text and null as html, and both sendToAll calls pass null where
        // the body would go, so their text and html are null.
        mailer.send(message);
        mailer.sendToAll(null, null, null, "sales@example.com", "support@example.com", "Your licence", null, 1);
        mailer.sendToAllFlagged(null, null, null, "sales@example.com", "support@example.com", "Your licence", null, 1, true);
        assertEquals("[sales@example.com|support@example.com|Your licence|Thank you.|null, "
            + "sales@example.com|support@example.com|Your licence|null|null, "
            + "sales@example.com|support@example.com|Your licence|null|null]", sent.toString());
    }
}
