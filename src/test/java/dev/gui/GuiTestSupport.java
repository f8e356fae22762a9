package dev.gui;

import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/** Test support: runs code on the event thread and waits for windows, so that modal dialogs never block a test. */
public class GuiTestSupport
{
  public static void onEdt(Runnable r) throws Exception
  {
    SwingUtilities.invokeAndWait(r);
  }

  public static void click(final AbstractButton button) throws Exception
  {
    onEdt(new Runnable()
    {
      public void run()
      {
        button.doClick();
      }
    });
  }

  public static void flush() throws Exception
  {
    onEdt(new Runnable()
    {
      public void run()
      {
      }
    });
  }

  // The first showing window of the class, waiting up to 5 s.
  public static Window waitForWindow(Class cls) throws Exception
  {
    for (int i = 0; i < 100; i++)
    {
      Window[] windows = Window.getWindows();
      for (int j = 0; j < windows.length; j++)
      {
        if (cls.isInstance(windows[j]) && windows[j].isShowing())
        {
          flush();
          return windows[j];
        }
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no " + cls.getName() + " showing");
  }

  // Closes the next count modal dialogs (message boxes) as they come up.
  public static Thread closeDialogs(final int count)
  {
    Thread closer = new Thread()
    {
      public void run()
      {
        try
        {
          for (int i = 0; i < count; i++)
          {
            final Window w = waitForWindow(JDialog.class);
            onEdt(new Runnable()
            {
              public void run()
              {
                w.dispose();
              }
            });
          }
        }
        catch (Exception ex)
        {
        }
      }
    };
    closer.setDaemon(true);
    closer.start();
    return closer;
  }

  public static void disposeAll()
  {
    Window[] windows = Window.getWindows();
    for (int i = 0; i < windows.length; i++)
      windows[i].dispose();
  }
}
