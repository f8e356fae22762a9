/*
 * Shows a popup menu when the platform's popup trigger happens over a component or one of its
 * direct children. The one listener is attached to each of them, and every press and release is
 * checked for the trigger.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/** Shows a popup menu on the popup trigger over a component and the components it holds. */
public class PopupMenuInstaller extends MouseAdapter
{
  protected JPopupMenu popupMenu;

  public PopupMenuInstaller(Component component, JPopupMenu popupMenu)
  {
    this.popupMenu = popupMenu;
    component.addMouseListener(this);
    // Only children present at construction get the listener; grandchildren and children added
    // later do not.
    if (component instanceof Container)
    {
      Component[] children = ((Container)component).getComponents();
      for (int i = 0; i < children.length; i++)
        children[i].addMouseListener(this);
    }
  }

  /**
   * Some platforms report the popup trigger on press and others on release, so both events are
   * checked.
   */
  public void mousePressed(MouseEvent e)
  {
    showPopup(e);
  }

  public void mouseReleased(MouseEvent e)
  {
    showPopup(e);
  }

  protected void showPopup(MouseEvent e)
  {
    if (e.isPopupTrigger())
      popupMenu.show(e.getComponent(), e.getX(), e.getY());
  }
}
