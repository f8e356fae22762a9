/*
 * Shows the page of one option item at a time through a CardLayout. Each page's card name is its
 * index among the view's components.
 */
package dev.gui.dialog.option;

import java.awt.CardLayout;

import javax.swing.JPanel;

/** Shows the page of the selected option item; a page that cannot close keeps the selection. */
public class OptionTreeView extends JPanel {
	static final long serialVersionUID = 1L;

	IndentBorder indentBorder = new IndentBorder();
	protected CardLayout fLayout = new CardLayout();
	protected OptionItem fSelectedItem;

	public OptionTreeView() {
		setLayout(fLayout);
	}

	void addItem(OptionItem item) {
		// Before the add, indexOf returns the component count, so the card name equals the
		// position the page gets: the first page is "0", the next "1".
		add(item.getPage(), String.valueOf(indexOf(item)));
	}

	int indexOf(OptionItem item) {
		for (int i = 0; i < getComponentCount(); i++) {
			if (getComponent(i) == item.getPage())
				return i;
		}
		// A page that has not been added yet maps to the next free position.
		return getComponentCount();
	}

	public int getDepth(OptionItem item) {
		// Items directly under the hidden root have level 1.
		return item.getLevel();
	}

	public OptionItem getSelectedItem() {
		return fSelectedItem;
	}

	public void select(OptionItem item) {
		// Selecting the shown item again skips onHide and onShow.
		if (item == fSelectedItem)
			return;
		if (fSelectedItem != null) {
			// A page that cannot close keeps both the selection and the visible card.
			if (!fSelectedItem.getPage().canClose())
				return;
			fSelectedItem.getPage().onHide();
		}
		fSelectedItem = item;
		fLayout.show(this, String.valueOf(indexOf(item)));
		item.getPage().onShow();
	}
}
