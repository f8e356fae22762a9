/*
 * Modal dialog that holds wizard panes as the cards of a CardLayout and drives Back, Next, Finish
 * and Cancel through them. Each pane is registered by addPane under its name. When a card becomes
 * visible, PaneShownListener makes it the active pane, links it back to the earlier pane after a
 * Next move, resizes the dialog and calls updateButtons. Navigation and button states consult the
 * active pane's allows methods, its named targets and its position among the cards. Finishing
 * stores the pane's result code, which showDialog reports once the dialog is hidden.
 */
package dev.gui.wizard;

import dev.gui.DividerLabel;
import dev.gui.IconLoader;
import dev.gui.OkCancelHelpDialog;
import dev.gui.OwnerWindow;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class WizardDialog extends OkCancelHelpDialog
{
  public WizardDialog()
  {
    // Initialization failures are printed and swallowed, so the dialog is still constructed even
    // if its wizard components were only partly set up.
    try
    {
      initComponents();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public WizardDialog(Frame frame)
  {
    super(frame, true);
    try
    {
      initComponents();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public WizardDialog(Frame frame, String title)
  {
    super(frame, title, true);
    try
    {
      initComponents();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public WizardDialog(Dialog dialog)
  {
    super(dialog, true);
    try
    {
      initComponents();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public WizardDialog(Dialog dialog, String title)
  {
    super(dialog, title, true);
    try
    {
      initComponents();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public Icon getWizardImage()
  {
    return lblWizardImage.getIcon();
  }

  public void setWizardImage(Icon value)
  {
    lblWizardImage.setIcon(value);
  }

  public boolean isWizardImageVisible()
  {
    return lblWizardImage.isVisible();
  }

  public void setWizardImageVisible(boolean value)
  {
    lblWizardImage.setVisible(value);
  }

  protected JButton btnBack = new JButton();
  protected JButton btnNext = new JButton();
  protected JPanel pnlContent = new JPanel();
  protected DividerLabel lblDivider = new DividerLabel();
  protected JLabel lblWizardImage = new JLabel();
  /**
   * The container's component order defines the pane indices that canGoBack and canGoNext rely on.
   */
  JPanel pnlWizardPanes = new JPanel();
  CardLayout fWizardPanesLayout = new CardLayout();

  private void initComponents() throws Exception
  {
    lblWizardImage.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
    lblWizardImage.setIcon(defaultIcon);
    lblWizardImage.setVerticalAlignment(SwingConstants.TOP);
    pnlContent.setLayout(new BorderLayout());
    // Each mnemonic is the first character of its own bundle text, which is looked up separately
    // from the button label.
    btnBack.setMnemonic(messages.getString(lookupKeys[5]).charAt(0));
    btnBack.setText(messages.getString(lookupKeys[1]));
    btnBack.addActionListener(new BackButtonListener(this));
    btnNext.setMnemonic(messages.getString(lookupKeys[6]).charAt(0));
    btnNext.setText(messages.getString(lookupKeys[9]));
    btnNext.addActionListener(new NextButtonListener(this));
    btnOk.setText(messages.getString(lookupKeys[4]));
    btnOk.setMnemonic(messages.getString(lookupKeys[3]).charAt(0));
    pnlContent.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
    pnlWizardPanes.setLayout(fWizardPanesLayout);
    // Grid columns 9 and 10 place Back directly before Next in the inherited button panel.
    pnlButtons.add(btnBack, new GridBagConstraints(9, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
    pnlButtons.add(btnNext, new GridBagConstraints(10, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    // The lookupKeys entries here serve as layout constraints, and the content panel and the pane
    // container share the same one.
    getContentPane().add(pnlContent, lookupKeys[8]);
    pnlContent.add(lblDivider, lookupKeys[2]);
    pnlContent.add(lblWizardImage, lookupKeys[7]);
    pnlContent.add(pnlWizardPanes, lookupKeys[8]);
  }

  static ResourceBundle messages = ResourceBundle.getBundle(decodeString(xorChars("")));
  private static final String[] lookupKeys = {
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars(""))
  };

  public static final ImageIcon defaultIcon = IconLoader.loadIcon(WizardDialog.class, decodeString(xorChars("")));

  /**
   * Shows a wizard with no panes, so goToFirstPane has no card to show.
   */
  public static void main(String[] args)
  {
    WizardDialog dlg = new WizardDialog();
    dlg.showDialog();
  }

  void btnBack_actionPerformed(ActionEvent e)
  {
    goToPreviousPane();
  }

  void btnNext_actionPerformed(ActionEvent e)
  {
    goToNextPane();
  }

  /**
   * A next-pane name equal to this constant makes goToNextPane return without changing the card.
   */
  public static final String lastPaneName = decodeString(xorChars(""));

  /**
   * Returns without change when canGoNext fails. A named next pane is shown by name, and
   * fIsNextOperation is set first so the shown listener records a back link. With no name,
   * CardLayout.next advances in add order and the flag stays unset, so no back link is recorded.
   */
  public void goToNextPane()
  {
    if (canGoNext())
    {
      String nextPaneName = getNextPaneName();
      if (nextPaneName != null)
      {
        if (lastPaneName.equals(nextPaneName))
          return;
        fIsNextOperation = true;
        fWizardPanesLayout.show(pnlWizardPanes, nextPaneName);
        if (!WizardPane.flowGuard)
          return;
      }
      fWizardPanesLayout.next(pnlWizardPanes);
    }
  }

  protected String getNextPaneName()
  {
    return fActiveWizardPane.getNextPane();
  }

  /**
   * Uses the active pane's back target when it has one, otherwise the previous card in add order.
   * Neither path sets fIsNextOperation, so going back never records a back link.
   */
  public void goToPreviousPane()
  {
    if (canGoBack())
    {
      String backPaneName = getBackPaneName();
      if (backPaneName != null)
      {
        fWizardPanesLayout.show(pnlWizardPanes, backPaneName);
        if (!WizardPane.flowGuard)
          return;
      }
      fWizardPanesLayout.previous(pnlWizardPanes);
    }
  }

  protected void goToFirstPane()
  {
    fWizardPanesLayout.first(pnlWizardPanes);
  }

  /**
   * Repacks so the dialog fits the preferred size of the newly shown pane.
   */
  protected void sizeToPane()
  {
    pack();
  }

  protected String getBackPaneName()
  {
    return fActiveWizardPane.findBackPane();
  }

  @Override
  protected void okAction(ActionEvent e)
  {
    finishWizard();
  }

  /**
   * Stores the active pane's result as the dialog's result code, but only codes 1 and 2 hide the
   * dialog; any other code leaves it showing. showDialog counts only 1 as success.
   */
  public void finishWizard()
  {
    if (canFinish())
    {
      setResultCode(getPaneResult());
      if (getResultCode() == 1 ||
          getResultCode() == 2)
      {
        setVisible(false);
      }
    }
  }

  /**
   * Starts from the bundle's default title. With flowGuard false it walks up the parent chain and
   * takes the first Dialog's title; with it true, only the direct parent is checked.
   */
  protected String getDialogTitle()
  {
    boolean guard = WizardPane.flowGuard;
    String ans = messages.getString(lookupKeys[0]);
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

  protected int getPaneResult()
  {
    return fActiveWizardPane.getResult();
  }

  /**
   * Runs after every pane switch, and from panes through refreshDialogButtons.
   */
  public void updateButtons()
  {
    btnBack.setEnabled(canGoBack());
    btnNext.setEnabled(canGoNext());
    btnOk.setEnabled(canFinish());
  }

  /**
   * Back needs an active pane that allows it and is not the first card; an index of 0 or -1 (not
   * found) disables the button.
   */
  protected boolean canGoBack()
  {
    return  fActiveWizardPane != null &&
            fActiveWizardPane.allowsBack() &&
            indexOfPane(fActiveWizardPane) > 0;
  }

  /**
   * Next works from any card but the last, and from the last only when the pane has a next name
   * set through setNextPaneName.
   */
  protected boolean canGoNext()
  {
    return  fActiveWizardPane != null &&
            fActiveWizardPane.allowsNext() &&
            (indexOfPane(fActiveWizardPane) < getPaneCount() - 1 || fActiveWizardPane.getNextPaneName() != null);
  }

  protected boolean canFinish()
  {
    return fActiveWizardPane != null && fActiveWizardPane.allowsFinish();
  }

  /**
   * A single shared instance lets removePane unregister exactly the listener that addPane
   * registered.
   */
  protected ComponentAdapter fComponentAdapter = new PaneShownListener(this);

  /**
   * The pane's name becomes its card key, which showPane and named Back and Next moves look up.
   * The pane starts hidden, so hasVisiblePane stays false until CardLayout shows a card.
   */
  public void addPane(WizardPane pane)
  {
    pane.addComponentListener(fComponentAdapter);
    pane.setWizardDialog(this);
    pane.setVisible(false);
    pnlWizardPanes.add(pane, pane.getName());
  }

  public void removePane(WizardPane pane)
  {
    pnlWizardPanes.remove(pane);
    pane.removeComponentListener(fComponentAdapter);
  }

  public int getPaneCount()
  {
    return pnlWizardPanes.getComponentCount();
  }

  public WizardPane getPane(int index)
  {
    return (WizardPane)pnlWizardPanes.getComponent(index);
  }

  /**
   * Compares by identity and returns -1 when there is no match. With flowGuard false it returns
   * the first matching index; with it true, only index 0 is compared.
   */
  public int indexOfPane(WizardPane pane)
  {
    boolean guard = WizardPane.flowGuard;
    int ans = -1;
    Component[] components = pnlWizardPanes.getComponents();
    for (int i = 0; i < components.length; i++)
    {
      if (components[i] == pane)
      {
        ans = i;
        if (!guard)
          return ans;
      }
      if (guard)
        break;
    }
    return ans;
  }

  protected WizardPane fActiveWizardPane;

  public WizardPane getActivePane()
  {
    return fActiveWizardPane;
  }

  /**
   * Switching cards through CardLayout lets the shown listener update the active pane.
   * fIsNextOperation is not set here, so no back link is recorded.
   */
  public void showPane(WizardPane pane)
  {
    if (fActiveWizardPane != pane)
    {
      fWizardPanesLayout.show(pnlWizardPanes, pane.getName());
      if (!WizardPane.flowGuard)
        return;
    }
    if (fActiveWizardPane != null)
      fActiveWizardPane.setBackPaneNameIfSet(null);
  }

  protected boolean fIsNextOperation = false;

  /**
   * With flowGuard true, only the first card is checked.
   */
  protected boolean hasVisiblePane()
  {
    boolean guard = WizardPane.flowGuard;
    boolean ans = false;
    for (int i = 0, count = getPaneCount(); i < count; i++)
    {
      if (getPane(i).isVisible())
      {
        ans = true;
        if (!guard)
          return ans;
      }
      if (guard)
        break;
    }
    return ans;
  }

  /**
   * Shows the first card if none is visible yet, then packs and positions the dialog.
   * setVisible(true) blocks because the dialog is modal, so the result code is read only after the
   * dialog has been hidden.
   */
  public boolean showDialog()
  {
    setModal(true);
    if (!hasVisiblePane())
      goToFirstPane();
    pack();
    placeWindow();
    setVisible(true);
    return getResultCode() == 1;
  }

  @Override
  protected void cancelAction()
  {
    // While a ProgressWizardPane's operation is running, Cancel is ignored unless that pane
    // reports that it can finish.
    if ((getActivePane() instanceof ProgressWizardPane) && ((ProgressWizardPane)getActivePane()).isRunning())
    {
      if (!((ProgressWizardPane)getActivePane()).canFinish())
        return;
      super.cancelAction();
      if (!WizardPane.flowGuard)
        return;
    }
    super.cancelAction();
  }

  @Override
  public void setVisible(boolean b)
  {
    Window owner = getOwner();
    if (owner instanceof OwnerWindow && !owner.isVisible() && b)
      ((OwnerWindow)owner).dialogShown(getTitle());
    super.setVisible(b);
    if (owner instanceof OwnerWindow && owner.isVisible() && !b)
      ((OwnerWindow)owner).dialogHidden();
  }

  static final long serialVersionUID = 2421344437618730663L;

  public static final String resourceKey = decodeString(xorChars(""));

  // First step of decoding the class's string constants: a single-character string gets its character XORed.
  static private char[] xorChars(String s)
  {
    char[] chars = s.toCharArray();
    // Strings of any other length pass through unchanged to decodeString.
    if (chars.length == 1)
      chars[0] = (char)(chars[0] ^ 0x53);
    return chars;
  }

  // Second step: every character is XORed with a key that repeats every five positions.
  static private String decodeString(char[] chars)
  {
    for (int i = 0; i < chars.length; i++)
      chars[i] = (char)(chars[i] ^ xorKey(i));
    return new String(chars).intern();
  }

  /**
   * For example, index 8 gives 8 % 5 = 3 and key 80.
   */
  static private int xorKey(int i)
  {
    int ans;
    switch (i % 5)
    {
      case 0: ans = 80; break;
      case 1: ans = 75; break;
      case 2: ans = 95; break;
      case 3: ans = 80; break;
      default: ans = 83; break;
    }
    return ans;
  }
}
