package dev.kit.appshell.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.net.ServerSocket;

import javax.mail.internet.ParseException;

import org.junit.Test;

public class MailerTest {

    /**
     * The text part's MIME type is hidden (empty): Transport.send fails while it prepares the message,
     * before any connection, and the local server receives nothing.
     */
    @Test
    public void sendStopsAtTheHiddenMimeType() throws Exception {
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        GreenMail server = new GreenMail(new ServerSetup(port, "127.0.0.1", "smtp"));
        server.start();
        try {
            MailConfig config = new MailConfig();
            config.setHost("127.0.0.1");
            config.setPort(String.valueOf(port));
            MailMessage message = new MailMessage();
            message.setTo("ann@example.com");
            message.setFrom("sales@example.com");
            message.setSubject("Your licence");
            message.setBody("Thank you.");
            try {
                new Mailer(config).send(message);
                fail("the text part has no MIME type");
            } catch (ParseException e) {
            }
            assertEquals(0, server.getReceivedMessages().length);
        } finally {
            server.stop();
        }
    }
}
