/*
 * Opens a URL in the desktop browser, and shows any failure to the user as an error dialog instead
 * of throwing.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Desktop;
import java.net.URL;

/** Opens a URL in the system's browser. */
public class BrowserLauncher
{
  public static void openUrl(URL url, Component parent)
  {
    try
    {
      // An unsupported desktop is turned into an exception so that it reaches the same error
      // dialog as any other failure.
      if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
        throw new UnsupportedOperationException(String.valueOf(url));
      Desktop.getDesktop().browse(url.toURI());
    }
    catch (Exception ex)
    {
      JCDialog.showError(parent, ex.toString());
    }
  }
}
