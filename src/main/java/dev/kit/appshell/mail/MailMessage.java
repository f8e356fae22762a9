/*
 * Carries one outgoing mail's fields between the send dialog and the sending code. Most fields are
 * plain values set by callers. bcc, attachments and priority have only getters in this class, and
 * signature has only a setter.
 */
package dev.kit.appshell.mail;

import java.util.ArrayList;
import java.util.List;

/**
 * A mail: recipients (separated), subject, text, attachments (files), priority.
 */
public class MailMessage {

	protected String to;
	protected String cc;
	protected String bcc;
	protected String from;
	protected String replyTo;
	protected String subject;
	protected String body;
	protected String signature;
	/**
	 * Never null: attachments are added through the live list that getAttachments returns.
	 */
	protected List attachments = new ArrayList();
	/**
	 * Starts at 3; nothing in this class changes it.
	 */
	protected int priority = 3;

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getCc() {
		return cc;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	public String getBcc() {
		return bcc;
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

	public void setReplyTo(String replyTo) {
		this.replyTo = replyTo;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public List getAttachments() {
		return attachments;
	}

	public int getPriority() {
		return priority;
	}
}
