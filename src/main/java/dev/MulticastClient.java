/*
 * Finds peers over IP multicast with a simple announce/reply exchange. start opens a
 * MulticastSocket on the configured port, joins the group, launches a receiver thread with
 * ReceiverTask and, when FLAG_ANNOUNCE is set, sends a type 0 announcement. receive answers
 * announcements that carry the same key with a type 1 reply, and records the senders of accepted
 * replies in seenAddresses before passing them to listeners. Port, TTL, buffer and timeout
 * settings are read only in openSocket, so changes take effect at the next start; stop interrupts
 * the thread, leaves the group and closes the socket.
 */
package dev;

import dev.gui.actions.BasicAction;
import dev.util.StringUtils;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * It uses a pub/sub model over a group ip address.
 */
public class MulticastClient {
    public static final int DEFAULT_PORT = 1972;
    public static final int DEFAULT_TTL = 2;
    /**
     * Resolved to the group address by getGroupAddress through InetAddress.getByName.
     */
    public static final String DEFAULT_GROUP_NAME = toText(xorChars(""));
    public static final int DEFAULT_BUFFER_SIZE = 1024;
    public static final int NO_FLAGS = 0;

    protected int port = DEFAULT_PORT;
    protected int ttl = DEFAULT_TTL;//存活时间
    protected String groupName = DEFAULT_GROUP_NAME;
    protected int bufferSize = DEFAULT_BUFFER_SIZE; //缓冲区大小
    /**
     * Passed to setSoTimeout in openSocket; zero means receives on the socket block with no
     * timeout.
     */
    protected int soTimeout = 0;

    protected String localName;
    /**
     * Sent in every announcement and reply; isAcceptable drops replies carrying this same value,
     * so two clients created in the same millisecond would also ignore each other.
     */
    protected long instanceId = System.currentTimeMillis();//实例ID，用于忽略本机发出的消息
    /**
     * Copied from the static DEFAULT_KEY when the client is built, so later changes to DEFAULT_KEY
     * do not reach existing clients.
     */
    protected String key = DEFAULT_KEY;
    protected MulticastSocket socket;
    protected Thread receiverThread;
    protected boolean running = false;
    public static final int FLAG_ANNOUNCE = 1;
    public static final int FLAG_LISTEN = 2;
    protected int flags = FLAG_ANNOUNCE | FLAG_LISTEN;
    /**
     * Cleared at each start, so it holds only addresses seen during the current run.
     */
    protected Set seenAddresses = Collections.synchronizedSet(new HashSet());
    protected InetAddress group;//组地址缓存，修改组名时重置
    protected boolean debug = false;

    public static final int MODE_MATCH = 1;
    public static final int MODE_MISMATCH = 2;
    public static final int MODE_ANY = 3;
    /**
     * Read by matchesMode; MODE_ANY accepts every sender name.
     */
    protected int matchMode = MODE_ANY;

    /**
     * Copy-on-write list: addListener and removeListener replace the Vector rather than changing
     * it, and it stays null until the first listener is added.
     */
    transient Vector listeners;

    protected String extraValue;

    /**
     * The first entry is the exception message in send; the second is the property key under which
     * createAnnouncement stores extraValue.
     */
    private static final String[] texts = { toText(xorChars("")), toText(xorChars("")) };

    public static String DEFAULT_KEY = toText(xorChars(""));

    /**
     * Uses default host name/address as client identifier
     */
    public MulticastClient() throws UnknownHostException {
        // MODE_ANY has the value 3, the same bits as FLAG_ANNOUNCE | FLAG_LISTEN, so both announce
        // and listen are enabled.
        this(null, MODE_ANY);
    }

    /**
     * Uses default host name/address as client identifier
     */
    public MulticastClient(int flags) throws UnknownHostException {
        this(null, flags);
    }

    /**
     * Manually create.
     *
     * @param clientAlias identifier for this client
     */
    public MulticastClient(String clientAlias, int flags) throws UnknownHostException {
        boolean legacy = UrlUtils.legacyMode;

        if (clientAlias == null) {
            // getLocalHost can throw UnknownHostException, which all three constructors pass on.
            InetAddress host = InetAddress.getLocalHost();

            localName = host.getHostName();
            if (localName == null) {
                localName = host.getHostAddress();

            }
            // When legacy mode is set, the counter in BasicAction is incremented and localName is
            // replaced by clientAlias.
            if (legacy) {
                BasicAction.counter++;
                localName = clientAlias;
            }

        } else
            localName = clientAlias;
        this.flags = flags;
    }

    public int getSoTimeout() {
        return soTimeout;
    }

