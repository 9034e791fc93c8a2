/*
 * Wraps a connected socket with a daemon thread that reads and splits its incoming bytes. The
 * thread joins reads into one batch, moves to the first byte equal to 1, parses packets with g.a
 * and passes them to dispatchPackets. By each packet's b code, dispatchPackets either gives it to
 * the listener or completes the pending request whose stored value matches its c. Bytes past the
 * parsed packets are kept for the next batch. close shuts down once, closes the socket and clears
 * pending requests.
 */
package unnamed;

import com.mob.mcl.c.g;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class SocketConnection {
    /**
     * Set true by the constructor and cleared by close. Because close uses getAndSet, only the
     * first caller does the shutdown work.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Maps each waiting request to the value matched against a packet's c. A WeakHashMap drops an
     * entry once its request object is no longer strongly held elsewhere.
     */
    public final Map<PendingRequest, Long> pendingRequests = new WeakHashMap<PendingRequest, Long>();
    public final Socket socket;
    public SocketAddress remoteAddress;
    public final ConnectionListener listener;

    public SocketConnection(final Socket socket, final ConnectionListener listener) {
        this.socket = socket;
        this.listener = listener;
        this.running.getAndSet(true);
        ((ConfigManager) this.listener).onConnectionCreated(this);
        // Started last, after socket and listener are assigned, because the loop reads both at
        // once.
        new ReadLoop("mlp-worker").start();
    }

    public void dispatchPackets(final List<g> packets) {
        for (final g packet : packets) {
            // codes from 9001 up go to the listener, lower ones answer a pending request
            if (this.listener != null && packet.b >= 9001) {
                ((ConfigManager) this.listener).onPacketReceived(this, packet);
            }
            if (packet.b < 9001) {
                for (final Map.Entry<PendingRequest, Long> entry : this.pendingRequests.entrySet()) {
                    if (entry.getValue().equals(packet.c)) {
                        final PendingRequest key = entry.getKey();
                        // The response is stored before countDown, so a thread released by the
                        // latch sees it. The break means that only the first matching entry is
                        // completed.
                        synchronized (key.latch) {
                            key.response.set(packet);
                            key.latch.countDown();
                        }
                        break;
                    }
                }
            }
        }
    }

    public void close(boolean isRemote) {
        // A second or concurrent call sees false and returns, so the socket is closed once.
        if (!this.running.getAndSet(false)) {
            return;
        }
        final ConfigManager listener;
        try {
            this.socket.close();
            listener = (ConfigManager) this.listener;
        } catch (final Throwable t) {
            this.running.getAndSet(false);
            this.pendingRequests.clear();
            return;
        }
        try {
            VersionLogger.getInstance().log("sc " + isRemote);
            // Both read-loop failure paths call close(true), so they schedule
            // ConnectionClosedTask; a close(false) only logs.
            if (isRemote) {
                MclCore.executor.execute(new ConnectionClosedTask(listener));
            }
        } catch (final Throwable ignored) {
        }
        this.running.getAndSet(false);
        this.pendingRequests.clear();
    }

    public class ReadLoop extends Thread {
        /**
         * Read chunk size: a read shorter than this ends the batch. For example, reads of 8096 and
         * then 300 bytes make a 8396-byte batch.
         */
        private static final int RECV_BUF_SIZE = 8096;

        public ReadLoop(final String name) {
            super(name);
            this.setDaemon(true);
        }

        @Override
        public void run() {
            final SocketConnection connection = SocketConnection.this;
            InputStream inputStream;
            ByteArrayOutputStream byteArrayOutputStream;
            byte[] array;
            try {
                inputStream = connection.socket.getInputStream();
                byteArrayOutputStream = new ByteArrayOutputStream();
                array = new byte[RECV_BUF_SIZE];
            } catch (final Throwable t) {
                ((ConfigManager) connection.listener).onConnectionError(connection, t);
                connection.close(true);
                return;
            }
            try {
                while (true) {
                    int read;
                    // keep reading while the buffer comes back full
                    do {
                        read = inputStream.read(array);
                        if (-1 == read) {
                            // End of stream ends the thread without calling close or any listener
                            // method.
                            return;
                        }
                        byteArrayOutputStream.write(array, 0, read);
                    } while (read >= RECV_BUF_SIZE);
                    byteArrayOutputStream.flush();
                    final byte[] byteArray = byteArrayOutputStream.toByteArray();
                    final ByteBuffer wrap = ByteBuffer.wrap(byteArray);
                    // n counts the bytes before the first 1. If no 1 is present, n ends equal to
                    // the batch length and the whole batch is dropped.
                    int n = 0;
                    // skip bytes up to the first 1
                    while (wrap.hasRemaining() && wrap.get() != 1) {
                        ++n;
                    }
                    ((Buffer) wrap).position(n);
                    final List<g> packets = g.a(wrap);
                    Iterator<g> iterator;
                    g next;
                    // Moves n past each parsed packet by its a plus 17. For example, one leading
                    // byte before a packet with a of 10 gives n = 1 + 27 = 28.
                    for (iterator = packets.iterator(); iterator.hasNext(); n += next.a + 17) {
                        next = iterator.next();
                    }
                    connection.dispatchPackets(packets);
                    // Reset before the tail is written back, so leftover bytes start the next
                    // batch.
                    byteArrayOutputStream.reset();
                    // keep the unconsumed bytes for the next read
                    if (byteArray.length - n > 0) {
                        byteArrayOutputStream.write(byteArray, n, byteArray.length - n);
                    }
                }
            } catch (final Throwable t) {
                ((ConfigManager) connection.listener).onConnectionError(connection, t);
                connection.close(true);
            }
        }
    }
}
