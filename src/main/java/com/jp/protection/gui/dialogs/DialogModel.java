/*
 * Holds the owner component and nine texts of a message box. The instance show() collects the
 * non-empty texts into the lines array, and the static show(model) displays that array as an error
 * box with the title in its title bar. show() must therefore run first, or lines stays unset.
 */
package com.jp.protection.gui.dialogs;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * The texts of a license message box and its owner; show(model) puts them up in an error box.
 */
public class DialogModel {

    protected Component owner;
    protected String title;
    protected String description;
    protected String helpText;
    protected String footerText;
    protected String subtitle;
    protected String warning;
    protected String note;
    protected String caption;
    protected String message;
    /**
     * Filled only by show(); each element becomes one line of the box.
     */
    protected Object[] lines;

    public DialogModel(Component owner) {
        this.owner = owner;
    }

    public Component getOwner() {
        return owner;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    public String getFooterText() {
        return footerText;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getWarning() {
        return warning;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    // Gathers the texts that are set, one a line: the headings, the message, then the notes below it.
    public void show() {
        // The title is left out here because the box shows it in its title bar. Example: with only
        // subtitle and message set, lines becomes two elements, subtitle then message.
        String[] texts = {subtitle, caption, description, message, warning, note, helpText, footerText};
        Vector lines = new Vector();
        for (int i = 0; i < texts.length; i++) {
            // Null and empty strings are skipped, so unset texts leave no blank lines.
            if (texts[i] != null && texts[i].length() > 0)
                lines.addElement(texts[i]);
        }
        this.lines = lines.toArray();
    }

    // Puts the gathered texts up in an error box.
    public static void show(DialogModel model) {
        // Uses the lines from the last show() call; texts changed since then appear only after
        // show() runs again.
        JOptionPane.showMessageDialog(model.owner, model.lines, model.title, JOptionPane.ERROR_MESSAGE);
    }
}
