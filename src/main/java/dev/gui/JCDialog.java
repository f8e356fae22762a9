/*
 * A JDialog that carries an int result code for its caller, and can centre itself over its owner.
 * Its static helpers find the title of a component's window and show error messages under that
 * title.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** A dialog with a result code, placed over its owner. */
public class JCDialog extends JDialog
{
  static final long serialVersionUID = 1L;

  /**
   * Stays 0 until setResultCode is called.
   */
  protected int fResultCode;

  public JCDialog()
  {
  }

  public JCDialog(Frame owner)
  {
    super(owner);
  }

  public JCDialog(Dialog owner)
  {
    super(owner);
  }

  public JCDialog(Frame owner, boolean modal)
  {
    super(owner, modal);
  }

  public JCDialog(Frame owner, String title, boolean modal)
  {
    super(owner, title, modal);
  }

  public JCDialog(Dialog owner, boolean modal)
  {
    super(owner, modal);
  }

  public JCDialog(Dialog owner, String title, boolean modal)
  {
    super(owner, title, modal);
  }

  public int getResultCode()
  {
    return fResultCode;
  }

  public void setResultCode(int resultCode)
  {
    fResultCode = resultCode;
  }

  // Centres the dialog over its owner, or on the screen when the owner is not showing.
  public void placeWindow()
  {
    Window owner = getOwner();
    setLocationRelativeTo(owner != null && owner.isShowing() ? owner : null);
  }

  protected static String getWindowTitle(Component c)
  {
    // Uses the component itself when it is a window, else its enclosing window; a null component
    // has no window.
    Window w = c instanceof Window ? (Window)c : (c != null ? SwingUtilities.getWindowAncestor(c) : null);
    if (w instanceof Dialog)
      return ((Dialog)w).getTitle();
    if (w instanceof Frame)
      return ((Frame)w).getTitle();
    // A window that is neither a Dialog nor a Frame, or no window at all, gives no title.
    return null;
  }

  public static void showError(Component parent, String message)
  {
    // The error box carries the title of the parent's window, or none when getWindowTitle finds no
    // title.
    JOptionPane.showMessageDialog(parent, message, getWindowTitle(parent), JOptionPane.ERROR_MESSAGE);
  }
}
