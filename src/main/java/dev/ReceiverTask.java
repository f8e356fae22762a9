/*
 * Receives datagrams on a MulticastClient's socket in a loop and passes each one to the client
 * until the client stops running.
 */
package dev;

import java.net.DatagramPacket;

class ReceiverTask implements Runnable {
    final MulticastClient client;

    ReceiverTask(MulticastClient client) {
        this.client = client;
    }

    public void run() {
        while (client.isRunning()) {
            // With no socket there is nothing to receive, so the task ends rather than spinning.
            if (client.socket == null)
                return;
            try {
                // A new buffer is made for each datagram, so a packet handed on is never
                // overwritten. A datagram longer than the buffer is truncated.
                byte[] buffer = new byte[client.getBufferSize()];
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                client.socket.receive(packet);
                client.receive(packet);
            } catch (Throwable t) {
                // A failure after the client has stopped is dropped, and the loop then ends on its
                // next check.
                if (client.isRunning())
                    MulticastClient.reportError(client, t);
            }
        }
    }
}
