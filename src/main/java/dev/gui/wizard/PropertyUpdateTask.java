/*
 * Runnable that applies one property change of a ProgressOperation to a ProgressWizardPane. A
 * change to the watched property shows or hides that operation's panel, and any other change
 * refreshes the operation's display. In both cases the operations panel is revalidated so its
 * layout picks up the change.
 */
package dev.gui.wizard;

import java.beans.PropertyChangeEvent;

class PropertyUpdateTask implements Runnable
{
  PropertyUpdateTask(ProgressWizardPane pane, PropertyChangeEvent evt, ProgressOperation operation)
  {
    this.pane = pane;
    this.event = evt;
    this.operation = operation;
  }

  public void run()
  {
    if (event.getPropertyName().equals(PropertyUpdateTask.watchedPropertyName))
    {
      // Only Boolean.TRUE shows the panel; false, null or any other value hides it.
      pane.getOperationPanel(operation).setVisible(Boolean.TRUE.equals(event.getNewValue()));
      pane.pnlOperations.revalidate();
      if (!WizardPane.flowGuard)
        return;
    }
    pane.updateOperation(operation);
    pane.pnlOperations.revalidate();
  }

  final ProgressWizardPane pane;
  final PropertyChangeEvent event;
  final ProgressOperation operation;

  private static final String watchedPropertyName = decodeString("".toCharArray());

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
   * The key cycles with the index modulo 5, e.g. index 7 gives 7 % 5 = 2 and key 89.
   */
  static private int xorKey(int i)
  {
    int ans;
    switch (i % 5)
    {
      case 0: ans = 120; break;
      case 1: ans = 86; break;
      case 2: ans = 89; break;
      case 3: ans = 18; break;
      default: ans = 75; break;
    }
    return ans;
  }
}
