package dev.kit.appshell.mail.frame;

import dev.kit.appshell.mail.MailMessage;

/**
 * A mail form to send: the message and its settings (Mailer.sendForm).
 */
public interface EmailContainer {

    public MailMessage getOptions();

    public boolean isActive();

    public boolean isLocked();

    public boolean isChecked();

    public boolean isEnabled();

    public String getTitle();

    public String getViewName();

    public int getLimit();
}
