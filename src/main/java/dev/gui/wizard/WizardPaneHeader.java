/*
 * Subclass of HeaderPane that adds nothing beyond a serialization id.
 */
package dev.gui.wizard;

import dev.gui.pane.HeaderPane;

public class WizardPaneHeader extends HeaderPane
{
  public WizardPaneHeader()
  {
    super();
  }

  static final long serialVersionUID = 6419554010760010006L;
}
