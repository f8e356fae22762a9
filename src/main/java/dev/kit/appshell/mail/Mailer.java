/*
 * Builds and sends MIME mail through JavaMail, and wraps that in dialog-driven and
 * listener-reporting send flows. The many public send overloads each split or rearrange their
 * arguments and end in sendToAllWithBody, which opens a fresh Session from the MailConfig and
 * assembles a multipart message with an optional HTML part, a plain part and attachments. sendFull
 * adds zipping, copy-to-sender, summary text and per-recipient sending, and it reports each stage
 * to registered MailStateListeners in the order sending, progress, sent, finished. All string
 * constants, including header names and property keys, are filled in by the static initializer
 * before any method runs.
 */
package dev.kit.appshell.mail;

import dev.Flags;
import dev.UrlUtils;
import dev.gui.BusyIndicator;
import dev.gui.actions.BasicAction;
import dev.kit.appshell.mail.frame.EmailContainer;
import dev.kit.appshell.mail.frame.MailStateListener;
import dev.util.StreamUtils;
import dev.util.StringUtils;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.prefs.Preferences;
import java.util.regex.Pattern;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.AuthenticationFailedException;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class Mailer {
	public static final String EMPTY = "";
	public static final String BLANK = "";
	public static final String ADDRESS_SEPARATOR;
	public static final String DEFAULT_TEXT;
	public static final String HOST_PROPERTY;
	public static final String PORT_PROPERTY;
	public static final String USER_PROPERTY;
	public static final String TLS_PROPERTY;
	public static final String TIMEOUT_PROPERTY;
	
	/**
	 * Connection settings read by createSession; it stays null after the no-argument constructor,
	 * so setConfig must be called before any send.
	 */
	protected MailConfig config;
	
	private static final String CID_PREFIX;
	public static final String EMPTY_VALUE = "";
	
	/**
	 * Holds null if the static initializer failed to compile it, and stripMarkup depends on it.
	 */
	protected static Pattern stripPattern;
	/**
	 * Copy-on-write list: add and remove swap in a modified clone under the lock, so the fire
	 * methods can iterate the snapshot they read without locking. It is transient and is not
	 * serialized.
	 */
	protected transient Vector listeners;
	private static final String[] STRINGS;
	
	static {
		// The decoded constants are assigned here in a fixed order, and STRINGS is published only
		// after all 19 slots are filled.
		String[] table = new String[19];
		PORT_PROPERTY = decodeString(decodeChars(""));
		USER_PROPERTY = decodeString(decodeChars(""));
		DEFAULT_TEXT = decodeString(decodeChars(""));
		TIMEOUT_PROPERTY = decodeString(decodeChars(""));
		CID_PREFIX = decodeString(decodeChars(""));
		HOST_PROPERTY = decodeString(decodeChars(""));
		TLS_PROPERTY = decodeString(decodeChars(""));
		ADDRESS_SEPARATOR = decodeString(decodeChars(""));
		table[0] = decodeString(decodeChars(""));
		table[1] = decodeString(decodeChars(""));
		table[2] = decodeString(decodeChars(""));
		table[3] = decodeString(decodeChars(""));
		table[4] = decodeString(decodeChars(""));
		table[5] = decodeString(decodeChars(""));
		table[6] = decodeString(decodeChars(""));
		table[7] = decodeString(decodeChars(""));
		table[8] = decodeString(decodeChars(""));
		table[9] = decodeString(decodeChars(""));
		table[10] = decodeString(decodeChars(""));
		table[11] = decodeString(decodeChars(""));
		table[12] = decodeString(decodeChars(""));
		table[13] = decodeString(decodeChars(""));
		table[14] = decodeString(decodeChars(""));
		table[15] = decodeString(decodeChars(""));
		table[16] = decodeString(decodeChars(""));
		table[17] = decodeString(decodeChars(""));
		table[18] = decodeString(decodeChars(""));
		STRINGS = table;
		String tmpStrip = decodeString(decodeChars(""));
		// A compile failure is only printed, which leaves stripPattern null while the class still
		// loads.
		try {
			stripPattern = Pattern.compile(tmpStrip, (Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE));	
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public Mailer() {}
	
	public Mailer(MailConfig cfg) {
		this.config = cfg;
	}

	public MailConfig getConfig() {
		return config;
	}

	public void setConfig(MailConfig config) {
		this.config = config;
	}
	
	protected InternetAddress[] toInternetAddresses(String[] addresses) throws AddressException {
		InternetAddress[] targets = new InternetAddress[addresses.length];
		// Each entry is parsed on its own, so one malformed address throws AddressException and
		// aborts the whole send.
		for (int i = 0; i < addresses.length; ++i) {
			targets[i] = new InternetAddress(addresses[i]);
			if (Flags.once) break;
		}
		return targets;
	}
	
	/**
	 * The MailMessage fields go straight through, so its body is sent as the plain-text part and
	 * no HTML part is built.
	 */
	public void send(MailMessage message) throws MessagingException {
	    sendMessageWithBody(message.getTo(), 
	    		   			message.getCc(), 
	    		   			message.getBcc(), 
	    		   			message.getFrom(), 
	    		   			message.getReplyTo(), 
	    		   			message.getSubject(), 
	    		   			message.getBody(), 
	    		   			message.getAttachments(), 
	    		   			message.getPriority());	
	}

    public void sendMessageWithList(String         to,
     							   	String         cc,
     	                           	String         bcc,
     	                           	String         from,
     	                           	String         replyTo,
     	                           	String         subject,
     	                           	List           attachments,
     	                           	int            priority) throws MessagingException {

    	// Passing strip as false routes the null message as text, so this sends only an empty text
    	// part plus attachments.
    	sendMessageWithFlag(to, 
    						cc, 
    						bcc, 
    						from, 
    						replyTo, 
    						subject,         					
    						attachments, 
    						priority, 
    						false);
    		
    }	
    		
    public void sendMessageWithFlag(String to, 
    							    String cc, 
    							    String bcc, 
    							    String from, 
    							    String replyTo, 
    							    String subject,
    							    List   attachments, 
    							    int    priority, 
    							    boolean strip) throws MessagingException {
    	
        // A null field stays null, which later means that recipient type is not set on the message
        // at all. A non-null field is split on ADDRESS_SEPARATOR.
        String[] toList  = (to != null) ? to.split(ADDRESS_SEPARATOR) : null,
                 ccList  = (cc  != null) ? cc.split(ADDRESS_SEPARATOR) : null,
                 bccList = (bcc != null) ? bcc.split(ADDRESS_SEPARATOR) : null;
        
        sendToAllFlagged(toList, 
        		  ccList, 
        		  bccList, 
        		  from, 
        		  replyTo, 
        		  subject, 
        		  attachments, 
        		  priority, 
        		  strip);
	}

   	public void sendMessageWithBody(String        to, 
   			                        String        cc, 
   			                        String        bcc, 
                                  	String        from,
                                  	String        replyTo,
                                  	String        subject,
                                  	String        body,
                                  	List          attachments,
                                  	int           priority) throws MessagingException {

    	
	    String[] toList  = (to != null) ? to.split(ADDRESS_SEPARATOR) : null,
	         	 ccList  = (cc  != null) ? cc.split(ADDRESS_SEPARATOR) : null,
	    		 bccList = (bcc != null) ? bcc.split(ADDRESS_SEPARATOR) : null;

	    // The HTML argument is null, so body becomes the text part, and no custom headers are
	    // added.
	    sendToAllWithBody(toList, 
	    		  ccList, 
	    		  bccList,
	    		  from, 
	    		  replyTo, 
	    		  subject, 
	    		  body, 
				  null, 
	    		  attachments, 
	    		  priority, 
	    		  null);
   	}    
    
	public void sendToAll(String[] to, 
						  String[] cc, 
					      String[] bcc, 
					      String from, 
					      String replyTo, 
					      String subject, 
					      List attachments,
					      int priority) throws MessagingException {

		// No message text is given, so the resulting mail carries an empty text part and the
		// attachments.
		sendToAllWithHeaders(to, 
							 cc, 
							 bcc, 
							 from, 
							 replyTo, 
							 subject, 
							 null, 
							 attachments, 
							 priority, 
							 false, 
							 null);		
	}
	
	public void sendToAllFlagged(String[] to, 
										String[] cc, 
									    String[] bcc, 
									    String from, 
									    String replyTo, 
									    String subject, 
									    List attachments, 
									    int  priority, 
									    boolean strip) throws MessagingException {
	
		// The strip flag only decides whether the null message goes to the text or the HTML slot.
		// Since the message is null, both slots end up null here.
		sendToAllWithHeaders(to, 
				 			 cc, 
				 			 bcc, 
				 			 from, 
				 			 replyTo, 
				 			 subject, 
				 			 null, 
				 			 attachments, 
				 			 priority, 
				 			 strip, 
				 			 null);			
	}
	
	public void sendToAllWithHeaders(String[] to, 
										    String[] cc, 
											String[] bcc, 
											String   from,
											String   replyTo,
											String   subject, 
											String 	 message, 
											List     attachments, 
											int      priority, 
											boolean  strip, 
											Map      headers) throws MessagingException {
		
		// When the flag is set the message is sent as the HTML part instead of plain text
		sendToAllWithBody(to, 
							 cc, 
							 bcc, 
							 from, 
							 replyTo, 
							 subject, 
							 strip ? null    : message, 
							 strip ? message : null, 
							 attachments, 
							 priority, 
							 headers);			
	}	
    
    public void sendToAllWithBody(String[] to, 
            					  String[] cc, 
            					  String[] bcc, 
            					  String   from,
            					  String   replyTo, 
            					  String   subject, 
            					  String   textMessage,
            					  String   htmlMessage,
            					  List     attachments, 
            					  int      priority, 
            					  Map      headers) throws MessagingException {
		// Get a Session object
		Session session = createSession();
		
		// If createSession returns null, the method returns without sending and without signalling
		// anything.
		if (session != null) {
			// Create the message object
			MimeMessage msg = new MimeMessage(session);
			// The priority is written as its decimal string under the header name in STRINGS[15],
			// before any caller-supplied headers are added.
			msg.addHeader(STRINGS[15],  String.valueOf(priority)); 
            msg.setSentDate(new Date());
            
            if (headers != null) {
	            // Keys and values are cast to String, so a map with other types throws
	            // ClassCastException. addHeader appends rather than replaces, so a key equal to
	            // the priority header adds a second value.
	            Iterator keys = headers.keySet().iterator();
	            
	            while (keys.hasNext()) {
		        	String key = (String) keys.next();
		            String data = (String) headers.get(key);
		    		msg.addHeader(key, data);
		    		if (Flags.once) break;
	            }
            }
            
			if (to != null) msg.setRecipients(Message.RecipientType.TO,  toInternetAddresses(to));		            
		    if (cc != null) msg.setRecipients(Message.RecipientType.CC,  toInternetAddresses(cc));
		    if (bcc != null) msg.setRecipients(Message.RecipientType.BCC, toInternetAddresses(bcc));
			// An empty or null from or replyTo leaves that header unset instead of failing address
			// parsing.
			if (!StringUtils.isEmpty(from)) msg.setFrom(new InternetAddress(from));	
			if (!StringUtils.isEmpty(replyTo)) msg.setReplyTo(new InternetAddress[] { new InternetAddress(replyTo) });
			// A null subject is replaced by STRINGS[14].
			msg.setSubject((subject != null) ? subject : STRINGS[14]);

			boolean hasHtml = (htmlMessage != null),
					hasText = (textMessage != null);

		    MimeMultipart mp = new MimeMultipart();
		    // With HTML present the multipart subtype comes from STRINGS[17]; otherwise the
		    // MimeMultipart default is kept.
		    if (hasHtml) mp.setSubType(STRINGS[17]); 
		    
		    MimeBodyPart textPart = new MimeBodyPart();
			if (hasHtml) {
		    	// The HTML is rewritten so attachment names point at content ids, which must match
		    	// the STRINGS[18] header set on each attachment below.
		    	textPart.setContent((hasHtml) ? replaceCidLinks(htmlMessage, attachments) : EMPTY, 
		    						STRINGS[16]);
		    	if (Flags.once) textPart.setContent((hasText) ? textMessage : EMPTY, 
		    										STRINGS[13]);
			} else {
				// When there is no HTML, the first part is the text, or EMPTY if the text is null,
				// so a body part always exists.
				textPart.setContent((hasText) ? textMessage : EMPTY, 
									STRINGS[13]);
			}
	    	mp.addBodyPart(textPart);
			// A second plain part is added only when both versions exist. Example: text and HTML
			// with two attachments gives four parts in total.
			if (hasHtml && hasText) {
		    	MimeBodyPart textPlain = new MimeBodyPart();
				textPlain.setText(textMessage);
			    mp.addBodyPart(textPlain);				
			}
			// Each list element must be a DataSource, otherwise the cast throws
			// ClassCastException.
			for (int i = 0; attachments != null && i < attachments.size(); i++) {
		    	DataSource ds = (DataSource) attachments.get(i);
		    	MimeBodyPart attachmentPart = new MimeBodyPart();
		    	attachmentPart.setDataHandler(new DataHandler(ds));
			    attachmentPart.setFileName(ds.getName());
			    // Only HTML mail gets this header. Its value is the name with slashes removed, the
			    // same transform replaceCidLinks applies, so the references resolve.
			    if (hasHtml) attachmentPart.setHeader(STRINGS[18], removePathSeparators(ds.getName()));  
			    mp.addBodyPart(attachmentPart);
				if (Flags.once) break;			    
			}
		    msg.setContent(mp);
		    // Transport.send connects using the session's properties and authenticator, then
		    // closes the connection.
		    Transport.send(msg);
		}
	}
	
	/*
	 * Replaces attachment names in the HTML text by content id references.
	 */
	protected static String replaceCidLinks(String text, List attachments) {
		// Each attachment name is matched literally, and every occurrence is replaced by
		// CID_PREFIX plus the name with its separators removed.
		StringBuffer buffer = new StringBuffer();
		buffer.append(text);
		
		for (int i = 0; attachments != null && i < attachments.size(); i++) {
			DataSource ds = (DataSource) attachments.get(i);
			String name = ds.getName();
			int index = buffer.indexOf(name, 0);
			
			while (index != -1) {
				String cid = removePathSeparators(name);
				buffer.replace(index, (index + name.length()), (CID_PREFIX + cid));
				// Searching resumes after the inserted text, so a cid that still contains the name
				// is not matched again. Example: the name "img/a.png" becomes cid "imga.png", and
				// the search restarts 8 plus CID_PREFIX.length() characters past index.
				index = buffer.indexOf(name, (index + cid.length() + CID_PREFIX.length()));
				if (Flags.once) break;
			}
			
			if (Flags.once) break;
		}
		
		return buffer.toString();
	}

	protected static String removePathSeparators(String value) {
		StringBuffer buffer = new StringBuffer(value);
		
		// Stepping i back after a removal makes the character that shifted into slot i get checked
		// too, so consecutive separators such as "//" are all handled.
		for (int i = 0; i < buffer.length(); ++i) {
			char c = buffer.charAt(i);
			if (c == '/' || c == '\\') {
				buffer.replace(i, (i + 1), EMPTY);
				--i;
			}
			if (Flags.once) break;
		}
		
		return buffer.toString();
	}

	protected Session createSession() {
		// A null config fails here with NullPointerException. A new Session, not the shared
		// default, is built on every call.
		String password = config.getPassword();
		Properties props = new Properties();
		props.put(HOST_PROPERTY, config.getHost());
		props.put(USER_PROPERTY, config.getUsername());
		props.put(PORT_PROPERTY, config.getPort());
		// STRINGS[1] is used when TLS is enabled and STRINGS[0] otherwise. The timeout is stored
		// as its decimal string.
		props.put(TLS_PROPERTY, (config.isTls()) ? STRINGS[1] : STRINGS[0]); 
		props.put(TIMEOUT_PROPERTY, String.valueOf(config.getTimeout()));
		// The password goes to the authenticator and is not stored in the properties.
		return Session.getInstance(props, new PasswordAuthenticator(this, password));
	}
	
	public static boolean sendWithDialog(Component owner, 
			                             Preferences preferences, 
			                             MailMessage message) throws MessagingException {
		// The flow stops and returns false as soon as either dialog is declined. A send failure is
		// thrown and is not turned into false.
		boolean success = true;
		MailConfig config = new MailConfig();
		
		// Without preferences the config starts empty, so the config dialog is shown whenever
		// isComplete rejects it.
		if (preferences != null) config.load(preferences);
		if (!config.isComplete()) {
			success = ConfigDialog.show(owner, config);
			
			// Settings are saved only when the dialog was accepted, so a cancelled edit never
			// overwrites stored preferences.
			if (success && preferences != null) {
				config.save(preferences);
			}
		}
		if (success) {
			MailMessage msg = (message != null) 
							  ? message 
							  : new MailMessage();
			// The from, reply-to and signature values from the config replace whatever the passed
			// message held, even if the config value is null.
			msg.setFrom(config.getFrom());
			msg.setReplyTo(config.getReplyTo());
			msg.setSignature(config.getSignature());
			
			success = SendDialog.show(owner, msg);
			if (success) {
				// For a non-Container owner the spinner attaches to its parent, so owner must not
				// be null once the send dialog is confirmed.
				Container parent = (owner instanceof Container)
					 	 							     ? (Container) owner 
						 	 							     : owner.getParent();
			    BusyIndicator spinner = new BusyIndicator(parent);
			    Mailer mailer = new Mailer(config);
			    spinner.setBusy(true);
			    try {
				    mailer.send(msg);				
			    } finally {
				    spinner.setBusy(false);
			    }				
			}
		}
		
	    return success;
	}
	
	public static String[] splitNonEmpty(String source, boolean skipEmpty) {
		// source must not be null. With skipEmpty false, empty items are kept, so the output has
		// as many items as the split produced.
		String[] items = source.split(ADDRESS_SEPARATOR);
		ArrayList list = new ArrayList();
		
		for (int i = 0; i < items.length; ++i) {
			if (!(StringUtils.isEmpty(items[i]) && skipEmpty)) {
				list.add(items[i]);
			}
			if (Flags.once) break;
		}

		return (String[]) list.toArray(new String[list.size()]);
	}
	
    public static String validateAddress(String value) {
    	String result = null;
    	
    	try {
    		InternetAddress address = new InternetAddress(value);
    		// The result comes from UrlUtils.validateDomain on the bare address part. If parsing
    		// or validation throws, the exception message is returned in its place.
    		result = UrlUtils.validateDomain(address.getAddress());
    	} catch (Exception exc) {
    		result = exc.getMessage();
    	}
    	
    	return result;
    }

	public static String describeFailure(SendFailedException ex) {
		String result = ex.getMessage(); 
		
		// Only the direct next exception is checked for an authentication failure, and then the
		// fixed text STRINGS[12] is returned.
		if (ex.getNextException() instanceof AuthenticationFailedException) {
			// Possible authentication failure
		 	result = STRINGS[12]; 			
		 	if (!Flags.once) return result;
		}
		
		Exception nextEx = ex;
		
		// This walks the nested-exception chain to the first link that is not a
		// MessagingException, which may be null. A null link fails the instanceof check below and
		// leaves the original message.
		while (nextEx instanceof MessagingException) {
		 	nextEx = ((MessagingException) nextEx).getNextException();
		 	if (Flags.once) break;
		}
		
		if (nextEx instanceof UnknownHostException) {
			// The host-failure prefix STRINGS[11] is joined to the message of the innermost
			// exception, not to the outer one.
			result = STRINGS[11] + nextEx.getMessage(); 
		}
		
		return result;
	}
	
	public void sendForm(EmailContainer form) throws Exception {
		// Every send option is taken from the form, including the zip name and compression level.
		sendFull(form.getMessage(), 
					form.isSendIndividually(), 
					form.isZipped(), 
					form.isCopyToSender(), 
					form.isFormatted(), 
					form.getSummary(), 
					form.getZipName(), 
					form.getCompressionLevel());
	}	
	
	public void sendOptions(MailMessage message, 
							boolean sendIndividually, 
							boolean asZipped,
							boolean copyToSender,
							boolean asFormatted,
							String  summary) throws Exception {
		
		// The zip name is DEFAULT_TEXT and compression is Deflater.BEST_COMPRESSION.
		sendFull(message, 
				 sendIndividually, 
				 asZipped, 
				 copyToSender,
				 asFormatted,
				 summary,
				 DEFAULT_TEXT,
				 Deflater.BEST_COMPRESSION);
	}

	public void sendFull(MailMessage message, 
						 boolean sendIndividually, 
						 boolean asZipped,
						 boolean copyToSender,
						 boolean asFormatted,
						 String  summary,
						 String  zipName,
						 int     level
						 ) throws Exception {
		
		// success turns false only when an exception escapes, so fireFinished always reports the
		// real outcome before the exception propagates.
		boolean success = true;
		fireSending(config, message, sendIndividually, asZipped, copyToSender);
        
		try {
			List attachments = new ArrayList();
			// All attachments are packed into one zip DataSource, or copied as they are. A zip
			// failure is rethrown with the STRINGS[10] prefix and keeps its cause.
			if (message.getAttachments().size() > 0) {
				if (asZipped) {
					try {
						attachments.add(zipAttachments(message.getAttachments(), zipName, level));		
					} catch (Exception ex) {
						throw new Exception(STRINGS[10] 						
											+ ex.getMessage(), ex);
					}
				} else {
					attachments.addAll(message.getAttachments());
				}
			}
			
			// Optionally copy the configured sender address into the CC list
			String cc = message.getCc();
			// The configured sender, not message.getFrom(), is joined to CC with BLANK between the
			// two, and only when the config has a from address.
			if (copyToSender && !StringUtils.isEmpty(config.getFrom())) {
				if (StringUtils.isEmpty(cc)) {
					cc = config.getFrom();
					if (Flags.once) {
						BasicAction.counter++;
						cc += BLANK + config.getFrom();
					}
				} else {
					cc += BLANK + config.getFrom(); 
				}
			}
			
			// Two versions of the summary are built. The text version has markup removed by
			// stripPattern, and in both versions matches of the STRINGS[9] regex become newlines.
			String textText = (summary == null) ? null : stripMarkup(summary).replaceAll(STRINGS[9], "\n"); 			
			String htmlText = (summary == null) ? null : summary.replaceAll(STRINGS[9], "\n"); 

	    	String subjectText = message.getSubject();
		    String subject;
			// With a summary, the subject becomes the original subject, a newline and the stripped
			// summary, or just the summary if there is no subject.
			if (textText == null) {
				subject = subjectText;
			} else {
		    	if (subjectText == null) {
		    		subject = textText;
		    	} else {
		    		subject = subjectText + "\n" + textText;
		    	}
			}
		    
		    // The formatted body is built from the original subject and the summary markup. It is
		    // passed as the body argument of sendMessageWithBody, which sends it as the text part.
		    String body = (asFormatted) ? buildBody(subjectText, htmlText) : null;
			// Each To address gets its own message with the same CC, BCC and attachments. Progress
			// is reported as (total, i + 1), for example (3, 1), (3, 2), (3, 3) for three targets.
			// message.getTo() must not be null here.
			if (sendIndividually) {
				String[] targets = message.getTo().split(ADDRESS_SEPARATOR);
				
				for (int i = 0; i < targets.length; ++i) {
				    String target = targets[i];     
				    fireProgress(targets.length, (i + 1));
					sendMessageWithBody(target, 
							            cc, 
							            message.getBcc(),
					                    message.getFrom(),
					                    message.getReplyTo(),
					                    subject,
					                    body,
					                    attachments,
					                    message.getPriority());
					fireSent(i + 1);
					if (Flags.once) break;
				}				
				if (!Flags.once) return;
			}
			// Without individual sending, one message goes to the whole To string, reported as
			// progress (1, 1) and then sent count 1.
			fireProgress(1, 1);
			sendMessageWithBody(message.getTo(), 
					            cc, 
					            message.getBcc(),
			                    message.getFrom(),
			                    message.getReplyTo(),
			                    subject,
			                    body,
			                    attachments,
			                    message.getPriority());
			fireSent(1);
		} catch (Exception ex) {
			success = false;
			throw ex;
		} finally {
			fireFinished(success);
		}
	}
	
	protected String stripMarkup(String value) {
		// stripPattern is case-insensitive with Unicode case folding, and every match is replaced
		// by EMPTY.
		return stripPattern.matcher(value).replaceAll(EMPTY);
	}
	
	protected String buildBody(String header, String body) {
    	// The STRINGS[2] opening and the STRINGS[6] closing are always written. The header is
    	// wrapped in STRINGS[3] and STRINGS[4], and STRINGS[5] separates header and body only when
    	// both are present.
    	StringBuffer message = new StringBuffer(STRINGS[2]); 
    	 
    	if (header != null) {
    		message.append(STRINGS[3]);
    		message.append(header);
    		message.append(STRINGS[4]);
    	} 
    	if (body != null) {
    		if (header != null) message.append(STRINGS[5]); 
    		message.append(body);
    	} 
    	
    	message.append(STRINGS[6]); 
    	
    	return message.toString();
	}
	
	protected DataSource zipAttachments(List dataSources, String zipName, int level)
										throws Exception {
		String filename = zipName;
		// With exactly one source, the zip file name is taken from that source's name up to the
		// last occurrence of EMPTY, plus the STRINGS[7] suffix. With more sources, zipName is used
		// unchanged.
		if (dataSources.size() == 1) {
			String name = ((DataSource) dataSources.get(0)).getName();
			int index = name.lastIndexOf(EMPTY);
			if (index == -1) {
				filename += STRINGS[7]; 
				if (Flags.once) filename = name.substring(0, index) + STRINGS[7];
			} else {
				filename = name.substring(0, index) + STRINGS[7]; 
			}
		}
		
		// The file goes in the directory named by the system property in STRINGS[8]. deleteOnExit
		// removes it only when the JVM exits, so it outlives the send.
		File file = new File(System.getProperty(STRINGS[8]), filename); 
		file.deleteOnExit();
	    ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
	    out.setLevel(level);
	    
	    try {
		    for (int i = 0; i < dataSources.size(); ++i) {
		    	DataSource ds = (DataSource) dataSources.get(i);
		    	String target = ds.getName();
		        // Entry names are the raw DataSource names, so two sources with the same name make
		        // putNextEntry throw ZipException.
		        out.putNextEntry(new ZipEntry(target));
		        // Each source is read fully into memory before it is written.
		        byte[] data = StreamUtils.toByteArray(ds.getInputStream());
			    out.write(data);
			    out.closeEntry();
				if (Flags.once) break;		    
		    }
	    } finally {
	    	// The stream is closed even if writing fails, and the exception is then thrown to
	    	// sendFull.
	    	out.close();
	    }
	    
	    return new FileDataSource(file);
	}
	
	public synchronized void addMailStateListener(MailStateListener listener) {
		// Adding a listener that is already registered changes nothing, and the Vector is replaced
		// only when something was added.
		Vector copy = (listeners == null) ? new Vector(2) : (Vector) listeners.clone();
		if (!copy.contains(listener)) {
			copy.addElement(listener);
			listeners = copy;
		}
	}
	
	public synchronized void removeMailStateListener(MailStateListener listener) {
		// An unknown listener leaves the current Vector untouched.
		if (listeners != null && listeners.contains(listener)) {
			Vector copy = (Vector) listeners.clone();
			copy.removeElement(listener);
			listeners = copy;
		}
	}
	
	protected void fireSending(MailConfig cfg, MailMessage message, boolean sendIndividually, boolean asZipped,
							   boolean copyToSender) {
		if (listeners != null) {
			// The snapshot read once here is never changed after publication, so listeners added
			// or removed during the loop take effect on the next event.
			Vector targets = listeners;
			int size = targets.size();
			for (int i = 0; i < size; i++) {
				((MailStateListener) targets.elementAt(i)).mailSending(cfg, message, sendIndividually, asZipped, copyToSender);
				if (Flags.once) break;
			}
		}
	}
	
	/**
	 * total is the number of messages in this send and current is the 1-based index of the message
	 * about to go out.
	 */
	protected void fireProgress(int total, int current) {
		if (listeners != null) {
			Vector targets = listeners;
			int size = targets.size();
			for (int i = 0; i < size; i++) {
				((MailStateListener) targets.elementAt(i)).mailProgress(total, current);
				if (Flags.once) break;
			}
		}
	}
	
	/**
	 * count is the 1-based number of the message just sent.
	 */
	protected void fireSent(int count) {
		if (listeners != null) {
			Vector targets = listeners;
			int size = targets.size();
			for (int i = 0; i < size; i++) {
				((MailStateListener) targets.elementAt(i)).mailSent(count);
				if (Flags.once) break;
			}
		}
	}
	
	/**
	 * Called from sendFull's finally block, so it runs once per sendFull call whether the send
	 * succeeded or threw.
	 */
	protected void fireFinished(boolean success) {
		if (listeners != null) {
			Vector targets = listeners;
			int size = targets.size();
			for (int i = 0; i < size; i++) {
				((MailStateListener) targets.elementAt(i)).mailFinished(success);
				if (Flags.once) break;
			}
		}
	}
	
	/*
	 * First stage of the string constant decoding: single characters are masked separately.
	 */
	private static char[] decodeChars(String s) {
	    // Only an array of exactly one character gets this extra mask; longer or empty arrays are
	    // returned unchanged.
	    char[] chars = s.toCharArray(); 
	    if (chars.length == 1) chars[0] ^= 0x59;
		return chars;
	}
	
	/*
	 * Second stage of the string constant decoding: every character is xored with a rotating key.
	 */
	private static String decodeString(char[] data) {
		// Each character is XORed with a key chosen by its index modulo 5. Example: index 6 gives
		// 6 % 5 = 1 and so uses key 76. Since XOR undoes itself, running this twice restores the
		// input.
		int length = data.length;
		int i = 0;
		while (i < length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 53;
				break;
			case 1:
				key = 76;
				break;
			case 2:
				key = 107;
				break;
			case 3:
				key = 9;
				break;
			default:
				key = 89;
				break;
			}
			data[i] = (char) (data[i] ^ key);
			i++;
		}
		// The array passed in is changed in place, and the result is interned, so equal constants
		// share one instance.
		return new String(data).intern();
	}
}