    public void setSoTimeout(int soTimeout) {
        this.soTimeout = soTimeout;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
        // Clears the cached address so the next getGroupAddress call resolves the new name.
        group = null;
    }

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
    /**
     * Launch the receiver thread.
     */
    public synchronized void start() {

        // A second start while running does nothing.
        if (running) return;

        seenAddresses.clear();

        openSocket();
        // openSocket only logs its errors; if the socket could not be created the client stays
        // stopped.
        if (socket == null) return;
        running = true;

        receiverThread = new Thread(new ReceiverTask(this));
        receiverThread.start();

        // Listeners hear clientStarted before the announcement goes out, while the receiver thread
        // is already able to take replies.
        notifyStarted();

        if (isAnnounceEnabled()) {

            ServerMessage announcement = createAnnouncement();

            send(announcement);

        }
    }

    /**
     *
     *通知目标确定存在
     * @return
     */
    public boolean isAnnounceEnabled() {
        return Flags.isSet(flags, FLAG_ANNOUNCE);
    }


    /**
     *
     * 通知目标开始通信
     * @return
     */
    public boolean isListenEnabled() {
        return Flags.isSet(flags, FLAG_LISTEN);
    }

    private void logError(Throwable t) {
        // Errors are printed only in debug mode and are otherwise dropped.
        if (isDebug()) t.printStackTrace();
    }

    /**
     * Shutdown receiver thread.
     */
    public synchronized void stop() {
    	
    	if ( !running) return;

      	// Cleared first so that a repeated stop returns at once.
      	running = false;

        if (receiverThread.isAlive()) receiverThread.interrupt();

        // Interrupting does not wake a thread blocked in a socket receive; closing the socket
        // makes that receive throw.
        closeSocket();

        notifyStopped();
    }

    protected boolean isRunning() {
        return running;
    }

    /**
     * @return a copy of the Set of InetAddress objects seen on multicast port
     */
    public Set getSeenAddresses() {
        // The copy iterates the synchronized set, so the set's own lock must be held while it
        // runs.
        synchronized (seenAddresses) {
            return new HashSet(seenAddresses);
        }
    }

    /**
     * Send a message. Only works if client is in a started state.
     */
    protected void send(ServerMessage message) {

        // socket is non-null only between openSocket and closeSocket, so sending outside a started
        // client fails here.
        if (socket == null) throw new IllegalStateException(texts[0]);
        try {
            byte[] bytes = message.getBytes();
            message.setBytes(bytes, 0, bytes.length);

            DatagramPacket packet = new DatagramPacket(bytes, bytes.length, getGroupAddress(), getPort());
            socket.send(packet);
        } catch (Throwable t){
            // Send failures are only logged; the caller is not told.
            logError(t);
        }
    }

    protected synchronized void openSocket() {

        try {
            socket = new MulticastSocket(getPort()); //配置一个端口
            socket.setTimeToLive(getTtl());
            socket.setSendBufferSize(getBufferSize());
            socket.setSoTimeout(getSoTimeout());
            // If joining fails the socket stays open and start still runs, just without group
            // membership.
            socket.joinGroup(getGroupAddress());
        } catch (Throwable t) {
            logError(t);
        }

    }

    protected InetAddress getGroupAddress() throws UnknownHostException {
        // Resolved once and reused until setGroupName clears it; a name that cannot be resolved
        // throws UnknownHostException.
        if (group == null) group = InetAddress.getByName(getGroupName());
        return group;
    }

