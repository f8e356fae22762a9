/*
 * Tests a UDP discovery client that either announces (FLAG_ANNOUNCE) or listens and answers
 * (FLAG_LISTEN). It reports start, stop and each accepted reply to its listeners, and it collects
 * the addresses that accepted replies came from. Each client gets a port and a 200 ms socket
 * timeout before start. Packets are also fed straight into receive, so the reply filtering can be
 * checked without any network traffic.
 */
package dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MulticastClientTest {

    /**
     * The add methods are synchronized, and the network test reads the list under the same lock,
     * so events added by another thread are seen whole.
     */
    static class Recorder implements Listener {
        final List events = new ArrayList();

        public synchronized void clientStarted(MulticastClient client) { events.add("started"); }

        public synchronized void clientStopped(MulticastClient client) { events.add("stopped"); }

        public synchronized void messageReceived(MulticastClient client, InetAddress sender, ServerMessage message) {
            events.add(message.getSenderName());
        }
    }

    /**
     * Waiting for the millisecond clock to tick keeps two clients built one after the other from
     * sharing an id. A reply that carries the receiver's own instanceId is dropped (see the last
     * test), so a shared id would hide the server's answer.
     */
    static MulticastClient client(int flags, int port) throws Exception {
        long now = System.currentTimeMillis();
        while (System.currentTimeMillis() == now) Thread.sleep(1); // a distinct instance id
        MulticastClient c = new MulticastClient(flags);
        c.setPort(port);
        c.setSoTimeout(200);
        return c;
    }

    // The group name is hidden (""): it resolves to the loopback address, joining fails, and every
    // datagram goes unicast to 127.0.0.1, where the client bound last takes it. So the listener never
    // sees the announcement by itself; handed to it, it answers through its socket and the
    // announcer records the answer.
    @Test(timeout = 10000)
    public void oneAnnouncesTheOtherAnswers() throws Exception {
        // Binding port 0 and closing the socket at once yields a port that was free a moment ago,
        // and both clients then use it.
        DatagramSocket free = new DatagramSocket(0);
        int port = free.getLocalPort();
        free.close();
        MulticastClient server = client(MulticastClient.FLAG_LISTEN, port);
        MulticastClient finder = client(MulticastClient.FLAG_ANNOUNCE, port);
        Recorder recorder = new Recorder();
        finder.addListener(recorder);
        try {
            assertTrue(finder.getGroupAddress().isLoopbackAddress());
            server.start();
            finder.start();
            assertTrue(finder.isRunning());
            // Sleeping longer than the 200 ms socket timeout lets the running clients pass at
            // least one receive wait before the empty check.
            Thread.sleep(300);
            assertTrue(finder.getSeenAddresses().isEmpty());

            byte[] announcement = finder.createAnnouncement().getBytes();
            // Giving the shared port as the source makes the server's answer go back to that port
            // on loopback, where the finder picks it up. The loop below has no bound of its own
            // and relies on the 10 s test timeout.
            server.receive(new DatagramPacket(announcement, announcement.length, InetAddress.getLoopbackAddress(), port));
            while (finder.getSeenAddresses().isEmpty()) Thread.sleep(10);

            assertTrue(finder.getSeenAddresses().contains(InetAddress.getLoopbackAddress()));
            finder.stop();
            assertFalse(finder.isRunning());
            synchronized (recorder) {
                // The expected order is start, then the server's localName taken from its reply,
                // then stop, with no entry for the finder's own announcement.
                assertEquals("[started, " + server.localName + ", stopped]", recorder.events.toString());
            }
        } finally {
            // Both clients are stopped again here, so stopping an already stopped client must not
            // throw.
            server.stop();
            finder.stop();
        }
    }

    @Test
    public void startWithoutASocketLeavesTheClientStopped() throws Exception {
        // Port 70000 is above the UDP maximum of 65535, so no socket can open; start must leave
        // the client stopped and send no started event.
        MulticastClient finder = client(MulticastClient.FLAG_ANNOUNCE, 70000);
        Recorder recorder = new Recorder();
        finder.addListener(recorder);
        finder.start();
        assertFalse(finder.isRunning());
        assertTrue(recorder.events.isEmpty());
    }

    @Test
    public void acceptsOnlyRepliesWithItsKeyFromOtherInstances() throws Exception {
        MulticastClient finder = client(MulticastClient.FLAG_ANNOUNCE, 0);
        Recorder recorder = new Recorder();
        finder.addListener(recorder);
        InetAddress sender = InetAddress.getByName("127.0.0.2");
        // The first three replies each break one rule: the finder's own instanceId, a different
        // key, and last argument 0 instead of 1. The fourth is valid, so only "server" is reported
        // and its sender is recorded once.
        byte[][] replies = {
            new ServerMessage(finder.getKey(), "own", finder.instanceId, (byte) 1).getBytes(),
            new ServerMessage("other key", "stranger", 1L, (byte) 1).getBytes(),
            new ServerMessage(finder.getKey(), "announcer", 1L, (byte) 0).getBytes(),
            new ServerMessage(finder.getKey(), "server", 1L, (byte) 1).getBytes() };
        for (int i = 0; i < replies.length; i++)
            finder.receive(new DatagramPacket(replies[i], replies[i].length, sender, 1));

        assertEquals("[server]", recorder.events.toString());
        assertEquals(1, finder.getSeenAddresses().size());
        assertTrue(finder.getSeenAddresses().contains(sender));

        // In MODE_MATCH a second valid reply from another instance id is not reported, so the
        // event count stays at 1.
        finder.setMatchMode(MulticastClient.MODE_MATCH);
        byte[] other = new ServerMessage(finder.getKey(), "server2", 2L, (byte) 1).getBytes();
        finder.receive(new DatagramPacket(other, other.length, sender, 1));
        assertEquals(1, recorder.events.size());
    }
}
