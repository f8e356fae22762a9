package com.jp.protection.gui.app.panes;

/** Flags the editor panes read; both stay false in normal flow. */
public class ScreenCodeSnippetPane {
    public static boolean stopped;
    public static boolean quickMode;
}
