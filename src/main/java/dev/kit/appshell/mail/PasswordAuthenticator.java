/*
 * Answers JavaMail's login request with the owner's user name, read at request time, and the
 * password fixed at construction.
 */
package dev.kit.appshell.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

class PasswordAuthenticator extends Authenticator {

	final Mailer owner;
	final String password;

	PasswordAuthenticator(Mailer owner, String password) {
		this.owner = owner;
		this.password = password;
	}

	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(owner.getConfig().getUsername(), password);
	}
}
