/*
 * An empty border that only indents on the left, by 4 pixels plus 16 per level; for example, level
 * 2 gives 4 + 32 = 36.
 */
package dev.gui.dialog.option;

import javax.swing.border.EmptyBorder;

class IndentBorder extends EmptyBorder {

	public static final int INDENT_WIDTH = 4;

	public IndentBorder() {
		super(0, INDENT_WIDTH, 0, 0);
	}

	public void setIndentLevel(int level) {
		left = INDENT_WIDTH + level * 16;
	}
}
