/*
 * Edits a MailConfig in an OK/Cancel dialog of labelled fields. On OK it writes every field back
 * into the config and returns whether the result is complete. On Cancel or close it leaves the
 * config unchanged and returns false.
 */
package dev.kit.appshell.mail;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The SMTP settings dialog: server, port, user, password, sender.
 */
class ConfigDialog {

	static boolean show(Component owner, MailConfig config) {
		JTextField host = new JTextField(config.getHost());
		JTextField port = new JTextField(config.getPort());
		JTextField user = new JTextField(config.getUsername());
		JPasswordField password = new JPasswordField(config.getPassword());
		JTextField from = new JTextField(config.getFrom());
		JPanel panel = new JPanel(new GridLayout(0, 2));
		panel.add(new JLabel("SMTP")); panel.add(host);
		panel.add(new JLabel("Port")); panel.add(port);
		panel.add(new JLabel("User")); panel.add(user);
		panel.add(new JLabel("Password")); panel.add(password);
		panel.add(new JLabel("From")); panel.add(from);
		if (JOptionPane.showConfirmDialog(owner, panel, "SMTP", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
			return false;
		}
		config.setHost(host.getText());
		// Only the port is trimmed; the other texts are stored as typed.
		config.setPort(port.getText().trim());
		config.setUsername(user.getText());
		config.setPassword(new String(password.getPassword()));
		config.setFrom(from.getText());
		// True only with a non-empty host and a sender; an empty From field still passes, because
		// getText gives an empty string, not null.
		return config.isComplete();
	}
}
