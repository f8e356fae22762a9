package dev.gui;

import java.awt.Container;
import java.awt.Cursor;

/** Shows the wait cursor over a container while it is busy. */
public class BusyIndicator
{
  public BusyIndicator(Container container)
  {
    this.container = container;
  }

  public void setBusy(boolean busy)
  {
    if (container != null)
      container.setCursor(busy ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : null);
  }

  final Container container;
}
