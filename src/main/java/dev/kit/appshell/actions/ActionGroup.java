/*
 * Holds the ordered items that a menu is built from, together with the text, description and
 * mnemonic that a submenu shows. The items are actions, separators and nested groups. getItems
 * returns the live list, so additions made through it or through add and insert reach
 * ActionPopupMenu on its next build.
 */
package dev.kit.appshell.actions;

import java.util.ArrayList;
import java.util.List;

/** An ordered group of actions, separators and nested groups; a popup group shows as a submenu. */
public class ActionGroup {
	protected List items = new ArrayList();
	protected String text;
	protected String description;
	/**
	 * A char field is 0 until setMnemonic is called.
	 */
	protected char mnemonic;
	protected boolean popup;

	public ActionGroup() {
	}

	public ActionGroup(String text) {
		this.text = text;
	}

	public List getItems() {
		return items;
	}

	public void add(Object item) {
		items.add(item);
	}

	/**
	 * The index must lie within 0 to size, otherwise ArrayList throws IndexOutOfBoundsException.
	 */
	public void insert(int index, Object item) {
		items.add(index, item);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public char getMnemonic() {
		return mnemonic;
	}

	public void setMnemonic(char mnemonic) {
		this.mnemonic = mnemonic;
	}

	public boolean isPopup() {
		return popup;
	}

	public void setPopup(boolean popup) {
		this.popup = popup;
	}
}
