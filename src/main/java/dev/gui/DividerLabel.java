package dev.gui;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/** A label followed by a horizontal divider line that fills the rest of its width. */
public class DividerLabel extends JLabel
{
  static final long serialVersionUID = 1L;

  protected int fDividerGap = 5;
  protected int fStyle;

  public DividerLabel()
  {
  }

  public DividerLabel(String text)
  {
    super(text);
  }

  public void setDividerGap(int gap)
  {
    fDividerGap = gap;
    repaint();
  }

  // A non-zero style draws the line etched (a dark and a light line), zero a single line.
  public void setStyle(int style)
  {
    fStyle = style;
    repaint();
  }

  public void setAlignment(int alignment)
  {
    setHorizontalAlignment(alignment);
  }

  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    Insets in = getInsets();
    String text = getText();
    FontMetrics fm = g.getFontMetrics(getFont());
    int textWidth = text == null || text.length() == 0 ? 0 : fm.stringWidth(text) + fDividerGap;
    int x1 = in.left, x2 = getWidth() - in.right;
    if (getHorizontalAlignment() == SwingConstants.RIGHT || getHorizontalAlignment() == SwingConstants.TRAILING)
      x2 -= textWidth;
    else
      x1 += textWidth;
    int y = in.top + (getHeight() - in.top - in.bottom) / 2;
    Color shadow = UIManager.getColor("Separator.foreground");
    g.setColor(shadow != null ? shadow : Color.gray);
    g.drawLine(x1, y, x2, y);
    if (fStyle != 0)
    {
      g.setColor(Color.white);
      g.drawLine(x1, y + 1, x2, y + 1);
    }
  }
}
