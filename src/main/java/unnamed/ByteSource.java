package unnamed;

import java.io.Closeable;

/**
 * A closeable source that reads into a DataBuffer and has its own timeout policy.
 */
public interface ByteSource extends Closeable {
    TimeoutPolicy timeout();

    long read(long byteCount, DataBuffer sink);
}
