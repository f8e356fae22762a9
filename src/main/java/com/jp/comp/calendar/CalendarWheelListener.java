package com.jp.comp.calendar;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

class CalendarWheelListener implements MouseWheelListener{

	private final CalendarPanel panel;
	
	CalendarWheelListener(CalendarPanel picker){this.panel = picker;}
	
	public void mouseWheelMoved(MouseWheelEvent e) {
		
		if (panel.isEnabled()) {
			if (panel.getAdapter() == null) return;
		
			if (e.getModifiers() == 2) {
				if (e.getWheelRotation() > 0)
					panel.getAdapter().wheelDown(panel, 2); // down
				else
					panel.getAdapter().wheelUp(panel, 2); // up
			}
			else if (e.getModifiers() == 1) {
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
