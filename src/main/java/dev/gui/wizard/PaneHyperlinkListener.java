/*
 * Listens for hyperlink events in a MessageWizardPane. An activated link is opened through
 * BrowserLauncher, with the pane passed along. Hovering over a link shows its description as the
 * message label's tooltip until the pointer leaves.
 */
package dev.gui.wizard;

import dev.gui.BrowserLauncher;
import dev.util.StringUtils;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class PaneHyperlinkListener implements HyperlinkListener
{
  PaneHyperlinkListener(MessageWizardPane pane)
  {
    this.pane = pane;
  }

  public void hyperlinkUpdate(HyperlinkEvent e)
  {
    boolean guard = WizardPane.flowGuard;
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
    {
      BrowserLauncher.openUrl(e.getURL(), pane);
      if (!guard)
        return;
    }
    if (e.getEventType() == HyperlinkEvent.EventType.ENTERED)
    {
      // A description that StringUtils treats as empty yields null, which removes the tooltip
      // instead of showing a blank one.
      pane.lblMessage.setToolTipText(!StringUtils.isEmpty(e.getDescription()) ? e.getDescription() : null);
      if (!guard)
        return;
    }
    if (e.getEventType() == HyperlinkEvent.EventType.EXITED)
      pane.lblMessage.setToolTipText(null);
  }

  final MessageWizardPane pane;
}
