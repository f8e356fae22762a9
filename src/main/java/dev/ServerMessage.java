/*
 * Encodes a message to bytes and decodes it back with Data streams, in a fixed field order that
 * getBytes and setBytes must keep in step. Properties travel as text pairs, so a decoded message
 * has only String keys and values.
 */
package dev;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A MulticastClient datagram: type (0 announcement, 1 reply), sender, session key and properties
 */
public class ServerMessage {
    protected String key;
    protected String senderName;
    protected long instanceId;
    protected byte type;
    protected Map properties = new HashMap();

    public ServerMessage() {
    }

    public ServerMessage(String key, String senderName, long instanceId, byte type) {
        this.key = key;
        this.senderName = senderName;
        this.instanceId = instanceId;
        this.type = type;
    }

    public byte getType() {
        return type;
    }

    public long getInstanceId() {
        return instanceId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getKey() {
        return key;
    }

    public Map getProperties() {
        return properties;
    }

    public byte[] getBytes() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The byte layout is type, instanceId, key, senderName, property count, then key and value
        // pairs. With null key and sender and no properties it is 1 + 8 + 2 + 2 + 4 = 17 bytes,
        // because writeUTF writes a 2-byte length before the text.
        out.writeByte(type);
        out.writeLong(instanceId);
        // Null is written as an empty string, so a decoded message has "" where the sent one had
        // null.
        out.writeUTF(key == null ? "" : key);
        out.writeUTF(senderName == null ? "" : senderName);
        out.writeInt(properties.size());
        for (Iterator i = properties.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            // Keys and values are written with String.valueOf, so a non-String value arrives as
            // its text, and null arrives as "null".
            out.writeUTF(String.valueOf(e.getKey()));
            out.writeUTF(String.valueOf(e.getValue()));
        }
        out.flush();
        return bytes.toByteArray();
    }

    /**
     * Reads only the range data[off, off + len). A short or malformed range throws an IOException
     * after the earlier fields have been overwritten.
     */
    public void setBytes(byte[] data, int off, int len) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data, off, len));
        type = in.readByte();
        instanceId = in.readLong();
        key = in.readUTF();
        senderName = in.readUTF();
        // The properties are collected in a new map and swapped in only after all pairs are read,
        // so a failed read leaves the old map in place.
        Map received = new HashMap();
        for (int n = in.readInt(); n > 0; n--)
            received.put(in.readUTF(), in.readUTF());
        properties = received;
    }
}
