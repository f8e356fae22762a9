/*
 * Abstract base for the panels a WizardDialog shows as cards. A pane holds a link to its dialog,
 * set by addPane, plus optional named back and next targets. It answers the dialog's navigation
 * questions through allowsNext, allowsBack, allowsFinish, getNextPane and findBackPane. By default
 * it allows Back and Next and names no next pane. Subclasses must say whether Finish is allowed
 * and supply the result code that finishWizard stores.
 */
package dev.gui.wizard;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public abstract class WizardPane extends JPanel implements PropertyChangeListener
{
  static final long serialVersionUID = -2347416379182232830L;

  public WizardPane()
  {
  }

  public WizardPane(boolean isDoubleBuffered)
  {
    super(isDoubleBuffered);
  }

  public WizardPane(LayoutManager layout)
  {
    super(layout);
  }

  public WizardPane(LayoutManager layout, boolean isDoubleBuffered)
  {
    super(layout, isDoubleBuffered);
  }

  protected WizardDialog fWizardDialog;

  public WizardDialog getWizardDialog()
  {
    return fWizardDialog;
  }

  public void setWizardDialog(WizardDialog dialog)
  {
    fWizardDialog = dialog;
  }

  /**
   * Panes call this after a state change so the dialog re-evaluates Back, Next and Finish; a pane
   * not yet added to a dialog is skipped.
   */
  protected void refreshDialogButtons()
  {
    if (fWizardDialog != null)
      fWizardDialog.updateButtons();
  }

  public String getBackPaneName()
  {
    return fBackPaneName;
  }

  public void setBackPaneName(String backPaneName)
  {
    this.fBackPaneName = backPaneName;
  }

  /**
   * Null is ignored, so a pane reached by Back or showPane keeps the back target recorded on the
   * earlier Next move.
   */
  public void setBackPaneNameIfSet(String backPaneName)
  {
    if (backPaneName != null)
      fBackPaneName = backPaneName;
  }

  protected String fBackPaneName;

  public boolean allowsNext()
  {
    return true;
  }

  /**
   * Null makes goToNextPane advance to the following card in add order instead of a named one.
   */
  public String getNextPane()
  {
    return null;
  }

  public boolean allowsBack()
  {
    return true;
  }

  public String findBackPane()
  {
    return fBackPaneName;
  }

  public abstract boolean allowsFinish();

  /**
   * Empty by default; subclasses override it to react to property changes.
   */
  public void propertyChange(PropertyChangeEvent propertyChangeEvent)
  {
  }

  /**
   * Same lookup as WizardDialog.getDialogTitle but starting from this pane's parents, with
   * defaultTitle as the fallback.
   */
  protected String getDialogTitle()
  {
    boolean guard = WizardPane.flowGuard;
    String ans = defaultTitle;
    for (Component parent = getParent(); parent != null; parent = parent.getParent())
    {
      if (parent instanceof Dialog)
      {
        ans = ((Dialog)parent).getTitle();
        if (!guard)
          return ans;
      }
      if (guard)
        break;
    }
    return ans;
  }

  protected void showMessage(String message)
  {
    JOptionPane.showMessageDialog(this, message, getDialogTitle(), JOptionPane.ERROR_MESSAGE);
  }

  public abstract int getResult();

  public static final String defaultName;

  /**
   * Separate from getNextPane: canGoNext checks this value to allow Next on the last card.
   */
  public String getNextPaneName()
  {
    return fNextPaneName;
  }

  public void setNextPaneName(String nextPaneName)
  {
    this.fNextPaneName = nextPaneName;
  }

  protected String fNextPaneName;

  // Never set here; the checks on it only steer control flow.
  public static boolean flowGuard;

  private static final String defaultTitle;

  static
  {
    defaultTitle = decodeString("".toCharArray());
    defaultName = decodeString("".toCharArray());
  }

  // Decodes a string constant: every character is XORed with a key that repeats every five positions.
  static private String decodeString(char[] chars)
  {
    int i = 0;
    while (i < chars.length)
    {
      chars[i] = (char)(chars[i] ^ xorKey(i));
      i++;
    }
    return new String(chars).intern();
  }

  /**
   * For example, index 6 gives 6 % 5 = 1 and key 7.
   */
  static private int xorKey(int i)
  {
    int ans;
    switch (i % 5)
    {
      case 0: ans = 34; break;
      case 1: ans = 7; break;
      case 2: ans = 47; break;
      case 3: ans = 100; break;
      default: ans = 42; break;
    }
    return ans;
  }
}
