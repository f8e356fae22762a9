/*
 * Tests a wizard pane that runs a list of operations and shows each one in its own panel. The
 * states that the test name calls pending, running, done and failed appear as 1 to 4. canFinish
 * runs executeOperations and returns its result, while runOperations puts the operations back to
 * 1. State and label changes made on another thread reach the panel once the event queue is
 * flushed.
 */
package dev.gui.wizard;

import static org.junit.Assert.*;

import dev.gui.GuiTestSupport;

import org.junit.After;
import org.junit.Test;

public class ProgressWizardPaneTest
{
  /**
   * Each operation is appended here, so it gets a panel, and executeOperations moves both through
   * the states in a fixed order.
   */
  static class WorkPane extends ProgressWizardPane
  {
    final ProgressOperation first = new ProgressOperation("first", "the first step");
    final ProgressOperation second = new ProgressOperation("second", "the second step");
    boolean succeed;

    WorkPane()
    {
      appendOperation(first);
      appendOperation(second);
    }

    protected String getConfirmationMessage()
    {
      return null;
    }

    // Runs the steps the way the licensing panes do: running, then done or failed.
    public boolean executeOperations()
    {
      first.setState(2);
      first.setState(3);
      second.setState(2);
      second.setState(succeed ? 3 : 4);
      return succeed;
    }
  }

  @After
  public void tearDown()
  {
    GuiTestSupport.disposeAll();
  }

  @Test
  public void operationsGoPendingRunningDoneOrFailed() throws Exception
  {
    WorkPane pane = new WorkPane();
    pane.setBackPaneNameIfSet(null);
    assertEquals(1, pane.first.getState());
    assertEquals(1, pane.second.getState());
    // canFinish runs the steps and returns false because succeed is still false, leaving first at
    // 3 and second at 4.
    assertFalse(pane.canFinish());
    assertEquals(3, pane.first.getState());
    assertEquals(4, pane.second.getState());
    pane.succeed = true;
    // runOperations leaves second back at 1, and only the following canFinish runs it to 3.
    pane.runOperations();
    assertEquals(1, pane.second.getState());
    assertTrue(pane.canFinish());
    assertEquals(3, pane.second.getState());
  }

  @Test
  public void thePaneShowsChangesMadeOnAnotherThread() throws Exception
  {
    final WorkPane pane = new WorkPane();
    Thread worker = new Thread()
    {
      public void run()
      {
        pane.second.setState(2);
        pane.second.setLabel("12 s");
      }
    };
    worker.start();
    worker.join();
    // flush waits until events queued so far have run, so any panel update queued by the worker's
    // calls is applied before the panel is read.
    GuiTestSupport.flush();
    OperationPanel panel = pane.getOperationPanel(pane.second);
    assertTrue(panel.getText(), panel.getText().startsWith("second"));
    assertTrue(panel.getText(), panel.getText().endsWith("12 s"));
    assertEquals("the second step", panel.getToolTipText());
    // The pane counts as running while second is in state 2, and removing that operation drops its
    // panel and ends the running state.
    assertTrue(pane.isRunning());
    pane.removeOperation(pane.second);
    assertEquals(1, pane.pnlOperations.getComponentCount());
    assertFalse(pane.isRunning());
  }
}
