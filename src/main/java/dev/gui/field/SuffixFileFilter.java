/*
 * Lets a file chooser show folders and files whose names end with a given suffix, ignoring case.
 */
package dev.gui.field;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class SuffixFileFilter extends FileFilter {

	final String description;
	final String suffix;

	SuffixFileFilter(String description, String suffix) {
		this.description = description;
		// The suffix is lowercased once here, and file names at each check, so ".TXT" matches
		// "a.txt".
		this.suffix = suffix.toLowerCase();
	}

	public boolean accept(File file) {
		// Folders always pass, so the user can still browse through them.
		return file.isDirectory() || file.getName().toLowerCase().endsWith(suffix);
	}

	public String getDescription() {
		return description;
	}
}
