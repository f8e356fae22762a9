package com.jp.protection.gui.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// Passes the mouse clicks on to the adapter it wraps.
public class MouseAdapterWrapper extends MouseAdapter {

    private final MouseAdapter adapter;

    public MouseAdapterWrapper(MouseAdapter adapter) {
        this.adapter = adapter;
    }

    public void mouseClicked(MouseEvent e) {
        adapter.mouseClicked(e);
    }
}
