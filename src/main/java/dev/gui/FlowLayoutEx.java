/*
 * Lays out components as FlowLayout does, or, when the orientation is VERTICAL, stacks them in one
 * column with the gaps as margins. In that mode each component gets its preferred height and
 * either its preferred width capped to the column or, with fill set, the full column width.
 * Invisible components are skipped in both sizing and layout.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.SwingConstants;

/** A FlowLayout that can also flow top to bottom, and can stretch each component over the full width. */
public class FlowLayoutEx extends FlowLayout
{
  static final long serialVersionUID = 1L;

  protected int fOrientation = SwingConstants.HORIZONTAL;
  protected boolean fFill;

  public FlowLayoutEx(int align, int hgap, int vgap)
  {
    super(align, hgap, vgap);
  }

  public void setOrientation(int orientation)
  {
    fOrientation = orientation;
  }

  public void setFill(boolean fill)
  {
    fFill = fill;
  }

  public Dimension preferredLayoutSize(Container target)
  {
    // Any orientation other than VERTICAL uses FlowLayout's sizing unchanged.
    return fOrientation == SwingConstants.VERTICAL ? columnSize(target, true) : super.preferredLayoutSize(target);
  }

  public Dimension minimumLayoutSize(Container target)
  {
    return fOrientation == SwingConstants.VERTICAL ? columnSize(target, false) : super.minimumLayoutSize(target);
  }

  /**
   * Width is the widest visible child plus the insets and an hgap on each side. Height is the sum
   * of the heights plus the insets and one vgap above, between and below. With children 50x20 and
   * 80x30, gaps of 5 and no insets, the result is 90x65.
   */
  protected Dimension columnSize(Container target, boolean preferred)
  {
    synchronized (target.getTreeLock())
    {
      Dimension dim = new Dimension(0, 0);
      int visible = 0;
      for (int i = 0; i < target.getComponentCount(); i++)
      {
        Component c = target.getComponent(i);
        if (c.isVisible())
        {
          Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
          dim.width = Math.max(dim.width, d.width);
          dim.height += d.height;
          visible++;
        }
      }
      Insets in = target.getInsets();
      dim.width += in.left + in.right + getHgap() * 2;
      dim.height += in.top + in.bottom + getVgap() * (visible + 1);
      return dim;
    }
  }

  public void layoutContainer(Container target)
  {
    if (fOrientation != SwingConstants.VERTICAL)
    {
      super.layoutContainer(target);
      return;
    }
    // Holds the AWT tree lock, as FlowLayout does, so components cannot change while their bounds
    // are set.
    synchronized (target.getTreeLock())
    {
      Insets in = target.getInsets();
      // The column width matches the margins used in columnSize; it can be negative in a narrow
      // container.
      int width = target.getWidth() - in.left - in.right - getHgap() * 2;
      int y = in.top + getVgap();
      for (int i = 0; i < target.getComponentCount(); i++)
      {
        Component c = target.getComponent(i);
        if (c.isVisible())
        {
          Dimension d = c.getPreferredSize();
          // Without fill, a child keeps its preferred width unless the column is narrower.
          int w = fFill ? width : Math.min(d.width, width);
          c.setBounds(in.left + getHgap(), y, w, d.height);
          // Heights are never shrunk, so children can run past the bottom of a short container.
          y += d.height + getVgap();
        }
      }
    }
  }
}
