/*
 * Runs the combo box's reload of discovered hosts; messageReceived posts it with invokeLater.
 */
package dev.gui.net;

class ItemsReloadTask implements Runnable
{
  ItemsReloadTask(NetworkDiscoveryCombobox combo)
  {
    this.combo = combo;
  }

  public void run()
  {
    combo.reloadItems();
  }

  final NetworkDiscoveryCombobox combo;
}
