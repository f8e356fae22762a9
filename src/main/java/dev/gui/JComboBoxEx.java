/*
 * A JComboBox whose preferred and minimum widths can be fixed in pixels, while the heights stay as
 * computed by the combo box.
 */
package dev.gui;

import java.awt.Dimension;

import javax.swing.JComboBox;

/** A combo box whose preferred and minimum widths can be set in pixels. */
public class JComboBoxEx extends JComboBox
{
  static final long serialVersionUID = 1L;

  /**
   * A negative width, the default -1, keeps the width computed by the combo box.
   */
  protected int fPreferredWidth = -1;
  protected int fMinimumWidth = -1;

  public JComboBoxEx()
  {
  }

  public JComboBoxEx(Object[] items)
  {
    super(items);
  }

  public void setPreferredWidth(int width)
  {
    fPreferredWidth = width;
    // Revalidates so that the enclosing layout asks for the new size.
    revalidate();
  }

  public void setMinimumWidth(int width)
  {
    fMinimumWidth = width;
    revalidate();
  }

  public Dimension getPreferredSize()
  {
    Dimension d = super.getPreferredSize();
    if (fPreferredWidth >= 0)
      d.width = fPreferredWidth;
    return d;
  }

  public Dimension getMinimumSize()
  {
    Dimension d = super.getMinimumSize();
    if (fMinimumWidth >= 0)
      d.width = fMinimumWidth;
    return d;
  }
}
