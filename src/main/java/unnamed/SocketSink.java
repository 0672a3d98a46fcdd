/*
 * Writes buffered bytes to a socket's output stream, guarding each blocking call with the socket
 * timeout. Every operation calls enter before and exit after; exit returning true means the
 * deadline passed, which turns an IOException into a timeout exception or, after a call that did
 * its work, raises one anyway. close uses the connection's shared close state so the socket itself
 * is closed only once the other side is closed too.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

public final class SocketSink implements StreamSink {

    public final SocketConnection connection;
    public final OutputStream outputStream;
    public final SocketTimeout timeout;

    public SocketSink(SocketConnection connection) throws IOException {
        this.connection = connection;
        final Socket socket = (Socket) connection.socket;
        // getOutputStream throws IOException if the socket is not connected, is closed or has its
        // output shut down.
        this.outputStream = socket.getOutputStream();
        this.timeout = new SocketTimeout(socket);
    }

    @Override
    public final void close() {
        try {
            final OutputStream out = outputStream;
            final SocketConnection connection = this.connection;
            final SocketTimeout timeout = this.timeout;
            timeout.enter();
            boolean checkTimeout;
            try {
                try {
                    final AtomicInteger status = (AtomicInteger) connection.closeState;
                    final Socket socket = (Socket) connection.socket;
                    // Bit 1 marks this side as closed; a result of 0 means it already was.
                    int state;
                    // Lock-free update: retry compareAndSet until this thread sets bit 1 or sees
                    // it already set. From 0 the result is 1 (half-close), from 2 it is 3 (close
                    // fully), and from 1 or 3 the loop gives 0, which OR-ing with 1 can never
                    // produce.
                    while (true) {
                        int current = status.get();
                        if ((current & 1) != 0) {
                            state = 0;
                            break;
                        }
                        state = current | 1;
                        if (status.compareAndSet(current, state)) {
                            break;
                        }
                    }
                    if (state == 0) {
                        // Already closing.
                        checkTimeout = false;
                    } else if (state == 3) {
                        // The other side is closed as well, so release the socket.
                        socket.close();
                        checkTimeout = true;
                    } else if (socket.isClosed() || socket.isOutputShutdown()) {
                        // Already closed.
                        checkTimeout = false;
                    } else {
                        // Flush first so buffered bytes go out; shutdownOutput then ends the
                        // output stream while input stays open.
                        out.flush();
                        try {
                            socket.shutdownOutput();
                        } catch (UnsupportedOperationException e) {
                            // Sockets that cannot half-close, such as SSL sockets, throw here, so
                            // the stream is closed instead.
                            out.close();
                        }
                        checkTimeout = true;
                    }
                } catch (IOException caught) {
                    // After the deadline, the failure is reported as a timeout exception built
                    // from the original one.
                    throw timeout.exit() ? timeout.newTimeoutException(caught) : caught;
                }
            } catch (Throwable e) {
                timeout.exit();
                throw e;
            }
            // A timeout after a finished close is raised only when real work was done; the
            // already-closed paths ignore it.
            if (timeout.exit() && checkTimeout) {
                throw timeout.newTimeoutException(null);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void flush() {
        try {
            final SocketTimeout timeout = this.timeout;
            timeout.enter();
            try {
                try {
                    outputStream.flush();
                } catch (IOException caught) {
                    throw timeout.exit() ? timeout.newTimeoutException(caught) : caught;
                }
            } catch (Throwable e) {
                timeout.exit();
                throw e;
            }
            if (timeout.exit()) {
                throw timeout.newTimeoutException(null);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void write(long byteCount, SegmentBuffer source) {
        try {
            // byteCount is checked against source.size before anything is written.
            Bounds.checkOffsetAndCount(source.size, 0L, byteCount);
            while (byteCount > 0L) {
                // Write a single segment.
                final SocketTimeout timeout = this.timeout;
                // The deadline is checked before each segment, so a long write stops between
                // chunks once it is reached.
                timeout.throwIfReached();
                final Segment head = source.head;
                // At most one segment is written per pass: with byteCount 10000 and 8192 readable
                // bytes in the head, this pass writes 8192 and the next writes 1808 from the
                // following segment.
                final int toWrite = (int) Math.min(byteCount, head.limit - head.pos);
                timeout.enter();
                try {
                    try {
                        outputStream.write(head.data, head.pos, toWrite);
                    } catch (IOException caught) {
                        throw timeout.exit() ? timeout.newTimeoutException(caught) : caught;
                    }
                } catch (Throwable e) {
                    timeout.exit();
                    throw e;
                }
                if (timeout.exit()) {
                    throw timeout.newTimeoutException(null);
                }
                // Counts, position and size change only after a write succeeds, so on failure
                // source still counts that chunk as unwritten.
                byteCount -= toWrite;
                if ((head.pos += toWrite) == head.limit) {
                    // Discard an exhausted segment.
                    source.head = head.pop();
                    SegmentPool.recycle(head);
                }
                source.size -= toWrite;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Timeout timeout() {
        return this.timeout;
    }

    @Override
    public final String toString() {
        return "sink(" + ((Socket) connection.socket) + ")";
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable is rethrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
