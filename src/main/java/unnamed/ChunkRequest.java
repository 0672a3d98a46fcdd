package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/** A track's chunks: who shows progress, the bytes downloaded so far (shared by tracks), the total. */
public final class ChunkRequest {
    public final Object listener;
    public final Object downloadedBytes;
    public final long totalBytes;

    public ChunkRequest(MediaDownloader listener, AtomicLong downloadedBytes, long totalBytes) {
        this.listener = listener;
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
    }
}
