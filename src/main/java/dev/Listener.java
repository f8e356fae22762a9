package dev;

import java.net.InetAddress;

/**
 * Told of a MulticastClient's start, stop and the replies it receives
 */
public interface Listener {
    void clientStarted(MulticastClient client);

    void clientStopped(MulticastClient client);

    void messageReceived(MulticastClient client, InetAddress sender, ServerMessage message);
}
