/*
 * A wizard page that shows a header, an optional icon, a message label with hyperlink support and
 * an optional confirmation checkbox. Next is offered only when a next pane name is set and, if the
 * checkbox is shown, only once it is ticked. Ticking the box calls actionPerformed, which asks the
 * dialog to re-query allowsNext. Going back can first ask the user to confirm, and a declined
 * answer swaps in a fixed back pane name. Finish is never offered, and the result is always 0.
 */
package dev.gui.wizard;

import dev.gui.HyperlinkSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class MessageWizardPane extends WizardPane implements ActionListener {
  /**
   * Loaded once when the class initializes, so a missing bundle fails class loading with
   * MissingResourceException rather than failing construction.
   */
  static ResourceBundle resourceBundle = ResourceBundle.getBundle(decodeString(encodeChars("")));
  
  public static final String paneName = decodeString(encodeChars(""));
  WizardPaneHeader fWizardPaneHeader = new WizardPaneHeader();
  JLabel lblMessage = new MessageLabel(this);
  /**
   * Field initializers run in textual order, so lblMessage at the line above is already built
   * here; moving this line above it would pass null.
   */
  protected HyperlinkSupport fHyperlinkSupport = new HyperlinkSupport(lblMessage, new PaneHyperlinkListener(this));
  JPanel pnlFill = new JPanel();
  /**
   * Kept alongside the label text so that getMessage returns exactly the string last given to
   * setMessage.
   */
  protected String fMessage;
  protected String fHeaderName;
  protected String fHeaderDescription;
  protected JCheckBox chkConfirmation = new JCheckBox();
  JLabel lblIcon = new JLabel();
  protected String fBackConfirmation;
  static final long serialVersionUID = 5883371514504014345L;
  /**
   * Index 0 and 1 are the default header title and description; index 2 is the back pane returned
   * when the user declines the back confirmation.
   */
  private static final String[] encodedStrings = new String[] {decodeString(encodeChars("")), 
        decodeString(encodeChars("")), 
        decodeString(encodeChars(""))
      };
  
  /**
   * Any exception from building the layout is printed and swallowed, so construction still
   * succeeds with a partly laid-out pane.
   */
  public MessageWizardPane() {
    setName(paneName);
    try {
      initLayout();
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
  
  private void initLayout() throws Exception {
    setLayout(new GridBagLayout());
    // Starts hidden, so allowsNext ignores the box until setConfirmationVisible(true) is called.
    this.chkConfirmation.setVisible(false);
    this.chkConfirmation.setText("");
    this.chkConfirmation.addActionListener(this);
    this.fWizardPaneHeader.setTitle(encodedStrings[0]);
    this.fWizardPaneHeader.setDescription(encodedStrings[1]);
    // A zero-size filler that gets weighty 1.0 below; it absorbs spare height so the other rows
    // stay at the top.
    this.pnlFill.setMinimumSize(new Dimension(0, 0));
    this.pnlFill.setPreferredSize(new Dimension(0, 0));
    this.lblMessage.setText("");
    this.lblIcon.setText("");
    // Header spans three columns in row 0, icon and message share row 1, checkbox sits in row 3
    // and the filler in row 21; GridBagLayout gives empty rows no space, so only their order
    // matters.
    add(this.fWizardPaneHeader, new GridBagConstraints(0, 0, 3, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    add(this.lblMessage, new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(15, 5, 0, 5), 0, 0));
    add(this.pnlFill, new GridBagConstraints(0, 21, 1, 1, 0.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    add(this.chkConfirmation, new GridBagConstraints(0, 3, 2, 1, 0.0D, 0.0D, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(15, 5, 0, 0), 0, 0));
    add(this.lblIcon, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(15, 5, 0, 5), 0, 0));
  }
  
  public String getMessage() {
    return this.fMessage;
  }
  
  public void setMessage(String message) {
    this.fMessage = message;
    this.lblMessage.setText(this.fMessage);
  }
  
  public String getHeaderName() {
    return this.fWizardPaneHeader.getTitle();
  }
  
  public void setHeaderName(String headerName) {
    this.fWizardPaneHeader.setTitle(headerName);
  }
  
  public String getHeaderDescription() {
    return this.fWizardPaneHeader.getDescription();
  }
  
  public void setHeaderDescription(String headerDescription) {
    this.fWizardPaneHeader.setDescription(headerDescription);
  }
  
  @Override
  public boolean allowsNext() {
    // Example: with fNextPaneName null the result is false whatever the box says. With a name set
    // and the box shown but unticked it is false, and once ticked it is true. With a name set and
    // the box hidden it is true.
    boolean allowed = (this.fNextPaneName != null);
    // A visible confirmation box has to be ticked before moving on
    if (allowed && isConfirmationVisible())
      allowed = this.chkConfirmation.isSelected(); 
    return allowed;
  }
  
  @Override
  public String getNextPane() {
    return this.fNextPaneName;
  }
  
  @Override
  public String findBackPane() {
    // The parent's answer stands unless back confirmation text is set and the reply is anything
    // other than YES_OPTION, such as No or closing the dialog.
    String backPane = super.findBackPane();
    if (this.fBackConfirmation != null && WizardDialog.showConfirmation(this, this.fBackConfirmation) != JOptionPane.YES_OPTION)
      backPane = encodedStrings[2];
    return backPane;
  }
  
  public Icon getIcon() {
    return this.lblIcon.getIcon();
  }
  
  public void setIcon(Icon icon) {
    this.lblIcon.setIcon(icon);
  }
  
  public boolean isConfirmationVisible() {
    return this.chkConfirmation.isVisible();
  }
  
  public void setConfirmationVisible(boolean visible) {
    // Showing the box clears any earlier tick, so the user must tick it again each time. Hiding it
    // keeps the selection, which allowsNext then ignores; the refresh makes the dialog re-read
    // allowsNext either way.
    this.chkConfirmation.setVisible(visible);
    if (visible)
      this.chkConfirmation.setSelected(false);
    refreshDialogButtons();
  }
  
  public String getConfirmationText() {
    return this.chkConfirmation.getText();
  }
  
  public void setConfirmationText(String text) {
    this.chkConfirmation.setText(text);
  }
  
  public String getBackConfirmation() {
    return this.fBackConfirmation;
  }
  
  public void setBackConfirmation(String backConfirmation) {
    this.fBackConfirmation = backConfirmation;
  }
  
  @Override
  public boolean allowsFinish() {
    return false;
  }
  
  @Override
  public int getResult() {
    return 0;
  }
  
  /**
   * Reacts only to the checkbox, compared by identity, so that a tick or untick re-enables or
   * disables Next at once.
   */
  public void actionPerformed(ActionEvent event) {
    if (event.getSource() == this.chkConfirmation)
      refreshDialogButtons(); 
  }
  
  /**
   * Arrays of two or more chars pass through unchanged, and an empty string gives an empty array.
   * A single char has its lowest bit flipped; for example 'b' (0x62) becomes 'c' (0x63).
   */
  private static char[] encodeChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length >= 2) {
      return chars;
    }
    if (chars.length == 1)
      chars[0] ^= 1;
    return chars;
  }
  
  // XORs every character with a repeating five-value key
  private static String decodeString(char[] chars) {
    // Edits the given array in place. Position i uses the key chosen by i % 5; for example index 7
    // gives 7 % 5 = 2, so key 19. Applying the same XOR again restores the char, and intern
    // returns the shared canonical String.
    int i = 0;
    while (i < chars.length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 24;
          break;
        case 1:
          key = 35;
          break;
        case 2:
          key = 19;
          break;
        case 3:
          key = 67;
          break;
        default:
          key = 1;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return (new String(chars)).intern();
  }
}
