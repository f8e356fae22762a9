/*
 * Popup field for entering a fully qualified class name, with a ClassViewPane tree of class
 * entries as the popup. The tree is filled from the archive paths in jarPaths. loadArchives opens
 * those paths as ZipFiles, hands them to the pane, preselects the entry that matches the current
 * text and queues a ClassTreeUpdater on the event thread. In the tree, Enter is bound to
 * selectAction and a mouse listener is attached. updateFromSelection closes the popup and writes
 * the selected entry back as a dotted name. toEntryPath and toClassName convert between the two
 * forms.
 */
package com.jp.comp.field;

import com.jp.comp.pane.ClassViewPane;

import dev.gui.JTextFieldEx;
import dev.gui.actions.BasicAction;
import dev.gui.field.PopupField;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeSelectionModel;

public class ClassNameField extends PopupField {

    protected JTextFieldEx textField = new JTextFieldEx();
    protected ClassViewPane classPane = new ClassViewPane();
    /**
     * Raw list that getJarPaths hands out for callers to fill before loadArchives. Each element is
     * cast to String there.
     */
    protected ArrayList jarPaths = new ArrayList();
    protected Action selectAction = new ClassSelectAction(this);
    protected static String enterActionKey = unscramble(xorChars(""));

    /**
     * Decoded once at class init. Index 0 is the entry suffix, 1 the split pattern, 2 the main
     * test input and 3 the layout constraint for the text field.
     */
    private static final String[] encodedStrings = new String[] {
        unscramble(xorChars("")),
        unscramble(xorChars("")),
        unscramble(xorChars("")),
        unscramble(xorChars("")) };

    protected void updateFromSelection() {

        closePopup();
        String path = classPane.getSelectedPath();
        // A null selection clears the text. toClassName needs the suffix in the path, because a
        // missing suffix gives substring(0, -1) and throws.
        textField.setText(path != null ? this.toClassName(path) : null);
    }

    public String getFieldText() {

        String text = textField.getText();
        // Empty text is returned as null, so isValidInput treats an empty field as valid.
        return text != null && !text.equals("") ? text : null;
    }

    public void setPath(String path) {
        textField.setText(path);
    }

    public List getJarPaths() {
        return jarPaths;
    }

    public boolean isValidInput() {

        boolean valid = true;
        String fieldText = getFieldText();
        if (fieldText != null)
            valid = isValidClassName(fieldText);
        return valid;
    }

    public static boolean isValidClassName(String className) {

        boolean valid = true;
        // The split argument is a regular expression, and String.split drops trailing empty
        // strings.
        String parts[] = className.split(encodedStrings[1]);
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            // Every part must be non-empty and start with a Java identifier start character. When
            // LockField.toggled is false, the first failure here ends the whole scan.
            if ("".equals(part) || !Character.isJavaIdentifierStart(part.charAt(0))) {
                valid = false;
                if (!LockField.toggled) break;
            }
            char partChars[] = part.toCharArray();
            for (int j = 0; j < partChars.length; j++) {
                if (!Character.isJavaIdentifierPart(partChars[j])) {
                    valid = false;
                    // This break leaves only the character loop, but valid stays false for the
                    // rest of the scan.
                    if (!LockField.toggled) break;
                }
                // When LockField.toggled is set, these breaks stop the scan after the first
                // character of the first part.
                if (LockField.toggled) break;
            }
            if (LockField.toggled) break;
        }
        return valid;
    }

    public ClassNameField() {

        super();
        registerComponent(classPane);
        registerComponent(textField);
        add(textField, encodedStrings[3]);

        classPane.setPreferredSize(new Dimension(300, 250));
        JTree tree = classPane.getTree();
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // Enter in the tree runs selectAction through the key stored in enterActionKey.
        tree.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), enterActionKey);
        tree.getActionMap().put(enterActionKey, selectAction);
        tree.addMouseListener(new ClassTreeMouseListener(this));

        // Bumps the shared BasicAction.counter, which loadArchives checks before flipping
        // LockField.toggled.
        if (LockField.toggled)
            BasicAction.counter++;
    }

    protected String toEntryPath(String classPath) {

        StringBuffer path = new StringBuffer(classPath);
        // Replaces every dot with a slash and appends the entry suffix, so "java.lang.String"
        // becomes "java/lang/String" plus that suffix.
        for (int n = 0; n < path.length(); n++) {
            if (path.charAt(n) == '.')
                path.setCharAt(n, '/');
            if (LockField.toggled) break;
        }
        path.append(encodedStrings[0]);
        return path.toString();
    }

    protected String toClassName(String entryPath) {

        // Cuts at the first occurrence of the suffix, then turns slashes back into dots.
        StringBuffer path = new StringBuffer(entryPath.substring(0, entryPath.indexOf(encodedStrings[0])));
        for (int n = 0; n < path.length(); n++) {
            if (path.charAt(n) == '/')
                path.setCharAt(n, '.');
            if (LockField.toggled) break;
        }
        return path.toString();
    }

    protected void loadArchives() {

        ArrayList zipFiles = new ArrayList();
        int n = 0;
        // Paths that fail to open are printed and skipped, so the pane receives only the archives
        // that opened. When LockField.toggled is set, the loop ends after the first path.
        do {
            if (n >= jarPaths.size())
                break;
            String path = (String)jarPaths.get(n);
            try { zipFiles.add(new ZipFile(path)); }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            n++;
        } while (!LockField.toggled);
        classPane.setZipFiles((ZipFile[])zipFiles.toArray(new ZipFile[zipFiles.size()]));

        String cursel = textField.getText();
        // Preselection happens only for non-empty text, after the pane has its archives.
        if (!"".equals(cursel)) classPane.selectPath(toEntryPath(cursel));
        SwingUtilities.invokeLater(new ClassTreeUpdater(this));
        // Any nonzero BasicAction.counter flips the shared flag on every load.
        if (BasicAction.counter != 0)
            LockField.toggled = !LockField.toggled;
    }

    public static void main(String args[])
    {
        // Prints the validity of the stored test name, then always exits with status 1.
        try { System.out.println(isValidClassName(encodedStrings[2])); }
        catch (Exception ex) { ex.printStackTrace(); }
        System.exit(1);
    }

    // First stage of decoding the obfuscated string constants
    private static char[] xorChars(String data)
    {
        // Only a single-character input is XORed with 0x65. Longer input passes through unchanged.
        char pool[] = data.toCharArray();

        if (pool.length == 1)
            pool[0] ^= 0x65;

        return pool;
    }

    // Second stage: XORs every character with a five-value rotating key
    private static String unscramble(char ac[])
    {
        for(int dec = 0; dec < ac.length; dec++) {
            char value1 = '\0';
            // The index modulo 5 picks one of five key values, so index 7 uses the case-2 value.
            // The array is changed in place, and the result is interned.
            switch(dec % 5) {
            case 0:
                value1 = 119;
                break;

            case 1:
                value1 = 94;
                break;

            case 2:
                value1 = 61;
                break;

            case 3:
                value1 = 20;
                break;

            default:
                value1 = 101;
                break;
            }
            ac[dec] = (char)(ac[dec] ^ value1);
        }

        return (new String(ac)).intern();
    }

}
