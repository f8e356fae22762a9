package dev.gui;

import java.awt.Dimension;

import javax.swing.JTextField;

/** A text field whose preferred and minimum widths can be set in pixels. */
public class JTextFieldEx extends JTextField implements RequiredComponent
{
  static final long serialVersionUID = 1L;

  protected int fPreferredWidth = -1;
  protected int fMinimumWidth = -1;

  public void setPreferredWidth(int width)
  {
    fPreferredWidth = width;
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

  // A required field shows the text as its tooltip; null clears it.
  public void setRequiredText(String text)
  {
    setToolTipText(text != null && text.length() > 0 ? text : null);
  }
}
