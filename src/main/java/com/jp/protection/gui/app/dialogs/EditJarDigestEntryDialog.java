/*
 * A modal dialog for choosing an archive file and picking entries from a tree view of its
 * contents. Each text change in the archive field reloads the archive into the tree, and the OK
 * button is enabled only while the tree has a selection. showDialog sets the dialog up either to
 * edit one existing digest entry (single selection, entry preselected) or to add new ones
 * (multiple selection), then blocks until the dialog closes. It then closes the open ZipFile and
 * stores the last browsed directory in Preferences when the result code is 1.
 */
package com.jp.protection.gui.app.dialogs;

import com.jp.comp.pane.ZipViewPane;
import com.jp.protection.gui.app.MouseAdapterWrapper;
import com.jp.protection.priv.products.DigestEntryBase;

import dev.gui.OkCancelHelpDialog;
import dev.gui.field.FileChooserField;
import dev.kit.appshell.jh.ContextHelpListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;
import java.util.zip.ZipFile;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.Document;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class EditJarDigestEntryDialog extends OkCancelHelpDialog
{
	protected JPanel pnlContent = new JPanel();
	protected JLabel lblArchive = new JLabel();
	protected JLabel lblResources = new JLabel();
	protected FileChooserField edtArchive = new FileChooserField();
	protected Document fDocument;
	/**
	 * The archive currently shown in the tree; this dialog opens it in loadArchive and closes it
	 * there or after showDialog returns, so at most one is held open.
	 */
	protected ZipFile fZipFile;
	protected ZipViewPane pnlZipView = new ZipViewPane();
	public static final String PREFERENCE_KEY = restore(xorChars(""));
	protected Preferences fPreferences;
	/**
	 * Rows of two strings each, handed as a whole to the file chooser field as its file filters.
	 */
	protected static final String[][] ENTRY_FILTERS =
	{
		{
			restore(xorChars("")),
			restore(xorChars(""))
		},
		{
			restore(xorChars("")),
			restore(xorChars(""))
		},
		{
			restore(xorChars("")),
			restore(xorChars(""))
		},
		{
			restore(xorChars("")),
			restore(xorChars(""))
		}
	};

	/**
	 * An archive is loaded only if its lowercased path ends with one of these suffixes.
	 */
	protected static final String[] ARCHIVE_SUFFIXES =
	{
		restore(xorChars("")), //$NON-NLS-1$
		restore(xorChars("")), //$NON-NLS-1$
		restore(xorChars("")), //$NON-NLS-1$
			restore(xorChars("")), //$NON-NLS-1$
			restore(xorChars(""))}; //$NON-NLS-1$
	/**
	 * Reused list that holds the single entry name to preselect when editing an existing entry.
	 */
	protected ArrayList fSelectedEntriesParam = new ArrayList();
	static final long serialVersionUID = 5560933428476015010L;

	public EditJarDigestEntryDialog(Component parent)
	{
		// The frame that owns the parent component becomes the dialog's owner, so the modal dialog
		// stays in front of that window.
		super(JOptionPane.getFrameForComponent(parent));
		try
		{
			init();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public EditJarDigestEntryDialog()
	{
		try
		{
			init();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Closes any previously opened archive before anything else, so switching files never leaves
	 * the old ZipFile open even when the new name is rejected.
	 */
	protected void loadArchive(String aName)
	{
		try
		{
			if (fZipFile != null)
			{
				fZipFile.close();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		fZipFile = null;
		File archive = new File(aName);
		String nameLC = aName.toLowerCase();
		// Unreadable paths and unsupported suffixes fall through and clear the tree, leaving
		// fZipFile null.
		if (archive.canRead() && isArchiveSupported(nameLC))
		{
			try
			{
				fZipFile = new ZipFile(archive);
				pnlZipView.setZipFiles(new ZipFile[] { fZipFile }, false);
				return;
			}
			catch (Exception ex)
			{
				// On an open failure the tree keeps whatever it showed before, while fZipFile
				// stays null.
				ex.printStackTrace();
				return;
			}
		}
		pnlZipView.setZipFiles(null, false);
	}

	protected void putContentProperty()
	{
		JComponent content = (JComponent) getContentPane();
		content.putClientProperty(strs[5],
														 strs[4]);
	}

	private void init() throws Exception
	{
		setHelpProvider(new ContextHelpListener(this));
		putContentProperty();
		setMinimumSize(new Dimension(100, 200));
		fDocument = edtArchive.getTextComponent()
				.getDocument();
		pnlContent.setLayout(new GridBagLayout());
		lblArchive.setRequestFocusEnabled(true);
		lblArchive.setDisplayedMnemonic('A');
		lblArchive.setLabelFor(edtArchive);
		lblArchive.setText(strs[1]);
		lblResources.setDisplayedMnemonic('R');
		lblResources.setLabelFor(pnlZipView.getTree());
		lblResources.setText(strs[3]);

		edtArchive.setDialogTitle(strs[0]);
		edtArchive.setFileFilters(ENTRY_FILTERS);
		edtArchive.setFileName(null);
		pnlZipView.setPreferredSize(new Dimension(300, 250));
		// Modal, so setVisible(true) in showDialog blocks until the user closes the dialog.
		setModal(true);
		// Every insert or remove in the archive field reloads the archive, so typing a path
		// character by character retries the load on each keystroke.
		fDocument.addDocumentListener(new javax.swing.event.DocumentListener()
		{
			public void insertUpdate(javax.swing.event.DocumentEvent e)
			{
				EditJarDigestEntryDialog.this.insertUpdate(e);
			}

			public void removeUpdate(javax.swing.event.DocumentEvent e)
			{
				EditJarDigestEntryDialog.this.removeUpdate(e);
			}

			// Attribute-only changes do not alter the path text, so no reload is done.
			public void changedUpdate(javax.swing.event.DocumentEvent e)
			{
			}
		});
		getContentPane().add(pnlContent,
												 strs[2]);
		pnlContent.add(lblArchive,
									 new GridBagConstraints(0,
																					0,
																					1,
																					1,
																					0.0,
																					0.0,
																					GridBagConstraints.WEST,
																					GridBagConstraints.NONE,
																					new Insets(5, 5, 0, 0),
																					0,
																					0));
		pnlContent.add(lblResources,
									 new GridBagConstraints(0,
																					1,
																					1,
																					1,
																					0.0,
																					0.0,
																					GridBagConstraints.WEST,
																					GridBagConstraints.NONE,
																					new Insets(5, 5, 0, 0),
																					0,
																					0));
		// The tree spans all three columns and takes all extra space, because its weights are the
		// largest.
		pnlContent.add(pnlZipView,
									 new GridBagConstraints(0,
																					2,
																					3,
																					1,
																					100.0,
																					100.0,
																					GridBagConstraints.CENTER,
																					GridBagConstraints.BOTH,
																					new Insets(5, 5, 0, 5),
																					0,
																					0));
		pnlContent.add(edtArchive,
									 new GridBagConstraints(2,
																					0,
																					1,
																					1,
																					100.0,
																					0.0,
																					GridBagConstraints.CENTER,
																					GridBagConstraints.HORIZONTAL,
																					new Insets(5, 5, 0, 5),
																					0,
																					0));

		pnlZipView.getTree()
				.getSelectionModel()
				.addTreeSelectionListener(new TreeSelectionListener()
																	{
			public void valueChanged(TreeSelectionEvent e)
			{
				// Keeps OK tied to the selection: with nothing selected, the dialog cannot be
				// confirmed.
				btnOk.setEnabled(pnlZipView.getTree().getSelectionCount() > 0);
			}
		});
		// Starts disabled because no archive or selection exists yet.
		btnOk.setEnabled(false);

		pnlZipView.getTree()
				.addMouseListener(new MouseAdapterWrapper(
				new MouseAdapter()
		{
			public void mouseClicked(MouseEvent ev)
			{
				if (ev.getClickCount() == 2)
				{
					TreePath path = pnlZipView.getTree()
							.getPathForLocation(ev.getX(),
																	ev.getY());
					// A double-click acts as OK only on a leaf (an entry, not a folder node) and
					// only when OK is currently enabled.
					if (path != null && pnlZipView.getTree()
							.getModel()
							.isLeaf(path.getLastPathComponent()))
					{
						if (btnOk.isEnabled())
						{
							btnOk.doClick();
						}
					}
				}
			}
		}));
	}

	public void refreshUi()
	{
		SwingUtilities.updateComponentTreeUI(getContentPane());
	}

	public String getArchiveName()
	{
		return edtArchive.getFileName();
	}

	public void setArchiveName(String aName)
	{
		edtArchive.setFileName(aName);
	}

	public void setMultiSelect(boolean aEnable)
	{
		// Discontiguous mode lets the user ctrl-select several entries, while single mode allows
		// exactly one.
		pnlZipView.getTree()
				.getSelectionModel()
				.setSelectionMode(aEnable ? TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION :
													TreeSelectionModel.SINGLE_TREE_SELECTION);
	}

	public boolean isMultiSelect()
	{
		return pnlZipView.getTree()
				.getSelectionModel()
				.getSelectionMode() == TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION;
	}

	/**
	 * Resolves the names against the currently loaded fZipFile, so the archive must already be
	 * loaded when this is called.
	 */
	public void setSelectedEntries(java.util.List aEntries)
	{
		pnlZipView.setSelectedEntries(fZipFile,
										 aEntries);
	}

	public java.util.List getSelectedEntries()
	{
		return pnlZipView.getSelectedEntries();
	}

	void insertUpdate(javax.swing.event.DocumentEvent e)
	{
		loadArchive(getArchiveName());
	}

	void removeUpdate(javax.swing.event.DocumentEvent e)
	{
		loadArchive(getArchiveName());
	}

	/**
	 * Returns null when no Preferences object was supplied, so the chooser then gets no starting
	 * directory.
	 */
	public String getPreferenceValue()
	{
		if (fPreferences != null)
		{
			return fPreferences.get(PREFERENCE_KEY, null);
		}
		return null;
	}

	/**
	 * A null value deletes the key rather than storing null.
	 */
	public void savePreference(String aValue)
	{
		if (fPreferences != null)
		{
			if (aValue != null)
			{
				fPreferences.put(PREFERENCE_KEY, aValue);
			}
			else
			{
				fPreferences.remove(PREFERENCE_KEY);
			}
		}
	}

	public void setPreferences(Preferences preferences)
	{
		fPreferences = preferences;
	}

	public Preferences getPreferences()
	{
		return fPreferences;
	}

	protected boolean isArchiveSupported(String aName)
	{
		boolean result = false;
		for (int i = 0; i < ARCHIVE_SUFFIXES.length; i++)
		{
			if (aName.endsWith(ARCHIVE_SUFFIXES[i]))
			{
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Returns 2 without showing the dialog if the entry's archive is missing or unreadable.
	 * Otherwise it returns getResultCode() after the dialog closes.
	 */
	public int showDialog(DigestEntryBase aDigestEntry)
	{
		if (aDigestEntry != null)
		{
			String archiveName = aDigestEntry.getArchiveName();
			if (!new File(archiveName).exists())
			{
				showError(this,
														strs[7] +
														archiveName);
				return 2;
			}
			if (!new File(archiveName).canRead())
			{
				showError(this,
														strs[9] +
														archiveName);
				return 2;
			}
			setMultiSelect(false);
			// Setting the name comes before selecting the entry, because the selection is looked
			// up in the archive that the field change loads.
			setArchiveName(archiveName);
			fSelectedEntriesParam.clear();
			fSelectedEntriesParam.add(aDigestEntry.getEntryName());
			setSelectedEntries(fSelectedEntriesParam);
			setTitle(strs[8]);
		}
		else
		{
			setArchiveName(null);
			setMultiSelect(true);
			setTitle(strs[6]);
		}
		// Restores the chooser's starting folder from the stored preference before the dialog
		// appears.
		edtArchive.setLastDirectory(getPreferenceValue());
		refreshUi();
		pack();
		placeWindow();

		setVisible(true);
		try
		{
			// The dialog has closed, so the archive is released here. The caller keeps only the
			// names returned by getSelectedEntries.
			if (fZipFile != null)
			{
				fZipFile.close();
				fZipFile = null;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		int result = getResultCode();
		// Only result 1 persists the directory. Any other result leaves the stored preference
		// unchanged.
		if (result == 1)
		{
			savePreference(edtArchive.getLastDirectory());
		}
		return result;
	}
/**
 * Copies the text into a char array and XORs a one-character input with 0x43. Longer input is
 * returned unmasked, for restore to process.
 */
private static char[] xorChars(String encoded) {
    char[] arr = encoded.toCharArray();

    // a single character gets an extra mask before the cyclic one
    if (arr.length == 1) {
        arr[0] ^= 0x43;
    }

    return arr;
}
/**
 * XORs each char in place with a key chosen by its index modulo 5, then returns the interned
 * string. For example, index 7 gives 7 % 5 = 2 and key 11, while index 5 gives 0 and key 105.
 */
private static String restore(char[] xorData) {
    for (int i = 0; i < xorData.length; i++) {
        char key = switch (i % 5) {
            case 1 -> 79;
            case 2 -> 11;
            case 3 -> 111;
            case 0 -> 105;
            default -> 67;
        };

        xorData[i] = (char) (xorData[i] ^ key);
    }

    return new String(xorData).intern();
}

/**
 * Text table used by index across the dialog for titles, labels, a layout constraint, a client
 * property and error-message prefixes.
 */
private static final String[] strs = new String[] {
restore(xorChars("")),
restore(xorChars("")),
restore(xorChars("")),
restore(xorChars("")),
restore(xorChars("")),
restore(xorChars("")),
restore(xorChars("")),
restore(xorChars("")),
restore(xorChars("")),
restore(xorChars("")) };
}
