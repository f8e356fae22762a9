/*
 * A Swing form that edits one NamedEntry's name, value, host and password. The caller hands in an
 * entry with setCredentials, and showCredentials copies it into the fields. validateInput checks
 * the required fields and reports the first empty one in an error dialog. saveCredentials writes
 * the fields back into the same entry, creating one if none is held. The editable combo box offers
 * the keys of the static presets map, and a UserSelectionListener built with this pane is attached
 * to it; syncNameField fills the name field from the held entry or the matching preset.
 */
package com.jp.comp.pane;

import com.jp.NamedEntry;

import dev.gui.DividerLabel;
import dev.gui.FormPane;
import dev.gui.JComboBoxEx;
import dev.gui.JPasswordFieldEx;
import dev.gui.JTextFieldEx;
import dev.kit.appshell.AppFrame;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class CredentialPane extends JPanel implements FormPane {
    DividerLabel topDivider = new DividerLabel(labels[6]);
    JLabel userLabel = new JLabel();
    /**
     * The item list is taken from the preset keys once, when the pane is built, so keys added to
     * presets later do not appear here. HashMap keys have no fixed order, so the combo order need
     * not follow the order of the puts.
     */
    JComboBoxEx userCombo = new JComboBoxEx(presets.keySet().toArray());
    JLabel nameLabel = new JLabel();
    JTextFieldEx nameField = new JTextFieldEx();
    DividerLabel bottomDivider = new DividerLabel(labels[5]);
    JLabel hostLabel = new JLabel();
    JTextFieldEx hostField = new JTextFieldEx();
    JLabel passwordLabel = new JLabel();
    JPasswordFieldEx passwordField = new JPasswordFieldEx();
    /**
     * The entry being edited. It stays null until setCredentials is called or saveCredentials
     * creates one; saveCredentials changes this same object, so the caller that passed it in sees
     * the edits.
     */
    protected NamedEntry credentials;
    GridBagLayout layout = new GridBagLayout();
    // Preset field values, keyed by the entries offered in the combo box
    public static final HashMap presets = new HashMap();

    /**
     * Any exception from building the components is printed and swallowed, so a failure leaves a
     * partly built panel instead of failing construction.
     */
    public CredentialPane() {
        try {
            initComponents();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The grid has labels in column 0 and editors in column 1. Rows run: 1 top divider across both
     * columns, 2 user combo, 3 name, 4 bottom divider, 5 host, 6 password. Components are added
     * out of row order; the constraints alone decide where each one sits. The mnemonic letters are
     * fixed and do not depend on the label texts.
     */
    private void initComponents() throws Exception {
        this.setLayout(layout);
        nameLabel.setDisplayedMnemonic('U');
        nameLabel.setLabelFor(nameField);
        nameLabel.setText(labels[3]);
        userLabel.setDisplayedMnemonic('D');
        userLabel.setLabelFor(userCombo);
        userLabel.setText(labels[1]);
        // Editable, so a user can type a name that is not among the presets.
        userCombo.setEditable(true);
        userCombo.addItemListener(new UserSelectionListener(this));
        hostLabel.setDisplayedMnemonic('L');
        hostLabel.setLabelFor(hostField);
        hostLabel.setText(labels[0]);
        passwordLabel.setDisplayedMnemonic('P');
        passwordLabel.setLabelFor(passwordField);
        passwordLabel.setText(labels[2]);
        // Host and password keep a fixed width of 150 and are anchored west with no fill. The name
        // field and the combo stretch horizontally instead.
        hostField.setPreferredWidth(150);
        hostField.setMinimumWidth(150);
        passwordField.setPreferredWidth(150);
        passwordField.setMinimumWidth(150);
        topDivider.setAlignment(JLabel.RIGHT);
        bottomDivider.setAlignment(JLabel.RIGHT);
        this.add(topDivider, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.HORIZONTAL,
                                                    new Insets(0, 0, 0, 0), 0, 0));
        this.add(nameField, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
                                                   GridBagConstraints.CENTER,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(5, 5, 0, 0), 0, 0));
        this.add(bottomDivider, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL,
                new Insets(10, 0, 0, 0), 0, 0));
        this.add(passwordField, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));
        this.add(nameLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(5, 0, 0, 5), 0, 0));
        this.add(passwordLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(5, 0, 0, 5), 0, 0));
        this.add(userLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(5, 0, 0, 5), 0, 0));
        this.add(userCombo, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));
        this.add(hostLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(5, 0, 0, 5), 0, 0));
        this.add(hostField, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));
    }

    /**
     * When the selection equals the held entry's name, the entry's value is shown, and with
     * flowState 0 the method stops there. Otherwise, or when flowState is not 0, a preset stored
     * under the selected item replaces the text. When neither applies, the field keeps its old
     * text. The caret goes to 0 so the start of a long value is visible.
     */
    protected void syncNameField() {
        if (credentials != null &&
            userCombo.getSelectedItem().equals(credentials.getName())) {
            nameField.setText(credentials.getValue());
            if (ZipViewPane.flowState == 0) {
                nameField.setCaretPosition(0);
                return;
            }
        }
        if (presets.get(userCombo.getSelectedItem()) != null) {
            nameField.setText( (String) presets.get(userCombo.getSelectedItem()));
        }
        nameField.setCaretPosition(0);
    }

    /**
     * With no entry, or an entry whose name is blank, the combo is cleared and the name field
     * shows labels[4]. With flowState 0 it returns there, and the host and password fields keep
     * whatever text they had before.
     */
    public void showCredentials() {
        if (credentials == null || credentials.getName() == null ||
            credentials.getName().trim().length() == 0) {
            userCombo.setSelectedItem("");
            nameField.setText(labels[4]);
            if (ZipViewPane.flowState == 0) {
                return;
            }
        }
        // Changing the selection can fire the combo's item listener, so the name field is set
        // explicitly on the next line whatever that listener did.
        userCombo.setSelectedItem(credentials.getName());
        nameField.setText(credentials.getValue());
        nameField.setCaretPosition(0);
        hostField.setText(credentials.getHost());
        passwordField.setText(credentials.getPassword());
    }

    /**
     * The checks run in the order user, name, host, and only the first failure is focused and
     * reported. The password may be empty. The dialog title is the application's display name, or
     * labels[9] when no AppFrame application exists.
     */
    public boolean validateInput() {
        String msg = null;
        boolean valid = true;
        if (userCombo.getSelectedItem() == null ||
            ( (String) userCombo.getSelectedItem()).trim().equals("")) {
            msg = labels[10];
            userCombo.requestFocus();
            valid = false;
        }
        else if (nameField.getText().trim().length() == 0) {
            msg = labels[8];
            nameField.requestFocus();
            valid = false;
        }
        else if (hostField.getText().trim().length() == 0) {
            msg = labels[7];
            hostField.requestFocus();
            valid = false;
        }
        if (!valid) {
            JOptionPane.showMessageDialog(this,
                                          msg,
                                          AppFrame.getApplication() == null ?
                                          labels[9] :
                                          AppFrame.getApplication().getDisplayName(),
                                          JOptionPane.ERROR_MESSAGE);
        }
        return valid;
    }

    /**
     * This does not call validateInput, so callers validate first if they need to. Any text in the
     * combo, chosen or typed, becomes the entry's name.
     */
    public void saveCredentials() {
        if (credentials == null) {
            credentials = new NamedEntry();
        }
        credentials.setName( (String) userCombo.getSelectedItem());
        credentials.setValue(nameField.getText());
        credentials.setHost(hostField.getText());
        // An empty password is stored as an empty string. When flowState is not 0, the later line
        // stores String.valueOf of the same empty array, which is also empty.
        if (passwordField.getPassword().length == 0) {
            credentials.setPassword("");
            if (ZipViewPane.flowState == 0) {
                return;
            }
        }
        credentials.setPassword(String.valueOf(passwordField.getPassword()));
    }

    public void setCredentials(NamedEntry credentials) {
        this.credentials = credentials;
    }

    public NamedEntry getCredentials() {
        return credentials;
    }

    /**
     * The early return avoids walking the children when the state does not change. Only direct
     * child components are switched. The loop goes on only while flowState is 0; otherwise only
     * the first child changes.
     */
    public void setEnabled(boolean enabled) {
        if (isEnabled() == enabled) {
            return;
        }
        super.setEnabled(enabled);
        for (int i = 0; i < this.getComponentCount(); i++) {
            this.getComponent(i).setEnabled(enabled);
            if (ZipViewPane.flowState != 0) {
                return;
            }
        }
    }

    /**
     * Focus goes to the combo box, the first editor in the form.
     */
    public void requestFocus() {
        userCombo.requestFocus();
    }

    // Restores an encoded string constant
    private static String decodeString(char[] chars) {
        // result is the same array as chars, so the array passed in is changed in place. Each char
        // is XORed with a value picked by its index mod 5; for example, index 7 gives 7 mod 5 = 2,
        // so it is XORed with 77. Applying the same pass twice gives back the input.
        char[] result = chars;
        for (int i = 0; i < chars.length; i++) {
            result[i] ^= ( (i % 5) == 0 ? (char) 33 :
                       (i % 5) == 1 ? (char) 37 :
                       (i % 5) == 2 ? (char) 77 :
                       (i % 5) == 3 ? (char) 107 : (char) 70);
        }
        // Interned, so equal decoded strings share one instance.
        return new String(result).intern();
    }

    /**
     * Only a one-character string gets XORed, with 70. Longer strings pass through unchanged,
     * before decodeString applies its five-value cycle.
     */
    private static char[] xorChars(String text) {
        char[] result = text.toCharArray();
        char[] chars = result;
        if (chars.length == 1) {
            chars[0] ^= (char) 70;
        }
        return result;
    }

    /**
     * The code above uses indexes 0–10: 0 host, 1 user, 2 password, 3 name, 4 name text for a
     * blank entry, 5 bottom divider, 6 top divider, 7–8 and 10 the host, name and user error
     * messages, 9 the fallback dialog title. Static initializers finish before any instance field
     * initializer can read this array.
     */
    private static final String[] labels = new String[] {
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars(""))};

    static {
        // This adds eleven key/value pairs. If two decoded keys are equal, the later put replaces
        // the earlier one, and the combo lists fewer items.
        presets.put(decodeString(xorChars("")),
                    decodeString(xorChars("")));
        presets.put(decodeString(xorChars("")),
                    decodeString(xorChars("")));
        presets.put(decodeString(xorChars("")),
                    decodeString(xorChars("")));
        presets.put(decodeString(xorChars("")),
                    decodeString(xorChars("")));
        presets.put(decodeString(xorChars("")),
                    decodeString(xorChars("")));
        presets.put(decodeString(xorChars("")),
                    decodeString(xorChars("")));
        presets.put(decodeString(xorChars("")),
                    decodeString(xorChars("")));
        presets.put(decodeString(xorChars("")),
                    decodeString(xorChars("")));
        presets.put(decodeString(xorChars("")),
                    decodeString(xorChars("")));
        presets.put(decodeString(xorChars("")),
                    decodeString(xorChars("")));
        presets.put(decodeString(xorChars("")),
                    decodeString(xorChars("")));
    }
}
