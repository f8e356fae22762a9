/*
 * Builds a dialog whose content pane is a BorderLayout with a row of OK, Cancel and Help buttons
 * in the south, pushed to the right edge. Each constructor runs initButtons after the superclass
 * constructor. The dialog listens to all three buttons itself. OK asks validateInput, which defers
 * to content implementing Validatable, and on success stores result code 1 and hides the dialog.
 * Cancel stores 2 and hides it, and Help is passed to the HelpProvider when one is set. The static
 * showDialog puts a component in the center of a new modal dialog, waits until it is hidden and
 * returns the stored code.
 */
package dev.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

/** A dialog with OK, Cancel and Help buttons on a button panel below its content. */
public class OkCancelHelpDialog extends JCDialog implements ActionListener
{
  static final long serialVersionUID = 1L;

  protected JPanel pnlButtons = new JPanel(new GridBagLayout());
  protected JButton btnOk = new JButton();
  protected JButton btnCancel = new JButton();
  protected JButton btnHelp = new JButton();
  protected HelpProvider fHelpProvider;
  protected JComponent fContent;

  public OkCancelHelpDialog()
  {
    initButtons();
  }

  public OkCancelHelpDialog(Frame owner)
  {
    super(owner);
    initButtons();
  }

  public OkCancelHelpDialog(Dialog owner)
  {
    super(owner);
    initButtons();
  }

  public OkCancelHelpDialog(Frame owner, boolean modal)
  {
    super(owner, modal);
    initButtons();
  }

  public OkCancelHelpDialog(Frame owner, String title, boolean modal)
  {
    super(owner, title, modal);
    initButtons();
  }

  public OkCancelHelpDialog(Dialog owner, boolean modal)
  {
    super(owner, modal);
    initButtons();
  }

  public OkCancelHelpDialog(Dialog owner, String title, boolean modal)
  {
    super(owner, title, modal);
    initButtons();
  }

  private void initButtons()
  {
    // The close box does not hide the dialog by itself; closing is left to the DialogCloseListener
    // added next.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new DialogCloseListener(this));
    // The OK and Cancel labels come from the look and feel's option pane texts, so they follow its
    // language.
    btnOk.setText(UIManager.getString("OptionPane.okButtonText"));
    btnCancel.setText(UIManager.getString("OptionPane.cancelButtonText"));
    btnHelp.setText("Help");
    // Help stays disabled until setHelpProvider is given a non-null provider.
    btnHelp.setEnabled(false);
    btnOk.addActionListener(this);
    btnCancel.addActionListener(this);
    btnHelp.addActionListener(this);
    pnlButtons.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
    // An empty panel in column 0 takes all the spare width (weightx 1.0), which pushes the buttons
    // to the right edge. Columns 11 to 13 only fix the order of the buttons after it.
    pnlButtons.add(new JPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    pnlButtons.add(btnOk, new GridBagConstraints(11, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
    pnlButtons.add(btnCancel, new GridBagConstraints(12, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
    pnlButtons.add(btnHelp, new GridBagConstraints(13, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(pnlButtons, BorderLayout.SOUTH);
    // Pressing Enter in the dialog triggers OK.
    getRootPane().setDefaultButton(btnOk);
  }

  public void actionPerformed(ActionEvent e)
  {
    // The source of the event picks the action. A Help click with no provider does nothing.
    if (e.getSource() == btnOk)
      okAction(e);
    else if (e.getSource() == btnCancel)
      cancelAction();
    else if (e.getSource() == btnHelp && fHelpProvider != null)
      fHelpProvider.actionPerformed(e);
  }

  // The hook checked before OK closes the dialog.
  public boolean validateInput()
  {
    // Content that does not implement Validatable, including null content, always passes.
    return !(fContent instanceof Validatable) || ((Validatable)fContent).validateInput();
  }

  protected void okAction(ActionEvent e)
  {
    if (validateInput())
    {
      // Code 1 marks OK; showDialog returns this value.
      setResultCode(1);
      setVisible(false);
    }
  }

  protected void cancelAction()
  {
    // Code 2 marks Cancel.
    setResultCode(2);
    setVisible(false);
  }

  public void setHelpProvider(HelpProvider helpProvider)
  {
    fHelpProvider = helpProvider;
    btnHelp.setEnabled(helpProvider != null);
  }

  public static int showConfirmation(Component parent, String message)
  {
    return JOptionPane.showConfirmDialog(parent, message, getWindowTitle(parent), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
  }

  public static void showMessageDialog(Component parent, String message)
  {
    JOptionPane.showMessageDialog(parent, message, getWindowTitle(parent), JOptionPane.INFORMATION_MESSAGE);
  }

  // Shows content in a modal dialog and returns its result code (1 for OK).
  public static int showDialog(Component parent, String title, JComponent content)
  {
    // Modal, owned by the frame that holds the parent component.
    OkCancelHelpDialog dlg = new OkCancelHelpDialog(JOptionPane.getFrameForComponent(parent), title, true);
    try
    {
      dlg.fContent = content;
      content.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
      dlg.getContentPane().add(content, BorderLayout.CENTER);
      dlg.pack();
      dlg.placeWindow();
      // Because the dialog is modal, this call blocks until OK or Cancel hides the dialog. Only
      // after that is the result code read.
      dlg.setVisible(true);
      return dlg.getResultCode();
    }
    finally
    {
      // Runs on both return and exception, so the native window is always released.
      dlg.dispose();
    }
  }
}
