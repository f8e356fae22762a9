/*
 * A modal OK/Cancel dialog that shows read-only text in a scrolled editor pane, with accept and
 * reject radio buttons below it. OK starts disabled, and the radio listeners enable it only while
 * accept is selected. confirm returns whether the result code is 1, which the OK handler sets.
 * showMessage calls setAccepted(true), which hides the radios and OK and relabels Cancel, so the
 * dialog acts as a plain viewer. Labels, the icon key, the content type and the layout constraint
 * come from strings; bundle is loaded separately. Both static initializers finish before a
 * constructor runs, and each instance registers itself with DialogRegistry.
 */
package com.jp;

import dev.gui.DialogRegistry;
import dev.gui.HeaderPanel;
import dev.gui.OkCancelHelpDialog;
import dev.gui.actions.BasicAction;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

public class LicenseDialog extends OkCancelHelpDialog {

	static ResourceBundle bundle ;

	protected JPanel panel = new JPanel();
	protected GridBagLayout layout = new GridBagLayout();

	protected JLabel label = new JLabel();
	protected JScrollPane scrollPane = new JScrollPane();

	protected boolean accepted = false ;

	JEditorPane textPane = new JEditorPane();

	JRadioButton acceptButton = new JRadioButton();
	JRadioButton rejectButton = new JRadioButton();
	ButtonGroup buttonGroup = new ButtonGroup();
	JPanel helpPanel = new HeaderPanel();
	FlowLayout flowLayout = new FlowLayout();

public static int count;

