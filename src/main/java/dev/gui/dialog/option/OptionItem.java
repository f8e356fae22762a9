package dev.gui.dialog.option;

import dev.UrlUtils;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

/** A node of an options dialog's tree: its key, text and icon, and the page it shows. */
public class OptionItem extends DefaultMutableTreeNode {
	static final long serialVersionUID = 1L;

	protected String fKey;
	protected Icon fIcon;
	protected OptionDialogPage fPage;

	public OptionItem(String key, String text, Icon icon, OptionDialogPage page) {
		super(text);
		fKey = key;
		fIcon = icon;
		fPage = page;
	}

	public String getKey() {
		return fKey;
	}

	public String getText() {
		return (String)getUserObject();
	}

	public String getTooltip() {
		return getText();
	}

	public Icon getIcon() {
		return fIcon;
	}

	public OptionDialogPage getPage() {
		return fPage;
	}

	// How well the item matched a search; nothing searches the items, so -1.
	public float getStrength() {
		return -1.0F;
	}

	// The key a link names: the last segment of its path.
	public static String keyFromUrl(URL url) {
		String[] segments = UrlUtils.getPathSegments(url);
		return segments != null && segments.length > 0 ? segments[segments.length - 1] : null;
	}
}
