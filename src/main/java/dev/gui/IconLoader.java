package dev.gui;

import java.net.URL;

import javax.swing.ImageIcon;

/** Loads icons from the resources beside a class. */
public class IconLoader
{
  // No image found (or no name) gives no icon.
  public static ImageIcon loadIcon(Class cls, String path)
  {
    if (cls == null || path == null || path.length() == 0)
      return null;
    URL url = cls.getResource(path);
    return url != null ? new ImageIcon(url) : null;
  }
}
