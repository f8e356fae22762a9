/*
 * Drives a modal options dialog holding two pages in a tree. GuiTestSupport waits for the window
 * and runs actions on the event thread. showDialog passes the edited value to each page's
 * onValueChanged. OK is refused and the invalid page is selected while any page reports invalid
 * input. A valid OK closes the dialog, makes showDialog return true and passes the value to each
 * page's onValueReset.
 */
package dev.gui.dialog.option;

import static org.junit.Assert.*;

import dev.gui.GuiTestSupport;

import java.awt.Frame;

import org.junit.After;
import org.junit.Test;

public class OptionDialogTest
{
  /**
   * The fields are volatile because writes and reads happen on different threads: the dialog side
   * (DialogRun or the event thread) and the test thread.
   */
  static class RecordingPage extends OptionDialogPage
  {
    volatile boolean valid = true;
    volatile Object changed;
    volatile Object reset;

    public boolean isInputValid()
    {
      return valid;
    }

    public void onValueChanged(Object value)
    {
      changed = value;
    }

    public void onValueReset(Object value)
    {
      reset = value;
    }
  }

  /**
   * showDialog blocks while the modal dialog is open, so it runs here and the test reads result
   * only after join.
   */
  static class DialogRun extends Thread
  {
    final OptionDialog dialog;
    final Object value;
    volatile boolean result;

    DialogRun(OptionDialog dialog, Object value)
    {
      this.dialog = dialog;
      this.value = value;
    }

    public void run()
    {
      result = dialog.showDialog(value);
    }
  }

  @After
  public void tearDown()
  {
    GuiTestSupport.disposeAll();
  }

  /**
   * okAction runs on the event thread, and flush then waits for any events it queued before the
   * test checks the dialog.
   */
  void ok(final OptionDialog dlg) throws Exception
  {
    GuiTestSupport.onEdt(new Runnable()
    {
      public void run()
      {
        dlg.okAction(null);
      }
    });
    GuiTestSupport.flush();
  }

  @Test
  public void pagesLoadOnShowAndStoreOnOkOnlyWhenValid() throws Exception
  {
    final OptionDialog dlg = new OptionDialog((Frame)null);
    RecordingPage general = new RecordingPage();
    RecordingPage details = new RecordingPage();
    // Passing a null parent makes general the root, with details under it; general is the page
    // selected when the dialog opens.
    OptionItem root = dlg.addItem(null, new OptionItem("general", "General", null, general));
    dlg.addItem(root, new OptionItem("details", "Details", null, details));
    Object product = new Object();
    DialogRun run = new DialogRun(dlg, product);
    run.start();
    GuiTestSupport.waitForWindow(OptionDialog.class);
    assertSame(product, general.changed);
    assertSame(product, details.changed);
    assertSame(general, dlg.fHost.getSelectedItem().getPage());

    details.valid = false;
    ok(dlg);
    assertTrue("OK is refused while a page is invalid", dlg.isVisible());
    // Nothing is stored on a refused OK: even the valid general page gets no reset.
    assertNull(general.reset);
    assertSame("the invalid page is shown", details, dlg.fHost.getSelectedItem().getPage());

    details.valid = true;
    ok(dlg);
    // The join is limited to 5 s, and isAlive then tells whether showDialog returned.
    run.join(5000);
    assertFalse(run.isAlive());
    assertTrue(run.result);
    assertSame(product, general.reset);
    assertSame(product, details.reset);
  }
}
