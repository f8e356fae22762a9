/*
 * Carries a snapshot of a discovery client's found count and stop state to
 * NetworkDiscoveryProgress.update on the event thread.
 */
package dev.gui.net;

import dev.MulticastClient;

class ProgressUpdateTask implements Runnable
{
  ProgressUpdateTask(NetworkDiscoveryProgress progress, MulticastClient client, boolean stopped)
  {
    this.progress = progress;
    // Counted when the task is built, so the label shows the number as it was at the time of the
    // event.
    this.found = client.getSeenAddresses().size();
    this.stopped = stopped;
  }

  public void run()
  {
    progress.update(found, stopped);
  }

  final NetworkDiscoveryProgress progress;
  final int found;
  final boolean stopped;
}
