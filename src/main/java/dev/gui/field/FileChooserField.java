/*
 * Lets a text field hold a file path, with a "..." button that opens a JFileChooser. chooseFile
 * starts the chooser in the folder of the current path, or else in the last folder used. It offers
 * the configured suffix filters, and on approval writes the chosen path, remembers its folder and
 * fires a fileName property change.
 */
package dev.gui.field;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

// A text field for a file path with a button that opens a file chooser.
public class FileChooserField extends ButtonField {

	static final long serialVersionUID = 1L;

	public static final String FILE_NAME_PROPERTY = "fileName";

	protected String fDialogTitle;
	protected String[][] fFileFilters;
	protected String fLastDirectory;

	public FileChooserField() {
		super(new JTextField());
		fButton.setText("...");
		addButtonListener(new ChooseFileListener(this));
	}

	public JTextComponent getTextComponent() {
		// The constructor always passes a JTextField, so this cast holds.
		return (JTextComponent)fField;
	}

	public void setDialogTitle(String title) {
		fDialogTitle = title;
	}

	// Each filter is {description, suffix}.
	public void setFileFilters(String[][] filters) {
		fFileFilters = filters;
	}

	public String getFileName() {
		return getTextComponent().getText();
	}

	public void setFileName(String name) {
		getTextComponent().setText(name);
	}

	public String getLastDirectory() {
		return fLastDirectory;
	}

	public void setLastDirectory(String directory) {
		fLastDirectory = directory;
	}

	void chooseFile() {
		String name = getFileName();
		// For "/data/a.txt" the chooser opens in "/data". An empty text uses the last directory
		// instead, and if that is null the chooser falls back to its default folder.
		JFileChooser chooser = new JFileChooser(name.length() > 0 ? new File(name).getParent() : fLastDirectory);
		chooser.setDialogTitle(fDialogTitle);
		if (fFileFilters != null) {
			for (int i = 0; i < fFileFilters.length; i++) {
				// A new chooser is built on every call, so the filters are added afresh each time
				// and do not pile up.
				chooser.addChoosableFileFilter(new SuffixFileFilter(fFileFilters[i][0], fFileFilters[i][1]));
			}
		}
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();
			// Remembered for the next call whose text field is empty.
			fLastDirectory = file.getParent();
			setFileName(file.getPath());
			// The old value is the text read before the chooser opened. No event fires when the
			// chosen path equals it.
			firePropertyChange(FILE_NAME_PROPERTY, name, file.getPath());
		}
	}
}
