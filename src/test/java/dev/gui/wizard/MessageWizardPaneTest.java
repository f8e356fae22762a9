/*
 * Checks when a message pane allows Next: only once a next pane name is set and, while the
 * confirmation box is shown, only after it is ticked.
 */
package dev.gui.wizard;

import static org.junit.Assert.*;

import org.junit.Test;

public class MessageWizardPaneTest
{
  @Test
  public void nextOnlyAfterTheConfirmationIsTicked()
  {
    MessageWizardPane pane = new MessageWizardPane();
    assertFalse("no next pane, no Next", pane.allowsNext());
    pane.setNextPaneName("next");
    assertTrue(pane.allowsNext());
    pane.setConfirmationVisible(true);
    assertFalse(pane.allowsNext());
    pane.chkConfirmation.doClick();
    assertTrue(pane.allowsNext());
    pane.setConfirmationVisible(true);
    assertFalse("showing the box again clears the tick", pane.allowsNext());
  }
}
