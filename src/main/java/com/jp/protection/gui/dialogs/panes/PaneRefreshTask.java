package com.jp.protection.gui.dialogs.panes;

/**
 * Runnable that calls refresh on the given LicenseLocationWizardPane, for use with
 * SwingUtilities.invokeLater.
 */
class PaneRefreshTask implements Runnable
{

    private final LicenseLocationWizardPane pane;

    PaneRefreshTask(LicenseLocationWizardPane pane)
    {
        super();
        this.pane = pane;
    }

    public void run()
    {
        pane.refresh();
    }
}
