/*
 * Fills an editable host combo box with the host names a MulticastClient has seen. The box
 * registers as the client's listener, and updateDiscovery starts the client only while discovery
 * is enabled and the box is displayable. It stops the client otherwise, and setDiscoveryClient
 * also stops a replaced client. Each received message posts a reload to the event thread, and the
 * reload appends unseen hosts while keeping the current selection.
 */
package dev.gui.net;

import dev.Listener;
import dev.MulticastClient;
import dev.ServerMessage;
import dev.gui.JComboBoxEx;

import java.net.InetAddress;
import java.util.Iterator;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** A combo box of host names that adds the hosts a MulticastClient discovers while the box is showing. */
public class NetworkDiscoveryCombobox extends JComboBoxEx implements Listener
{
  static final long serialVersionUID = 1L;

  protected MulticastClient fDiscoveryClient;
  protected boolean fDiscoveryEnabled;

  public void setDiscoveryClient(MulticastClient client)
  {
    // The old client is detached and stopped, so it no longer feeds this box.
    if (fDiscoveryClient != null)
    {
      fDiscoveryClient.removeListener(this);
      fDiscoveryClient.stop();
    }
    fDiscoveryClient = client;
    if (client != null)
      client.addListener(this);
    updateDiscovery();
  }

  public void setDiscoveryEnabled(boolean enabled)
  {
    fDiscoveryEnabled = enabled;
    updateDiscovery();
  }

  // Discovery runs while it is enabled and the box is on screen.
  protected void updateDiscovery()
  {
    if (fDiscoveryClient == null)
      return;
    // Needs both conditions: enabled, and a native peer present.
    if (fDiscoveryEnabled && isDisplayable())
      fDiscoveryClient.start();
    else
      fDiscoveryClient.stop();
  }

  public void addNotify()
  {
    // Calling super first means isDisplayable already reflects the new state when updateDiscovery
    // checks it.
    super.addNotify();
    updateDiscovery();
  }

  public void removeNotify()
  {
    super.removeNotify();
    updateDiscovery();
  }

  // Adds the discovered hosts that are not listed yet.
  public void reloadItems()
  {
    if (fDiscoveryClient == null)
      return;
    // Saved and restored after the loop so that adding items cannot change the user's choice.
    Object selected = getSelectedItem();
    for (Iterator it = fDiscoveryClient.getSeenAddresses().iterator(); it.hasNext();)
    {
      // Each seen address is turned into a host name before it is compared with the items.
      String host = ((InetAddress)it.next()).getHostName();
      boolean listed = false;
      // A linear scan per address; a name already in the list, such as one typed earlier, is not
      // added twice.
      for (int i = 0; i < getItemCount() && !listed; i++)
        listed = host.equals(getItemAt(i));
      if (!listed)
        addItem(host);
    }
    setSelectedItem(selected);
  }

  public void selectText()
  {
    if (getEditor().getEditorComponent() instanceof JTextComponent)
      ((JTextComponent)getEditor().getEditorComponent()).selectAll();
  }

  public void clientStarted(MulticastClient client)
  {
  }

  public void clientStopped(MulticastClient client)
  {
  }

  public void messageReceived(MulticastClient client, InetAddress sender, ServerMessage message)
  {
    // The listener may be called off the event thread, so the reload is posted to it, where Swing
    // components are changed.
    SwingUtilities.invokeLater(new ItemsReloadTask(this));
  }
}
