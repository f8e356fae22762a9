/*
 * Gives a HyperlinkLabel its hover colour and opens its URL in the browser when it is clicked. The
 * colour to restore is saved in the label's fNormalColor on enter and cleared on exit.
 */
package dev.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;

class LinkMouseListener extends MouseAdapter
{
  LinkMouseListener(HyperlinkLabel label)
  {
    this.label = label;
  }

  public void mouseEntered(MouseEvent e)
  {
    // A disabled label, or one without an active colour, keeps its colour and saves nothing to
    // restore.
    if (label.isEnabled() && label.fActiveColor != null)
    {
      label.fNormalColor = label.getForeground();
      label.setForeground(label.fActiveColor);
    }
  }

  public void mouseExited(MouseEvent e)
  {
    if (label.fNormalColor != null)
    {
      label.setForeground(label.fNormalColor);
      // Clearing the saved colour keeps a later exit from restoring a stale one.
      label.fNormalColor = null;
    }
  }

  public void mouseClicked(MouseEvent e)
  {
    String url = label.getUrl();
    // A disabled label, or one with no URL or an empty one, ignores clicks.
    if (label.isEnabled() && url != null && url.length() > 0)
    {
      try
      {
        BrowserLauncher.openUrl(new URL(url), label);
      }
      catch (MalformedURLException ex)
      {
        JCDialog.showError(label, ex.getMessage());
      }
    }
  }

  final HyperlinkLabel label;
}
