/*
 * Paints an option item's signal strength as a column of four bars, with the item's own icon drawn
 * to their right. A strength of exactly -1 means no bars and no bar width. With no item set, the
 * icon paints nothing and reports a size of zero.
 */
package dev.gui.dialog.option;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;

import javax.swing.Icon;

public class SignalStrengthIcon implements Icon {

	public static final int BAR_WIDTH = 6;

	public static final int BAR_HEIGHT = 15;

	public static final Paint strongPaint = new GradientPaint(-2.f, -2.f, Color.BLUE, 8.f, 8.f, Color.WHITE);

	public static final Paint weakPaint = new GradientPaint(-2.f, -2.f, Color.LIGHT_GRAY, 6.f, 4.f, Color.WHITE);

	protected OptionItem item;

	protected SignalStrengthIcon() {
	}

	public OptionItem getItem() {
		return item;
	}

	public void setItem(OptionItem item) {
		this.item = item;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		if (item != null) {
			int left = x;
			if (item.getStrength() != -1.0F) {
				Graphics2D g2 = (Graphics2D)g;
				// The two rendering hints are saved and restored afterwards, so the caller's
				// Graphics keeps its settings.
				Object oldRenderingMode = g2.getRenderingHint(RenderingHints.KEY_RENDERING);
				Object oldAntialiasingMode = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
				g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				for (int i = 0; i < 4; i++) {
					// Bar i, counted from the top, is strong when strength * 100 >= (4 - i) * 25.
					// For example, strength 0.6 gives 60, which lights the two bottom bars
					// (thresholds 50 and 25) and leaves the top two weak.
					g2.setPaint(item.getStrength() * 100.f >= (4 - i) * 25 ? strongPaint : weakPaint);
					// Bars are 3 pixels tall with offsets 0, 4, 8 and 12, since BAR_HEIGHT / 4 + 1
					// = 4. The translation is undone right after, so each offset starts from the
					// original origin.
					g.translate(0, i * (BAR_HEIGHT / 4 + 1));
					g.fillRect(x, y, BAR_WIDTH, 3);
					g.translate(0, -i * (BAR_HEIGHT / 4 + 1));
					if (OptionDialogPage.flag) {
						break;
					}
				}
				g2.setRenderingHint(RenderingHints.KEY_RENDERING, oldRenderingMode);
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAntialiasingMode);
				left += BAR_WIDTH;
			}
			if (item.getIcon() != null) {
				item.getIcon().paintIcon(c, g, left, y);
			}
		}
	}

	public int getIconWidth() {
		int width = 0;
		if (item != null) {
			if (item.getIcon() != null) {
				width += item.getIcon().getIconWidth();
			}
			if (item.getStrength() != -1.0F) {
				width += BAR_WIDTH;
			}
		}
		return width;
	}

	/**
	 * Height is the larger of the item icon's height and BAR_HEIGHT when bars are shown.
	 */
	public int getIconHeight() {
		int height = 0;
		if (item != null) {
			if (item.getIcon() != null) {
				height = Math.max(height, item.getIcon().getIconHeight());
			}
			if (item.getStrength() != -1.0F) {
				height = Math.max(height, BAR_HEIGHT);
			}
		}
		return height;
	}
}
