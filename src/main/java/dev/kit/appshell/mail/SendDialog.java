/*
 * Lets the user edit a MailMessage's recipient, copy, subject and text in an OK/Cancel dialog.
 * Only on OK are these four fields written back and true returned. Cancel or closing leaves the
 * message unchanged and returns false.
 */
package dev.kit.appshell.mail;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The mail dialog: to, copy, subject, text.
 */
class SendDialog {

	static boolean show(Component owner, MailMessage message) {
		JTextField to = new JTextField(message.getTo());
		JTextField cc = new JTextField(message.getCc());
		JTextField subject = new JTextField(message.getSubject());
		JTextArea body = new JTextArea(message.getBody(), 10, 40);
		JPanel fields = new JPanel(new GridLayout(0, 2));
		fields.add(new JLabel("To")); fields.add(to);
		fields.add(new JLabel("Cc")); fields.add(cc);
		fields.add(new JLabel("Subject")); fields.add(subject);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(fields, BorderLayout.NORTH);
		panel.add(new JScrollPane(body), BorderLayout.CENTER);
		// The title is the subject as it was when the dialog opened, because the field is read
		// before the user can edit it.
		if (JOptionPane.showConfirmDialog(owner, panel, subject.getText(), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
			return false;
		}
		message.setTo(to.getText());
		message.setCc(cc.getText());
		message.setSubject(subject.getText());
		message.setBody(body.getText());
		return true;
	}
}
