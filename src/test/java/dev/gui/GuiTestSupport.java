package dev.gui;

import java.awt.Dialog;
import java.awt.Window;
import java.util.Iterator;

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
        if (cls.isInstance(windows[j]) && windows[j].isShowing() && modalLoopsRunning(windows))
        {
          flush();
          return windows[j];
        }
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no " + cls.getName() + " showing");
  }

  // A modal dialog closed before its show() enters its loop leaves show() blocked, so each showing one must run its loop.
  private static boolean modalLoopsRunning(Window[] windows)
  {
    int dialogs = 0;
    for (int i = 0; i < windows.length; i++)
      if (windows[i] instanceof Dialog && ((Dialog) windows[i]).isModal() && windows[i].isShowing())
        dialogs++;
    int loops = 0;
    for (Iterator it = Thread.getAllStackTraces().values().iterator(); it.hasNext();)
    {
      StackTraceElement[] frames = (StackTraceElement[]) it.next();
      for (int i = 0; i + 1 < frames.length; i++)
        if (frames[i].getClassName().equals("java.awt.WaitDispatchSupport") && frames[i].getMethodName().equals("enter")
          && frames[i + 1].getClassName().equals("java.awt.Dialog"))
          loops++;
    }
    return loops >= dialogs;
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
