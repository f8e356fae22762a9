package dev.gui;

/** A window that is told when a modal dialog it owns is shown while the window itself is hidden. */
public interface OwnerWindow
{
  void dialogShown(String title);

  void dialogHidden();
}
