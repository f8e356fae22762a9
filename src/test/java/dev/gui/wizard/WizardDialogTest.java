/*
 * Tests a wizard dialog that steps through panes in the order they were added. Back is disabled on
 * the first pane and Next on the last. finishWizard closes the dialog only when the active pane
 * allows finishing, and the result code comes from that pane. Cancelling closes with code 2.
 * showDialog blocks while the modal dialog is open, so it runs on a DialogRun thread while the
 * test acts on the event thread and then joins.
 */
package dev.gui.wizard;

import static org.junit.Assert.*;

import dev.gui.GuiTestSupport;

import org.junit.After;
import org.junit.Test;

public class WizardDialogTest
{
  /**
   * Each pane has a fixed name, result and finish flag; only c allows finishing, and it gives
   * result 1.
   */
  static class StepPane extends WizardPane
  {
    final int result;
    final boolean finish;

    StepPane(String name, int result, boolean finish)
    {
      setName(name);
      this.result = result;
      this.finish = finish;
    }

    public boolean allowsFinish()
    {
      return finish;
    }

    public int getResult()
    {
      return result;
    }
  }

  static class DialogRun extends Thread
  {
    final WizardDialog dialog;
    volatile boolean result;

    DialogRun(WizardDialog dialog)
    {
      this.dialog = dialog;
    }

    public void run()
    {
      result = dialog.showDialog();
    }
  }

  /**
   * JUnit builds a new test instance for each test method, so every test starts with a fresh
   * dialog and fresh panes.
   */
  final WizardDialog dlg = new WizardDialog();
  final StepPane a = new StepPane("a", 0, false);
  final StepPane b = new StepPane("b", 0, false);
  final StepPane c = new StepPane("c", 1, true);

  @After
  public void tearDown()
  {
    GuiTestSupport.disposeAll();
  }

  /**
   * Clicks Next or Back on the event thread, then flushes so the pane change is done before the
   * assertions.
   */
  void step(final boolean next) throws Exception
  {
    GuiTestSupport.onEdt(new Runnable()
    {
      public void run()
      {
        if (next)
          dlg.btnNext.doClick();
        else
          dlg.btnBack.doClick();
      }
    });
    GuiTestSupport.flush();
  }

  @Test
  public void nextAndBackGoThroughThePanesInOrder() throws Exception
  {
    dlg.addPane(a);
    dlg.addPane(b);
    dlg.addPane(c);
    // The dialog is never shown here, and flush lets the updates from goToFirstPane run before the
    // buttons are checked.
    dlg.goToFirstPane();
    GuiTestSupport.flush();
    assertSame(a, dlg.getActivePane());
    assertFalse(dlg.btnBack.isEnabled());
    step(true);
    assertSame(b, dlg.getActivePane());
    step(true);
    assertSame(c, dlg.getActivePane());
    assertFalse(dlg.btnNext.isEnabled());
    step(false);
    assertSame(b, dlg.getActivePane());
    step(false);
    assertSame(a, dlg.getActivePane());
  }

  @Test
  public void finishEndsWithThePaneResult() throws Exception
  {
    dlg.addPane(a);
    dlg.addPane(c);
    DialogRun run = new DialogRun(dlg);
    run.start();
    GuiTestSupport.waitForWindow(WizardDialog.class);
    // This is called while pane a is active, and a refuses finishing, so the dialog stays up.
    dlg.finishWizard();
    assertTrue("a pane that does not allow finishing keeps the dialog open", dlg.isVisible());
    step(true);
    // After Next moves to c, finishing on the event thread ends showDialog with true and result
    // code 1, taken from c.
    GuiTestSupport.onEdt(new Runnable()
    {
      public void run()
      {
        dlg.finishWizard();
      }
    });
    run.join(5000);
    assertFalse(run.isAlive());
    assertTrue(run.result);
    assertEquals(1, dlg.getResultCode());
  }

  @Test
  public void cancelEndsWithoutResult() throws Exception
  {
    dlg.addPane(c);
    DialogRun run = new DialogRun(dlg);
    run.start();
    GuiTestSupport.waitForWindow(WizardDialog.class);
    GuiTestSupport.onEdt(new Runnable()
    {
      public void run()
      {
        dlg.cancelAction();
      }
    });
    run.join(5000);
    assertFalse(run.isAlive());
    assertFalse(run.result);
    // A plain cancel makes showDialog return false and sets result code 2.
    assertEquals(2, dlg.getResultCode());
  }

  @Test
  public void cancelWhileRunningAsksTheProgressPane() throws Exception
  {
    final ProgressWizardPaneTest.WorkPane work = new ProgressWizardPaneTest.WorkPane();
    dlg.addPane(work);
    DialogRun run = new DialogRun(dlg);
    run.start();
    GuiTestSupport.waitForWindow(WizardDialog.class);
    Runnable cancel = new Runnable()
    {
      public void run()
      {
        dlg.cancelAction();
      }
    };
    // With first in state 2 the pane is running, so cancel runs its operations; with succeed
    // false, second ends at 4 and the dialog stays open.
    work.first.setState(2);
    GuiTestSupport.onEdt(cancel);
    assertEquals("the pane's operations ran and refused", 4, work.second.getState());
    assertTrue(dlg.isVisible());
    // With first running again and succeed now true, the same cancel closes the dialog, still with
    // code 2.
    work.first.setState(2);
    work.succeed = true;
    GuiTestSupport.onEdt(cancel);
    run.join(5000);
    assertFalse(run.isAlive());
    assertEquals(2, dlg.getResultCode());
  }

  @Test
  public void mainOpensTheDialog() throws Exception
  {
    // main does not return until the dialog it opens is closed, so it runs on its own thread; the
    // test cancels the shown window and expects main to end within 5 s.
    Thread main = new Thread()
    {
      public void run()
      {
        WizardDialog.main(new String[0]);
      }
    };
    main.start();
    final WizardDialog shown = (WizardDialog)GuiTestSupport.waitForWindow(WizardDialog.class);
    GuiTestSupport.onEdt(new Runnable()
    {
      public void run()
      {
        shown.cancelAction();
      }
    });
    main.join(5000);
    assertFalse(main.isAlive());
  }
}
