/*
 * Runnable that moves keyboard focus on an InternetConnectionWizardPane: to the direct-connection
 * radio button when it is selected, and to the proxy host field when the proxy button is selected.
 */
package dev.gui.wizard;

class ConnectionFocusTask implements Runnable
{
  ConnectionFocusTask(InternetConnectionWizardPane pane)
  {
    this.pane = pane;
  }

  public void run()
  {
    if (pane.rbtnDirect.isSelected())
    {
      pane.rbtnDirect.requestFocus();
      if (!WizardPane.flowGuard)
        return;
    }
    if (pane.rbtnProxy.isSelected())
      pane.edtHttpProxyHost.requestFocus();
  }

  final InternetConnectionWizardPane pane;
}
