package com.jp.protection.gui.app.panes;

/** The token marker of the template editor's syntax style: plain text, no tokens of its own. */
public class DefaultTokenMarker {
}
