/*
 * Callbacks for one mail send: the start with its settings, progress as total and current, the
 * number sent, and the end with its outcome.
 */
package dev.kit.appshell.mail.frame;

import dev.kit.appshell.mail.MailConfig;
import dev.kit.appshell.mail.MailMessage;

public interface MailStateListener {

	void mailSending(MailConfig config, MailMessage message, boolean sendIndividually, boolean asZipped,
			boolean copyToSender);

	void mailProgress(int total, int current);

	void mailSent(int count);

	void mailFinished(boolean success);
}
