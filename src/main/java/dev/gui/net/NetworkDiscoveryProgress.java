/*
 * Shows the progress of a MulticastClient's discovery as label text. Each of the three listener
 * callbacks posts a ProgressUpdateTask to the event thread, and the task records the count of seen
 * addresses at the moment the callback ran. update picks the failure format when the client has
 * stopped with nothing found, and the discovery format otherwise. A missing format clears the
 * label.
 */
package dev.gui.net;

import dev.Listener;
import dev.MulticastClient;
import dev.ServerMessage;

import java.net.InetAddress;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Tells how a network discovery goes: while it runs, the discovery format with the number of hosts found;
 * when it stops without finding one, the failure format.
 */
public class NetworkDiscoveryProgress extends JLabel implements Listener
{
  static final long serialVersionUID = 1L;

  protected MessageFormat fDiscoveryMessageFormat;
  protected MessageFormat fFailureMessageFormat;

  public void setDiscoveryMessageFormat(MessageFormat format)
  {
    fDiscoveryMessageFormat = format;
  }

  public void setFailureMessageFormat(MessageFormat format)
  {
    fFailureMessageFormat = format;
  }

  void update(int found, boolean stopped)
  {
    // Stopped with 0 hosts uses the failure format. Stopped with 3 hosts, or still running, uses
    // the discovery format with that count.
    MessageFormat format = stopped && found == 0 ? fFailureMessageFormat : fDiscoveryMessageFormat;
    // The count is the format's argument {0}.
    setText(format != null ? format.format(new Object[] {new Integer(found)}) : null);
  }

  public void clientStarted(MulticastClient client)
  {
    // Start, stop and message events all refresh the label with the current count.
    SwingUtilities.invokeLater(new ProgressUpdateTask(this, client, false));
  }

  public void clientStopped(MulticastClient client)
  {
    SwingUtilities.invokeLater(new ProgressUpdateTask(this, client, true));
  }

  public void messageReceived(MulticastClient client, InetAddress sender, ServerMessage message)
  {
    SwingUtilities.invokeLater(new ProgressUpdateTask(this, client, false));
  }
}
