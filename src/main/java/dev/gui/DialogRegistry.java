package dev.gui;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

/** Keeps the dialogs that are open, so that they can be found while they are shown. */
public class DialogRegistry
{
  static final List dialogs = new ArrayList();

  public static synchronized void register(Window window)
  {
    if (!dialogs.contains(window))
    {
      dialogs.add(window);
      window.addWindowListener(new RegisteredWindowListener());
    }
  }

  static synchronized void unregister(Window window)
  {
    dialogs.remove(window);
  }
}
