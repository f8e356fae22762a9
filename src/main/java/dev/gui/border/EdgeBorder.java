/*
 * Paints a one-pixel line in the look and feel's control shadow color on any chosen edges, and
 * reserves one pixel of inset for each of those edges.
 */
package dev.gui.border;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

/** A one-pixel line on the chosen edges of a component. */
public class EdgeBorder extends AbstractBorder {
	protected boolean top, left, bottom, right;

	public EdgeBorder(boolean top, boolean left, boolean bottom, boolean right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		// The color is read on every paint, so a change of look and feel shows at once.
		g.setColor(UIManager.getColor("controlShadow"));
		if (top)
			g.drawLine(x, y, x + width - 1, y);
		if (left)
			g.drawLine(x, y, x, y + height - 1);
		if (bottom)
			g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
		if (right)
			g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
	}

	public Insets getBorderInsets(Component c) {
		// One pixel per drawn edge keeps the component's content clear of the lines.
		return new Insets(top ? 1 : 0, left ? 1 : 0, bottom ? 1 : 0, right ? 1 : 0);
	}
}
