package com.jp.protection.gui.app.ls;

import java.util.Collection;

/** A selection a view publishes on its window's Infobus under a name. */
public interface SelectionItem {
	String getName();

	Collection getSelection();
}
