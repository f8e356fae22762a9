package dev.gui;

import javax.swing.JViewport;
import javax.swing.UIManager;

/** A viewport for a table: the space below the rows takes the table's background. */
public class TableViewport extends JViewport
{
  public TableViewport()
  {
    setBackground(UIManager.getColor("Table.background"));
  }
}
