/*
 * Answers mail-session login requests with the session's default user name from the request,
 * paired with the password given at construction.
 */
package com.jp.protection.priv.licensing;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

class CredentialAuthenticator
  extends Authenticator
{
  CredentialAuthenticator(LicenseMailer mailer, String password)
  {
    owner = mailer;
    this.password = password;
  }
  
  private final LicenseMailer owner;
  
  private final String password;
  
  protected PasswordAuthentication getPasswordAuthentication()
  {
    return new PasswordAuthentication(getDefaultUserName(), password);
  }
}