    protected synchronized void closeSocket() {
        
    	try {

            // A failed leave is logged, and the socket is still closed and cleared afterwards.
            socket.leaveGroup(getGroupAddress());

        } catch (Throwable t) {
            logError(t);
        }
        socket.close();
        socket = null;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    protected void receive(DatagramPacket packet) {
        try {
            ServerMessage message = new ServerMessage();
            message.setBytes(packet.getData(), packet.getOffset(), packet.getLength());
            // Announcement: reply when listening and the key matches. Outside legacy mode handling
            // ends here; in legacy mode the type 1 check below is reached but fails, since the
            // type is 0.
            if (message.getType() == 0) { //收到通知：监听时回复
                if (isListenEnabled() && isSessionMember(message)) {
                    ServerMessage response = createReply(message);
                    send(response);
                    if(!UrlUtils.legacyMode)
                    	return;
                } else //当其他目标通知时，如果不是收集想要的指定通知，直接退出
                    return;
            }
            // Reply: accepted only when announcing and isAcceptable passes, and only then recorded
            // and passed on.
            if (message.getType() == 1) //收到回复：记录发送方并通知监听者
                if (isAnnounceEnabled() && isAcceptable(message)) {
                    InetAddress sender = packet.getAddress();
                    seenAddresses.add(sender);
                    notifyMessage(sender, message);
                }
        } catch (Throwable t) {
            logError(t);
        }
    }

    public int getMatchMode() {
        return matchMode;
    }

    public void setMatchMode(int matchMode) {
        this.matchMode = matchMode;
    }

    /**
     * @param message
     * @return true if not sent by this client using client name and session
     * id. false otherwise
     */
    protected boolean isAcceptable(ServerMessage message) {
        // All three must hold: same key, sender name allowed by matchMode, and an instance id
        // other than this client's.
        return isKeyMatch(message) && matchesMode(message) && message.getInstanceId() != instanceId;
    }

    protected boolean isSessionMember(ServerMessage message) {
        return isSessionKeyMatch(message);
    }

    /**
     * Side-effect. Can override to modify behavior.
     *
     * @return false if message should not be accepted
     */
    protected boolean matchesMode(ServerMessage message) {
        // MODE_MATCH accepts names that match localName, but in legacy mode it falls through and
        // applies the MODE_MISMATCH test instead; MODE_ANY and any other value accept every
        // message.
        switch (matchMode) {
            case MODE_MATCH:
                if (!UrlUtils.legacyMode)
                    return StringUtils.matches(message.getSenderName(), localName);
                // falls through

            case MODE_MISMATCH:
                return !StringUtils.matches(message.getSenderName(), localName);

            default:
                return true;
        }
    }

    protected ServerMessage createReply(ServerMessage request) {
        // The reply does not use the request; it carries this client's key, name and instance id
        // with type 1.
        return new ServerMessage(key, localName, instanceId, (byte) 1);
    }

    /**
     * @return true if message key matches sender key.
     */
    protected boolean isKeyMatch(ServerMessage message) {
        return key.equals(message.getKey());
    }

    /**
     * @return true if message key matches sender key.
     */
    protected boolean isSessionKeyMatch(ServerMessage message) {
        // Same test as isKeyMatch, kept as its own method so announcement checks can be overridden
        // apart from reply checks.
        return key.equals(message.getKey());
    }

    protected ServerMessage createAnnouncement() {
        ServerMessage message = new ServerMessage(key, localName, instanceId, (byte) 0);
        // The extra property is added only when extraValue is non-empty.
        if (!StringUtils.isEmpty(extraValue)) {
            message.getProperties().put(texts[1], extraValue);
        }
        return message;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String sessionKey) {
        this.key = sessionKey;
    }

    /**
     * Inform listeners of messages
     *
     * @param listener
     */
    public synchronized void addListener(Listener listener) {
        // A listener already present is not added twice; on the first add a new Vector of capacity
        // 2 is created.
        Vector copy = listeners == null ? new Vector(2) : (Vector) listeners.clone();
        if (!copy.contains(listener)) {
            copy.addElement(listener);
            listeners = copy;
        }
    }

    /**
     * Remove listener
     *
     * @param listener
     */
    public synchronized void removeListener(Listener listener) {
        if (listeners != null && listeners.contains(listener)) {
            Vector copy = (Vector) listeners.clone();
            copy.removeElement(listener);
            listeners = copy;
        }
    }

    protected void notifyStarted() {
        if (listeners != null) {
            // A local reference keeps the loop on one Vector even if listeners is replaced
            // meanwhile; in legacy mode only the first listener is called, and an exception from a
            // listener ends the loop.
            Vector targets = listeners;
            int size = targets.size();
            for (int i = 0; i < size; i++) {
                ((Listener)targets.elementAt(i)).clientStarted(this);
                if (UrlUtils.legacyMode) break;
            }
        }
    }

    protected void notifyStopped() {

        if (listeners != null) {
            Vector targets = listeners;
            int size = targets.size();
            for (int i = 0; i < size; i++) {
                ((Listener)targets.elementAt(i)).clientStopped(this);
                if (UrlUtils.legacyMode) break;
            }
        }
    }

    protected void notifyMessage(InetAddress sender, ServerMessage message) {

        if (listeners != null) {
            Vector targets = listeners;
            int size = targets.size();
            for (int i = 0; i < size; i++) {
                ((Listener)targets.elementAt(i)).messageReceived(this, sender, message);
                if (UrlUtils.legacyMode) break;
            }
        }

    }

    public String getExtraValue() {
        return extraValue;
    }

    public void setExtraValue(String extraValue) {
        this.extraValue = extraValue;
    }

    /**
     * Package-level static access to a client's private logError.
     */
    static void reportError(MulticastClient client, Throwable t) {
        client.logError(t);
    }

    /**
     * First step of restoring an encoded string literal.
     */
    private static char[] xorChars(String s) {
        char[] chars = s.toCharArray();
        // Only a one-character input is changed; longer or empty input is returned unchanged.
        if (chars.length == 1)
            chars[0] ^= 59;
        return chars;
    }

    /**
     * Second step of restoring an encoded string literal.
     */
    private static String toText(char[] chars) {

        int len = chars.length;

        for (int i = 0; i < len; i++) {
            char c = chars[i];
            int key = 0;
            // Each character is XORed with a key picked by its position modulo 5, so positions 0
            // and 5 share a key; the result is interned.
            switch (i % 5) {
                case 0:
                    key = 80;
                    break;
                case 1:
                    key = 81;
                    break;
                case 2:
                    key = 1;
                    break;
                case 3:
                    key = 87;
                    break;
                default:
                    key = 59;
            }
            chars[i] = (char) (c ^ key);
        }


        return new String(chars).intern();
    }

}
