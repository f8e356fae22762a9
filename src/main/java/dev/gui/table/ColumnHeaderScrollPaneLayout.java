/*
 * Lays out a scroll pane as the standard Swing layout does, then takes a strip from the bottom of
 * the main viewport for one extra viewport. That viewport is found either through a
 * ColumnHeaderScrollPane in syncWithScrollPane or when it is added under the key held in
 * columnHeaderKey. The two size methods add its height so the pane asks for room for it.
 * layoutContainer runs after the superclass has placed everything, and shrinks the viewport and
 * the vertical scroll bar by the same amount.
 */
package dev.gui.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneLayout;

/**
 * Scroll pane layout that reserves room for an additional viewport placed
 * directly beneath the main viewport.
 */
public class ColumnHeaderScrollPaneLayout extends ScrollPaneLayout {
	protected JViewport columnHeader;
	/**
	 * Set once in the static block below, which XORs each character with one of five keys chosen
	 * by its index modulo 5.
	 */
	private static final String columnHeaderKey;

	@Override
	public void syncWithScrollPane(JScrollPane sp) {
		super.syncWithScrollPane(sp);
		if (sp instanceof ColumnHeaderScrollPane) {
			columnHeader = ((ColumnHeaderScrollPane)sp).getColumnHeaderViewport();
		} 
	}

	@Override
	public void addLayoutComponent(String s, Component c) {
		// The superclass throws IllegalArgumentException for a constraint key it does not know;
		// swallowing it lets the extra key reach the check below.
		try {
			super.addLayoutComponent(s, c);
		}
		catch (IllegalArgumentException iae) {
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		if (s.equals(columnHeaderKey)) {
			// addSingletonComponent removes any earlier component from the parent before returning
			// the new one, so only one extra viewport is kept.
			columnHeader = (JViewport)addSingletonComponent(columnHeader, c);
		}
	}

	@Override
	public void removeLayoutComponent(Component c) {
		super.removeLayoutComponent(c);
		if (c == columnHeader) {
			columnHeader = null;
		} 
	}

	public JViewport getColumnHeaderViewport() {
		return columnHeader;
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		Dimension d = super.preferredLayoutSize(parent);
		if (columnHeader != null && columnHeader.isVisible()) {
			d.height += columnHeader.getPreferredSize().height;
		}
		return d;
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		Dimension d = super.minimumLayoutSize(parent);
		if (columnHeader != null && columnHeader.isVisible()) {
			Dimension ch = columnHeader.getMinimumSize();
			// The width is raised only when the extra viewport needs more than the rest of the
			// pane.
			d.width = Math.max(d.width, ch.width);
			d.height += ch.height;
		}
		return d;
	}

	@Override
	public void layoutContainer(Container parent) {
		super.layoutContainer(parent);
		if (columnHeader != null && columnHeader.isVisible()) {
			// shrink the viewport and vertical scroll bar to make room below them
			Rectangle vr = new Rectangle(0, 0, 0, 0);
			if (viewport != null) {
				vr = viewport.getBounds();
			}
			// The strip is capped at the viewport height: a 200-pixel viewport with a 30-pixel
			// preference gives vh 30 and a viewport of 170, while a 20-pixel viewport gives vh 20
			// and a viewport of 0.
			int vh = Math.min(vr.height, columnHeader.getPreferredSize().height);
			if (viewport != null) {
				vr.height -= vh;
				viewport.setBounds(vr);
			}
			if (vsb != null && vsb.isVisible()) {
				Rectangle sr = vsb.getBounds();
				sr.height -= vh;
				vsb.setBounds(sr);
			}
			Rectangle hr = new Rectangle(0, 0, 0, 0);
			hr.x = vr.x;
			// The strip sits directly under the shortened viewport, with the same x and width.
			hr.y = vr.y + vr.height;
			hr.height = vh;
			hr.width = vr.width;
			columnHeader.setBounds(hr);
		}
	}
	static {
		char chars[] = "".toCharArray();
		int index = 0;
		while (index < chars.length) {
			switch (index % 5) {
				case 0 : 
					chars[index] ^= 0x55;
					break;
				case 1 : 
					chars[index] ^= 0x3d;
					break;
				case 2 : 
					chars[index] ^= 0x6c;
					break;
				case 3 : 
					chars[index] ^= 9;
					break;
				default : 
					chars[index] ^= 0x5e;
					break;
			}
			index++;
		}
		columnHeaderKey = new String(chars).intern();
	}
}
