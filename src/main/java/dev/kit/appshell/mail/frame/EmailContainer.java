package dev.kit.appshell.mail.frame;

import dev.kit.appshell.mail.MailMessage;

/**
 * A mail form to send: the message and its settings (Mailer.sendForm).
 */
public interface EmailContainer {

	MailMessage getMessage();

	boolean isSendIndividually();

	boolean isZipped();

	boolean isCopyToSender();

	boolean isFormatted();

	String getSummary();

	String getZipName();

	int getCompressionLevel();
}