	/**
	 * Unlike the Component constructor, this one also calls setAccepted(false); confirm and
	 * showMessage therefore set the mode themselves.
	 */
	public LicenseDialog()
	{
		try {
			initComponents();
			setAccepted(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public LicenseDialog(Component owner) {
		super(JOptionPane.getFrameForComponent(owner));
		try {
			initComponents();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public boolean isAccepted()
	{
		return accepted ;
	}

	public void setAccepted(boolean value)
	{
	int flag = count ;
		accepted = value ;
		// Accepted mode makes the dialog a viewer. Only Cancel remains, with the label from
		// strings[9].
		if (accepted)
		{
			label.setText(bundle.getString(strings[10]));
			acceptButton.setVisible(false);
			rejectButton.setVisible(false);
			btnOk.setVisible(false);
			btnCancel.setText(bundle.getString(strings[9]));
		}
		// with the flag set, the accepted state also falls through to these settings
		if (!accepted || flag != 0)
		{
			// This restores the radios and OK, and gives Cancel back the strings[6] label set in
			// initComponents.
			label.setText(bundle.getString(strings[8]));
			acceptButton.setVisible(true);
			rejectButton.setVisible(true);
			btnOk.setVisible(true);
			btnCancel.setText(bundle.getString(strings[6]));
		}
		if (BasicAction.counter != 0)
			count = flag + 1;
	}
	/**
	 * Component initialization.
	 */
	private void initComponents() throws Exception {

		// Only OK and Cancel are used; the inherited help button is hidden.
		btnHelp.setVisible(false);
		setModal(true);
		setTitle(bundle.getString(strings[1]));
		panel.setLayout(layout);
		label.setIcon(UIManager.getIcon(strings[5]));




		btnOk.setText(bundle.getString(strings[4]));
		btnOk.addActionListener(new OkListener(this));
		btnCancel.setText(bundle.getString(strings[6]));
		btnCancel.addActionListener(new CancelListener(this));
		// The 450x300 preferred size sets the initial text area. With weights of 100, the scroll
		// pane also takes most of any extra space.
		scrollPane.setPreferredSize(new Dimension(450, 300));
		textPane.setEditable(false);
		textPane.setContentType(strings[3]);
		acceptButton.setText(bundle.getString(strings[0]));
		acceptButton.addActionListener(new AcceptListener(this));
		rejectButton.setText(bundle.getString(strings[7]));
		rejectButton.addActionListener(new RejectListener(this));
		helpPanel.setLayout(flowLayout);
		flowLayout.setAlignment(FlowLayout.LEADING);
		helpPanel.setOpaque(false);
		// Rejecting is preselected and OK is disabled below, so OK can't be used until the user
		// picks accept.
		rejectButton.setSelected(true);
		getContentPane().add(panel, strings[2]);
		panel.add(scrollPane, new GridBagConstraints(0, 1, 4, 1, 100.0, 100.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
		panel.add(acceptButton, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		panel.add(rejectButton, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panel.add(helpPanel, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		helpPanel.add(label);
		scrollPane.getViewport().add(textPane, null);
		btnOk.setEnabled(false);
		buttonGroup.add(acceptButton);
		buttonGroup.add(rejectButton);
		// Registration happens last, once every component is built and added.
		DialogRegistry.register(this);
	}

	/**
	 * Result code 1 means OK and 2 means Cancel; confirm compares the result against 1.
	 */
	void btnOK_actionPerformed(ActionEvent e)
	{
		setResultCode(1);
		setVisible(false);
	}

	void btnCancel_actionPerformed(ActionEvent e)
	{
		setResultCode(2);
		setVisible(false);
	}

	public String getBody()
	{
		return textPane.getText();
	}

	public void setBody(String text)
	{
		textPane.setText(text);
		// Moving the caret to 0 scrolls the view to the top of the new text.
		textPane.setCaretPosition(0);
	}

	/**
	 * A null title keeps the bundle title. The dialog is always disposed, even if showing it
	 * throws.
	 */
	public static boolean confirm(Component owner, String title, String text)
	{
	int flag = count ;
		LicenseDialog dlg = new LicenseDialog(owner);
		boolean result;
		try {
			if (title != null)
			   dlg.setTitle(title);
			dlg.setBody(text);
			dlg.setAccepted(false);
			dlg.pack();
			dlg.placeWindow();
			dlg.setVisible(true);
			result = dlg.getResultCode() == 1;
		}
		finally
		{
			dlg.dispose();
		}
		if (flag != 0)
			BasicAction.counter++;
		return result;
	}

	/**
	 * Same sequence as confirm but in accepted mode, and no result is returned.
	 */
	public static void showMessage(Component owner, String title, String text)
	{
		LicenseDialog dlg = new LicenseDialog(owner);
		try {
			if (title != null)
			   dlg.setTitle(title);
			dlg.setBody(text);
			dlg.setAccepted(true);
			dlg.pack();
			dlg.placeWindow();
			dlg.setVisible(true);
		}
		finally
		{
			dlg.dispose();
		}
	}
	/**
	 * Both radio handlers compute the same value, so OK's enabled state mirrors the accept
	 * selection whichever event arrives.
	 */
	void rbtnAccept_actionPerformed(ActionEvent e)
	{
		btnOk.setEnabled(acceptButton.isSelected());
	}

	void rbtnReject_actionPerformed(ActionEvent e)
	{
		btnOk.setEnabled(acceptButton.isSelected());
	}

	/**
	 * There are eleven entries, mapped by use. 0 and 7 are the accept and reject text keys, 1 is
	 * the title key, 2 the content-pane constraint, 3 the editor content type, 4 the OK key and 5
	 * the UIManager icon key. 6 and 9 are Cancel label keys, and 8 and 10 are header label keys
	 * for the rejected and accepted modes.
	 */
	private static final String[] strings = {decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars(""))};

	// single-character constants get an extra XOR step before decoding
	private static char[] xorChars(String string)
	{
		char[] chars = string.toCharArray();
		// A one-char string gets 15 here, and decodeString then adds its index-0 key, 78.
		if (chars.length == 1)
			chars[0] ^= 15;
		return chars;
	}

	// XOR-decodes an obfuscated string constant
	private static String decodeString(char[] chars)
	{
		// This uses the same index mod 5 cycle as InfoDialog, with keys 78, 54, 12, 110 and 15.
		for (int index = 0; chars.length > index; index++)
			switch (index % 5)
			{
			case 0:
				chars[index] ^= 78;
				break;
			case 1:
				chars[index] ^= 54;
				break;
			case 2:
				chars[index] ^= 12;
				break;
			case 3:
				chars[index] ^= 110;
				break;
			default:
				chars[index] ^= 15;
				break;
			}

		return new String(chars).intern();
	}

  static
{
        // A missing bundle throws MissingResourceException and fails class initialization.
        bundle = ResourceBundle.getBundle(decodeString(xorChars("")));
}
}
