/*
 * Builds popup menus from an ActionGroup. Each time the menu is shown, it drops the old items and
 * walks the group again, so changes to the group appear on the next opening. Actions become menu
 * items, popup groups become submenus, and other groups are laid inline after a separator.
 * getInvoker maps a chosen menu item back to the component the menu was opened on.
 */
package dev.kit.appshell.comp.menu;

import dev.gui.actions.BasicAction;
import dev.kit.appshell.actions.ActionGroup;

import java.awt.Component;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JViewport;

/** A popup menu over an action group, built again from the group each time it opens. */
public class ActionPopupMenu extends JPopupMenu {
	protected ActionGroup group;

	public ActionPopupMenu(ActionGroup group) {
		this.group = group;
	}

	public void setVisible(boolean visible) {
		if (visible) {
			// Cleared first so that items from the previous opening are not added twice.
			removeAll();
			addItems(this, group);
		}
		super.setVisible(visible);
	}

	protected void addItems(JComponent menu, ActionGroup group) {
		List items = group.getItems();
		for (int i = 0; i < items.size(); i++) {
			Object item = items.get(i);
			// A separator or an inline group starts a new section; a separator is added only after
			// some item and never right after another separator.
			if (item == BasicAction.SEPARATOR || (item instanceof ActionGroup && !((ActionGroup) item).isPopup())) {
				if (menu.getComponentCount() > 0 && !(menu.getComponent(menu.getComponentCount() - 1) instanceof JPopupMenu.Separator))
					addSeparator(menu);
				if (item instanceof ActionGroup)
					addItems(menu, (ActionGroup) item);
			} else if (item instanceof ActionGroup) {
				ActionGroup sub = (ActionGroup) item;
				JMenu subMenu = new JMenu(sub.getText());
				subMenu.setMnemonic(sub.getMnemonic());
				subMenu.setToolTipText(sub.getDescription());
				addItems(subMenu.getPopupMenu(), sub);
				menu.add(subMenu);
			} else if (item instanceof Action) {
				menu.add(new JMenuItem((Action) item));
			}
		}
	}

	private static void addSeparator(JComponent menu) {
		menu.add(new JPopupMenu.Separator());
	}

	/** The component a menu item was chosen for: the invoker of its outermost popup, a viewport's view for a viewport. */
	public static Component getInvoker(Object source) {
		Component c = source instanceof Component ? (Component) source : null;
		// Climbs out of nested submenus: an item's parent popup leads to its invoker, repeating
		// until a component outside any popup is reached.
		while (c != null && c.getParent() instanceof JPopupMenu)
			c = ((JPopupMenu) c.getParent()).getInvoker();
		if (c instanceof JViewport)
			c = ((JViewport) c).getView();
		return c;
	}
}
