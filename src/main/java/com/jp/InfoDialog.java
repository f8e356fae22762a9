/*
 * A modal, non-resizable dialog that shows an ItemPanel above a single OK button. Nearly every
 * getter and setter forwards straight to the panel, often to a differently named panel property:
 * setHeader sets the link text, setNote the link URL and setColumns the row count. The title key,
 * the OK key and the bundle name are built in static initializers that XOR each char with a key
 * chosen by its index mod 5. The static show and display methods set a DialogResult, then pack,
 * size, place and show the dialog, and dispose it when the modal call returns. OK sets result code
 * 1 and hides the dialog, and setVisible reports showing and hiding to an OwnerWindow owner.
 */
package com.jp;

import dev.gui.JCDialog;
import dev.gui.OwnerWindow;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.accessibility.AccessibleContext;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class InfoDialog extends JCDialog {
	// Variables declaration

	static ResourceBundle bundle ;

	protected JButton okButton = new JButton();
	protected ItemPanel content = new ItemPanel();
	protected JPanel panel = new JPanel();

	/**
	 * Filled by the static block below. Index 0 is the bundle key for the title and index 1 the
	 * key for the OK button text, both read by initLayout.
	 */
	private static final String[] strings;

	static {
		String[] decoded = new String[2];
		decoded[0] = decodeString(xorChars(""));
		decoded[1] = decodeString(xorChars(""));
		strings = decoded;
	}

	// End of variables declaration

	public AccessibleContext getAccessibleContext() { return content.getAccessibleContext(); }

	public String getMessage() {
		return content.getCopyright();
	}

	public Icon getIcon() {
		return content.getIcon();
	}

	public void setIcon(Icon icon) {
		content.setIcon(icon);
	}

	public void setMessage(String value) {
		content.setCopyright(value);
	}

	public boolean areFocusTraversalKeysSet(int id)
	{
		return content.areFocusTraversalKeysSet(id);
	}

	public void setHeader(String value)
	{
		content.setLinkText(value);
	}

	public void setFooter(String value)
	{
		content.setLinkTooltip(value);
	}

	public void setNote(String value)
	{
		content.setLinkUrl(value);
	}

	public void setResult(DialogResult result)
	{
		content.setItem(result);
	}

	public void setColumns(int value)
	{
		content.setRowCount(value);
	}

	public void setLabel(String value)
	{
		content.setDescription(value);
	}

	public void setDescription(String value)
	{
		content.setSubtitle(value);
	}

	public void setCaption(String value)
	{
		content.setSecondLinkText(value);
	}
	public void setSubtitle(String value)
	{
		content.setSecondLinkTooltip(value);
	}

	public void setDetail(String value)
	{
		content.setSecondLinkUrl(value);
	}

	public String getHeader()
	{
		return content.getLinkText();
	}

	public String getFooter()
	{
		return content.getLinkTooltip();
	}

	public String getNote()
	{
		return content.getLinkUrl();
	}

	public DialogResult getResult()
	{
		return content.getItem();
	}

	public int getColumns()
	{
		return content.getRowCount();
	}

	public String getLabel()
	{
		return content.getDescription();
	}

	public String getDescription()
	{
		return content.getSubtitle();
	}

	public String getCaption()
	{
		return content.getSecondLinkText();
	}

	public String getSubtitle()
	{
		return content.getSecondLinkTooltip();
	}

	public String getDetail()
	{
		return content.getSecondLinkUrl();
	}


	/**
	 * Delegates with a null Frame as owner.
	 */
	public InfoDialog() {
		this((Frame)null);
	}

	/**
	 * getFrameForComponent returns the Frame that contains owner. It falls back to JOptionPane's
	 * shared root frame when there is none, including when owner is null.
	 */
	public InfoDialog(Component owner) {
		this(JOptionPane.getFrameForComponent(owner));
	}

	/**
	 * Any failure while building the layout is printed and swallowed, so construction still
	 * succeeds, possibly with partly built contents.
	 */
	public InfoDialog(Frame owner) {
		super(owner);
		try {
			initLayout();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public InfoDialog(Dialog dialog) {
		super(dialog);
		try {
			initLayout();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Needs bundle and strings to be ready; both static initializers run before any instance
	 * exists. A key missing from the bundle throws, and the constructor catches it.
	 */
	private void initLayout() throws Exception
	{
		setTitle(bundle.getString(strings[0]));
		setResizable(false);
		setModal(true);
		okButton.setText(bundle.getString(strings[1]));
		okButton.addActionListener(new InfoOkListener(this));

		panel.setLayout(new GridBagLayout());
		getContentPane().add(panel);

		// The content goes in row 0 and fills its cell. OK goes in row 1 at its natural size with
		// a 5 px gap below it. All weights are zero, so extra space is not handed to either cell.
		panel.add(content, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		panel.add(okButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		okButton.setDefaultCapable(true);
		// As the root pane's default button, OK is triggered by Enter from anywhere in the dialog.
		getRootPane().setDefaultButton(okButton);
		okButton.requestFocus();


	}

	public static void show(Component owner) {
		show(owner, null);
	}

	public static void show(Component owner, DialogResult result)
	{
		display(new InfoDialog(owner), result);
	}

	/**
	 * setVisible(true) blocks because the dialog is modal, so dispose in the finally runs after
	 * the user closes it, or at once if anything throws. After pack, the size is reset to the
	 * preferred size only when the widths differ.
	 */
	public static void display(InfoDialog dialog, DialogResult result)
	{
		try {
			dialog.setResult(result);
			dialog.pack();
			Dimension ps = dialog.getPreferredSize();
			if (dialog.getWidth() != ps.width) {
				dialog.setSize(ps);
			}
			dialog.placeWindow();
			dialog.setVisible(true);
		} finally {
			dialog.dispose();
		}
	}

	/**
	 * Result code 1 marks the OK path; the dialog's only button leads here.
	 */
	void btnOk_actionPerformed(ActionEvent e) {
		setResultCode(1);
		setVisible(false);
	}

	/**
	 * The owner is told only about transitions it can see. dialogShown fires when showing while
	 * the owner is not visible, and dialogHidden fires when hiding while the owner is visible.
	 */
	public void setVisible(boolean visible)
	{
		Window w = getOwner();
		if ((w instanceof OwnerWindow) && !w.isVisible() && visible) {
			((OwnerWindow)w).dialogShown(getTitle());
		}
		super.setVisible(visible);
		if ((w instanceof OwnerWindow) && w.isVisible() && !visible) {
			((OwnerWindow)w).dialogHidden();
		}
	}

	// single-character constants get an extra XOR step before decoding
	private static char[] xorChars(String string)
    {
		char[] chars = string.toCharArray();
		// A one-char string is XORed with 52 here, and decodeString then applies its own index-0
		// key, 26, on top.
		if (chars.length == 1)
			chars[0] ^= 52;
		return chars;
	}

    // XOR-decodes an obfuscated string constant
    private static String decodeString(char[] chars)
    {
        // Keys cycle by index: 0, 5, 10… use 26, then 1 uses 34, 2 uses 91, 3 uses 61 and 4 uses
        // 52. The array is changed in place, and applying the same keys twice restores the input.
        for(int index = 0; chars.length > index; index++)
            switch(index % 5)
            {
            case 0:
			chars[index] ^= 26;
                break;

			case 1:
				chars[index] ^= 34;
				break;
			case 2:
				chars[index] ^= 91;
				break;
			case 3:
				chars[index] ^= 61;
				break;


            default:
                chars[index] ^= 52;
                break;
            }

        // intern returns the canonical String instance for this content.
        return new String(chars).intern();
	}

  static
    {
        // The bundle name is decoded the same way. If no such bundle exists, getBundle throws
        // MissingResourceException and class initialization fails.
        bundle = ResourceBundle.getBundle(decodeString(xorChars("")));
    }
}
