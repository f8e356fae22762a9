/*
 * Reads the mail.* keys of the facade configuration on every call and caches nothing, so changes
 * to the shared Properties object show up at once.
 */
package com.jp.protection.priv.licensing;

import java.util.Properties;

/**
 * The facade's mail settings from its configuration (mail.* keys).
 */
public class MailSettings {

    public static int skipRest;

    protected Properties properties;

    public MailSettings(Properties properties) {
        this.properties = properties;
    }

    public String getSubject() {
        return properties.getProperty("mail.subject");
    }

    public String getBody() {
        return properties.getProperty("mail.body");
    }

    public String getCcRecipients() {
        return properties.getProperty("mail.cc");
    }

    public String getBccRecipients() {
        return properties.getProperty("mail.bcc");
    }

    public String getSenderAddress() {
        return properties.getProperty("mail.from");
    }

    public String getReplyTo() {
        return properties.getProperty("mail.replyTo");
    }

    public String getPassword() {
        return properties.getProperty("mail.password");
    }

    public String getHost() {
        return properties.getProperty("mail.host");
    }

    public String getPort() {
        return properties.getProperty("mail.port");
    }

    public boolean isConfigured() {
        // Only host and sender address are required; a missing port, password, subject or
        // recipient list doesn't make this false.
        return getHost() != null && getSenderAddress() != null;
    }

    public boolean isAuthEnabled() {
        // Boolean.valueOf gives true only for "true" in any letter case, so a missing or misspelt
        // mail.auth means no authentication.
        return Boolean.valueOf(properties.getProperty("mail.auth")).booleanValue();
    }

    public int getTimeout() {
        // A missing mail.timeout gives 30000; a non-numeric value throws NumberFormatException
        // from here.
        return Integer.parseInt(properties.getProperty("mail.timeout", "30000"));
    }
}
