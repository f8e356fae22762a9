package dev.kit.appshell.mail.frame;

import dev.kit.appshell.mail.MailConfig;
import dev.kit.appshell.mail.MailMessage;

public interface MailStateListener {

    public void mailSending(MailConfig config, MailMessage message, boolean sendIndividually, boolean asZipped,
                            boolean attachSig);

    public void mailProgress(int total, int current);

    public void mailSent(int count);

    public void mailFinished(boolean success);
}
