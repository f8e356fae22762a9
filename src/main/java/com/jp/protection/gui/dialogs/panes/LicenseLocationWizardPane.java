/*
 * Wizard page with a header and a file field for a licence file path. Edits of the path text queue
 * a refresh of the dialog buttons through the three static hooks. Finish is enabled only while the
 * trimmed path is non-empty, and Next never is, so this is a final page. readLicense loads the
 * whole chosen file as bytes.
 */
package com.jp.protection.gui.dialogs.panes;

import dev.gui.field.FileChooserField;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPaneHeader;
import dev.util.StreamUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * This pane lets the user choose or type the license file to install; the wizard reads it on Finish.
 */
public class LicenseLocationWizardPane extends WizardPane
{
    protected WizardPaneHeader pnlHeader = new WizardPaneHeader();
    protected FileChooserField edtLocation = new FileChooserField();
    protected JPanel pnlFill = new JPanel();
    static final long serialVersionUID = 1L;

    public LicenseLocationWizardPane()
    {
        setLayout(new GridBagLayout());
        pnlHeader.setTitle(UIManager.getString("FileChooser.openDialogTitleText"));
        edtLocation.getTextComponent().getDocument().addDocumentListener(new LicenseLocationDocumentListener(this));
        add(pnlHeader, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        add(edtLocation, new GridBagConstraints(0, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(15, 5, 0, 5), 0, 0));
        add(pnlFill, new GridBagConstraints(0, 2, 1, 1, 0.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    public String getLicenseFile()
    {
        // The path is trimmed, so a path of only spaces counts as empty and keeps Finish disabled.
        return edtLocation.getFileName().trim();
    }

    public void setLicenseFile(String path)
    {
        edtLocation.setFileName(path);
    }

    public boolean allowsNext()
    {
        return false;
    }

    public boolean allowsFinish()
    {
        return getLicenseFile().length() > 0;
    }

    public int getResult()
    {
        // Follows the path field alone, not whether the file exists: 1 whenever Finish is allowed,
        // otherwise 0.
        return allowsFinish() ? 1 : 0;
    }

    /**
     * Reads the chosen file; a file that can't be read is reported and gives null.
     */
    public byte[] readLicense()
    {
        try
        {
            // An empty or missing path makes FileInputStream throw a FileNotFoundException, which
            // lands in the catch below like any other read failure.
            InputStream in = new FileInputStream(getLicenseFile());
            try
            {
                return StreamUtils.toByteArray(in);
            }
            finally
            {
                // Closed in finally, so the file handle is released even if reading fails.
                in.close();
            }
        }
        catch (IOException e)
        {
            // Callers must treat null as a failed read; the user has already seen the exception
            // message.
            showMessage(e.getMessage());
            return null;
        }
    }

    void refresh()
    {
        refreshDialogButtons();
    }

    static void onDocumentInserted(LicenseLocationWizardPane pane)
    {
        // Deferred with invokeLater so the buttons are refreshed on the event thread after the
        // current document change has finished.
        SwingUtilities.invokeLater(new PaneRefreshTask(pane));
    }

    static void onDocumentRemoved(LicenseLocationWizardPane pane)
    {
        SwingUtilities.invokeLater(new PaneRefreshTask(pane));
    }

    static void onDocumentChanged(LicenseLocationWizardPane pane)
    {
        SwingUtilities.invokeLater(new PaneRefreshTask(pane));
    }
}
