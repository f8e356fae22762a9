package dev.gui.wizard;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/** Shows one ProgressOperation: the icon of its state, its title and its label (or the text of its state). */
public class OperationPanel extends JLabel
{
  static final long serialVersionUID = 1L;

  public void setOperation(ProgressOperation operation)
  {
    int state = operation.getState();
    setIcon(ProgressWizardPane.getStepIcon(state));
    ProgressWizardPane pane = (ProgressWizardPane)SwingUtilities.getAncestorOfClass(ProgressWizardPane.class, this);
    String extra = operation.getLabel() != null ? operation.getLabel() : (pane != null ? pane.getStepText(state) : null);
    String title = operation.getTitle() != null ? operation.getTitle() : "";
    setText(extra != null && extra.length() > 0 ? title + "  " + extra : title);
    setToolTipText(operation.getDescription());
  }
}
