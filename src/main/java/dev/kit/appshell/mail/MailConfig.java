/*
 * Keeps SMTP settings in fields with defaults (empty host and user, port "25", timeout 30000) and
 * copies them from and to a Preferences node. load keeps the current value for any key missing
 * from the node. save skips null strings, so such keys keep whatever the node already held.
 * Setters exist only for the fields the settings dialog edits; tls, timeout, reply-to and
 * signature change only through load.
 */
package dev.kit.appshell.mail;

import java.util.prefs.Preferences;

/**
 * SMTP settings: server, port, account, TLS, timeout, sender and signature.
 */
public class MailConfig {

	protected String host = "";
	/**
	 * The port is kept as text, as typed in the settings dialog, and is not parsed in this class.
	 */
	protected String port = "25";
	protected String username = "";
	protected String password;
	protected boolean tls;
	protected int timeout = 30000;
	protected String from;
	protected String replyTo;
	protected String signature;

	public void load(Preferences p) {
		host = p.get("host", host);
		port = p.get("port", port);
		username = p.get("username", username);
		password = p.get("password", password);
		tls = p.getBoolean("tls", tls);
		timeout = p.getInt("timeout", timeout);
		from = p.get("from", from);
		replyTo = p.get("replyTo", replyTo);
		signature = p.get("signature", signature);
	}

	public void save(Preferences p) {
		put(p, "host", host);
		put(p, "port", port);
		put(p, "username", username);
		put(p, "password", password);
		p.putBoolean("tls", tls);
		p.putInt("timeout", timeout);
		put(p, "from", from);
		put(p, "replyTo", replyTo);
		put(p, "signature", signature);
	}

	/**
	 * Preferences.put throws NullPointerException on a null value, so null fields are not written.
	 */
	private static void put(Preferences p, String key, String value) {
		if (value != null) {
			p.put(key, value);
		}
	}

	public boolean isComplete() {
		// Only the host and sender are checked; the user and password may stay empty.
		return host.length() > 0 && from != null;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isTls() {
		return tls;
	}

	public int getTimeout() {
		return timeout;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getReplyTo() {
		return replyTo;
	}

	public String getSignature() {
		return signature;
	}
}
