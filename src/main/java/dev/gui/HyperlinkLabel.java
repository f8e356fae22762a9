package dev.gui;

import java.awt.Color;
import java.awt.Cursor;

import javax.swing.JLabel;

/** A label that acts as a link: it takes the active colour under the mouse and opens its URL when clicked. */
public class HyperlinkLabel extends JLabel
{
  static final long serialVersionUID = 1L;

  protected String fUrl;
  protected Color fActiveColor;
  Color fNormalColor;

  public HyperlinkLabel()
  {
    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    addMouseListener(new LinkMouseListener(this));
  }

  public String getUrl()
  {
    return fUrl;
  }

  public void setUrl(String url)
  {
    fUrl = url;
  }

  public void setActiveColor(Color color)
  {
    fActiveColor = color;
  }
}
