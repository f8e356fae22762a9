/*
 * ButtonField whose button shows a locked or unlocked icon and tooltip for the wrapped component.
 * setLocked keeps fLocked, the appearance and, for a JTextComponent, editability in step, and
 * refocuses that component. Both icons are loaded once at class init relative to a class resolved
 * by name, which falls back to LockField. The public static toggled flag is shared with
 * ClassNameField, which reads it in its loops and flips it.
 */
package com.jp.comp.field;

import dev.gui.IconLoader;
import dev.gui.field.ButtonField;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public class LockField extends ButtonField {

    public static final ImageIcon lockedIcon;
    public static final ImageIcon unlockedIcon;

    protected boolean fLocked = false;

    /**
     * Resolved on first use in the static block, so the second icon lookup reuses it instead of
     * calling loadClass again.
     */
    static Class cachedClass;
    static final long serialVersionUID = -9135571681755173446L;
    public static boolean toggled;

    private static final String[] encodedStrings = new String[] {
        unscramble(xorChars("")),
        unscramble(xorChars("")) };

    static {
        Class resourceClass = cachedClass != null ? cachedClass : (cachedClass = loadClass(unscramble(xorChars(""))));
        lockedIcon = IconLoader.loadIcon(resourceClass, unscramble(xorChars("")));

        resourceClass = cachedClass != null ? cachedClass : (cachedClass = loadClass(unscramble(xorChars(""))));
        unlockedIcon = IconLoader.loadIcon(resourceClass, unscramble(xorChars("")));
    }

    public LockField() {
        this(null);
    }

    public LockField(JComponent field) {

        super(field);
        // fLocked starts false, so a new field shows the unlocked icon and tooltip.
        updateAppearance(fLocked);
        addButtonListener(new LockToggleListener(this));
    }

    protected void updateAppearance(boolean locked) {

        // The text is cleared so the button shows only the icon.
        fButton.setText(null);
        fButton.setToolTipText(locked ? encodedStrings[1] : encodedStrings[0]);
        fButton.setIcon(locked ? lockedIcon : unlockedIcon);
    }

    public boolean isLocked() {
        return fLocked;
    }

    public void setLocked(boolean locked) {

        // Setting the current state again does nothing, which avoids a redundant focus request.
        if (this.fLocked != locked) {
            this.fLocked = locked;
            updateAppearance(this.fLocked);

            if (fField instanceof JTextComponent) {
                ((JTextComponent)fField).setEditable(!this.fLocked);
                fField.requestFocus();
            }
        }
    }

    static Class loadClass(String className) {
        try { return Class.forName(className); }
        catch (ClassNotFoundException cnfe) {
            // Falling back to LockField.class means the icon loads always get a non-null class.
            return LockField.class;
        }
    }

    // First stage of decoding the obfuscated string constants
    private static char[] xorChars(String string)
    {
        // Only a single-character input is XORed with 0x4f. Longer input passes through unchanged.
        char charArray[] = string.toCharArray();

        if (charArray.length == 1)
            charArray[0] ^= 0x4f;

        return charArray;
    }

    // Second stage: XORs every character with a five-value rotating key
    private static String unscramble(char ac[])
    {
        for(int dec = 0; dec < ac.length; dec++) {
            char value1 = '\0';
            // The index modulo 5 selects the key value, and the characters are XORed in place
            // before interning.
            switch(dec % 5) {
            case 0:
                value1 = 126;
                break;

            case 1:
                value1 = 122;
                break;

            case 2:
                value1 = 72;
                break;

            case 3:
                value1 = 30;
                break;

            default:
                value1 = 79;
                break;
            }
            ac[dec] = (char)(ac[dec] ^ value1);
        }

        return (new String(ac)).intern();
    }

}
