package com.jp.protection.gui.app.ls;

/** An item a view publishes on its window's Infobus; nothing reads one back. */
public interface SelectionItem {
}
