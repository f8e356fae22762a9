package dev.kit.appshell.mail.frame;

import dev.kit.appshell.mail.MailMessage;

/**
 * A mail form to send: the message and its settings (Mailer.sendForm).
 */
public interface EmailContainer {

	MailMessage getOptions();

	boolean isActive();

	boolean isLocked();

	boolean isChecked();

	boolean isEnabled();

	String getTitle();

	String getViewName();

	int getLimit();
}
