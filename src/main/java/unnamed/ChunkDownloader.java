/*
 * Handles the HTTP response for one byte range of a file that is fetched in consecutive chunks.
 * The response is checked through the owner's range test and the expected length, then streamed
 * into a ".part.download" file in the owner's chunk directory, adding to the shared progress
 * counter as it goes. On success the file is renamed to ".part" and the owner is asked for the
 * next chunk, starting one byte after this range with the index raised by one. Every failure
 * deletes the temporary file and completes the shared future with false. The owner's cancelled
 * flag, the progress tracker and the completion future are shared by all chunks of one download.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ChunkDownloader implements Callback {

    public final ProgFetchChunks owner;
    public final CompletionCallback completionFuture;
    public final long totalLength;
    public final String url;
    public final Map headers;
    public final ChunkRequest progressTracker;
    public final int chunkIndex;
    public final long rangeStart;
    public final long rangeEnd;
    public final int chunkSize;

    /**
     * All request parameters are kept so that a successful chunk can pass them unchanged to the
     * next downloadChunk call.
     */
    public ChunkDownloader(ProgFetchChunks owner, CompletionCallback completionFuture, int chunkIndex, long rangeStart, long rangeEnd, long totalLength, ChunkRequest progressTracker, String url, int chunkSize, Map headers) {
        this.owner = owner;
        this.completionFuture = completionFuture;
        this.chunkIndex = chunkIndex;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.totalLength = totalLength;
        this.progressTracker = progressTracker;
        this.url = url;
        this.chunkSize = chunkSize;
        this.headers = headers;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // The ".part" name appears only after the whole body has been written and renamed, so a
        // file with that name holds a complete chunk.
        File file = new File(this.owner.chunkDir, "chunk_" + this.chunkIndex + ".part");
        File temp = new File(this.owner.chunkDir, "chunk_" + this.chunkIndex + ".part.download");

        try (Response chunkResponse = response) {
            if (chunkResponse.body() == null || !ProgFetchChunks.isValidRangeResponse(chunkResponse, this.rangeStart, this.rangeEnd, this.totalLength)) {
                throw new IOException("Invalid chunk HTTP status, encoding or Content-Range");
            }

            // The range is inclusive at both ends, so rangeStart 0 and rangeEnd 1023 give 1024
            // expected bytes.
            long expectedBytes = this.rangeEnd - this.rangeStart + 1L;
            long contentLength = chunkResponse.body().contentLength();
            long totalRead = 0L;
            // A negative contentLength means the length is unknown; in that case only the streamed
            // byte count is checked.
            if (contentLength >= 0L && contentLength != expectedBytes) {
                throw new IOException("Wrong chunk Content-Length");
            }

            try (InputStream chunkInputStream = chunkResponse.body().source().inputStream();
                 FileOutputStream chunkOutput = new FileOutputStream(temp)) {
                byte[] buffer = new byte[32768];

                while (true) {
                    int result = chunkInputStream.read(buffer);
                    if (result == -1) {
                        break;
                    }

                    // Cancellation is checked after every read and before writing, so a cancelled
                    // download stops within one 32 KB buffer.
                    if (this.owner.cancelled) {
                        throw new IOException("Download cancelled");
                    }

                    long readBytes = result;
                    // The check compares against the bytes still expected, so no overflow is
                    // possible. With 100 expected and 90 already read, a read of 20 fails because
                    // only 10 remain.
                    if (readBytes > expectedBytes - totalRead) {
                        throw new IOException("Chunk exceeds requested range");
                    }

                    chunkOutput.write(buffer, 0, result);
                    totalRead += readBytes;
                    ChunkRequest tracker = this.progressTracker;
                    MediaDownloader listener = (MediaDownloader) tracker.listener;
                    AtomicLong downloaded = (AtomicLong) tracker.downloadedBytes;
                    long total = tracker.totalBytes;
                    // addAndGet returns the running total for all chunks sharing the tracker, so
                    // progress is reported for the whole file against tracker.totalBytes.
                    listener.postProgress(downloaded.addAndGet(readBytes), total);
                }

                // A body that ends early leaves totalRead short and is treated as a failure.
                if (totalRead != expectedBytes) {
                    throw new IOException("Incomplete chunk body");
                }
            }

            // This is checked again after the streams close, so a chunk cancelled during its last
            // read never gets its final name.
            if (this.owner.cancelled) {
                throw new IOException("Download cancelled");
            }

            // renameTo reports failure by returning false rather than by throwing, so the result
            // is turned into an exception here.
            if (!temp.renameTo(file)) {
                throw new IOException("Cannot finalize chunk file");
            }
        } catch (IOException e) {
            // The response is already closed by try-with-resources. Only the temporary file can
            // exist at this point, so deleting it leaves no partial chunk behind.
            temp.delete();
            Log.e("ProgFetchChunks", "Chunk failed: " + e.getMessage());
            this.completionFuture.future.complete(false);
            return;
        }

        Logger2.info("Chunk " + (this.chunkIndex + 1) + " downloaded: " + this.rangeStart + "-" + this.rangeEnd);
        // The chained call is outside the try, so its exceptions are not turned into a false
        // result. chunkSize is passed through unchanged.
        this.owner.downloadChunk(this.url, this.totalLength, this.chunkSize, this.headers, this.rangeEnd + 1L, this.chunkIndex + 1, this.progressTracker, this.completionFuture);
    }

    @Override
    public final void onFailure(Call call, IOException error) {
        Log.e("ProgFetchChunks", "Download error: " + error.getMessage());
        this.completionFuture.future.complete(false);
    }
}
