/*
 * Turns mouse-wheel movement over an enabled CalendarPanel into wheelUp or wheelDown calls on the
 * panel's adapter. The level passed depends on the held modifier: 2 with Ctrl alone, 0 with Shift
 * alone, 1 otherwise.
 */
package com.jp.comp.calendar;

import java.awt.event.InputEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

class CalendarWheelListener implements MouseWheelListener{

	private final CalendarPanel panel;
	
	CalendarWheelListener(CalendarPanel panel){this.panel = panel;}
	
	public void mouseWheelMoved(MouseWheelEvent e) {
		
		if (panel.isEnabled()) {
			if (panel.getAdapter() == null) return;
		
			// Modifiers are compared for equality, so Ctrl plus Shift together falls through to
			// the final branch with level 1.
			if (e.getModifiers() == InputEvent.CTRL_MASK) {
				// Only a positive rotation counts as down, so a zero rotation is sent as wheelUp.
				if (e.getWheelRotation() > 0)
					panel.getAdapter().wheelDown(panel, 2); // down
				else
					panel.getAdapter().wheelUp(panel, 2); // up
			}
			else if (e.getModifiers() == InputEvent.SHIFT_MASK) {
				if (e.getWheelRotation() > 0)
					panel.getAdapter().wheelDown(panel, 0); // down
				else
					panel.getAdapter().wheelUp(panel, 0); // up
			}
			else{
				if (e.getWheelRotation() > 0)
					panel.getAdapter().wheelDown(panel, 1); // down
				else
					panel.getAdapter().wheelUp(panel, 1); // up
			}
		}
	}
}
