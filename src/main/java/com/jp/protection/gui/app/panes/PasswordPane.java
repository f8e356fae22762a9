/*
 * Builds a password prompt panel with an icon message label, a divider and a labeled password
 * field in a three-row GridBagLayout. showPasswordDialog creates the panel, applies a validator
 * and message, shows it in an OkCancelHelpDialog, and returns the typed characters only for a
 * dialog result of 1, otherwise null. validateInput checks the field against the optional
 * validator; on rejection it puts focus back on the field and shows an error.
 */
package com.jp.protection.gui.app.panes;

import com.jp.protection.gui.app.IconSet;

import dev.gui.DividerLabel;
import dev.gui.JCDialog;
import dev.gui.JPasswordFieldEx;
import dev.gui.OkCancelHelpDialog;
import dev.gui.Validatable;
import dev.gui.pane.PasswordValidator;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PasswordPane extends JPanel implements Validatable {
    /**
     * Optional; when null, validateInput accepts any input.
     */
    protected PasswordValidator validator;

    GridBagLayout     layout         = new GridBagLayout();
    JLabel            messageLabel   = new JLabel();
    JLabel            passwordLabel  = new JLabel();
    JPasswordFieldEx  passwordField  = new JPasswordFieldEx();
    DividerLabel      divider        = new DividerLabel();

    public PasswordPane() {
        try {
            initLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PasswordValidator getValidator() {
        return validator;
    }

    public void setValidator(PasswordValidator validator) {
        this.validator = validator;
    }

    /**
     * When the validator rejects the password, focus is requested before the error dialog opens,
     * and false is returned.
     */
    public boolean validateInput() {
        boolean valid = true;

        if (validator != null) {
            if (!(valid = validator.isValid(passwordField.getPassword()))) {
                passwordField.requestFocus();
                JCDialog.showError(this, strings[0]);
            }
        }
        return valid;
    }

    /**
     * Row 0 holds the message and row 1 the divider, each spanning both columns; row 2 has the
     * label in column 0 and the field in column 1. setLabelFor lets the P mnemonic on the label
     * move focus to the field. The field is fixed at 170 for both minimum and preferred width.
     */
    private void initLayout() throws Exception {
        setLayout(layout);

        messageLabel.setIcon(IconSet.passwordIcon);

        passwordLabel.setDisplayedMnemonic('P');
        passwordLabel.setLabelFor(passwordField);
        passwordLabel.setText(strings[1]);

        passwordField.setMinimumWidth(170);
        passwordField.setPreferredWidth(170);

        divider.setText("");

        add(messageLabel,
            new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 0, 5), 0, 0));

        add(divider,
            new GridBagConstraints(
                0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 5), 0, 0));

        add(passwordLabel,
            new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(10, 5, 5, 0), 0, 0));
        add(passwordField,
            new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(10, 5, 5, 5), 0, 0));
    }

    public String getMessage() {
        return messageLabel.getText();
    }

    public void setMessage(String message) {
        messageLabel.setText(message);
    }

    /**
     * A fresh pane is built for every call. Only a showDialog result of 1 returns the field's
     * characters; any other result returns null.
     */
    public static char[] showPasswordDialog(
        JComponent parent,
        String title,
        String message,
        PasswordValidator validator) {

        char[] password = null;

        PasswordPane passwordPane = new PasswordPane();

        passwordPane.setValidator(validator);
        passwordPane.setMessage(message);
        if (OkCancelHelpDialog.showDialog(parent, title, passwordPane) == 1)
            password = passwordPane.getPassword();

        return password;
    }

    public char[] getPassword() {
        return passwordField.getPassword();
    }

    private static final String[] strings = {
        /* 0 */ "".intern(),
        /* 1 */ "".intern()
    };
}
