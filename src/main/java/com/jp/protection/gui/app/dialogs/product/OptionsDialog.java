/*
 * Option dialog for a product with two top-level pages, branding and deactivation, neither with an
 * icon. The owner frame is found from the invoking component, and the preferences passed in are
 * kept for getPreferences.
 */
package com.jp.protection.gui.app.dialogs.product;

import dev.gui.dialog.option.OptionDialog;
import dev.gui.dialog.option.OptionItem;

import java.awt.Component;
import java.util.prefs.Preferences;

import javax.swing.JOptionPane;

// The product options: its branding and deactivation wizard pages.
public class OptionsDialog extends OptionDialog {

    public static boolean controlFlag;

    protected Preferences preferences;

    public OptionsDialog(Component invoker, Preferences preferences) {
        super(JOptionPane.getFrameForComponent(invoker));
        this.preferences = preferences;
        addItem(null, new OptionItem("branding", "Branding", null, new ProductBrandingPage()));
        addItem(null, new OptionItem("deactivation", "Deactivation", null, new ProductDeactivationPage()));
    }

    public Preferences getPreferences() {
        return preferences;
    }
}
