package unnamed;

import java.io.Closeable;

import okio.Buffer;
import okio.Timeout;

/**
 * A closeable source that reads into a Buffer and has its own Timeout.
 */
public interface ByteSource extends Closeable {
    Timeout timeout();

    long read(long byteCount, Buffer sink);
}
