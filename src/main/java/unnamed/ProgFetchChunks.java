/*
 * Downloads a file in byte ranges and merges a video file with an audio file into one MP4.
 * downloadChunk sends one range request asynchronously to ChunkDownloader, and
 * isValidRangeResponse checks that exactly the asked bytes came back. mergeVideoAndAudio opens
 * both tracks and a MergeMuxer, then writeSamples interleaves samples by time while
 * ProgressTracker reports progress. The cancelled flag stops a merge at its next check and stops
 * new chunk requests.
 */
package unnamed;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ProgFetchChunks {

    /**
     * Matches a Content-Range value such as bytes 0-1023/5000 and captures the start, the end and
     * the total length.
     */
    public static final Pattern RANGE_PATTERN = Pattern.compile("bytes (\\d+)-(\\d+)/(\\d+)", Pattern.CASE_INSENSITIVE);

    public final Context context;
    public final OkHttpClient client = new OkHttpClient();
    public final File chunkDir;
    public volatile boolean cancelled;

    public ProgFetchChunks(Context context, File chunkDir) {
        this.context = context.getApplicationContext();
        this.chunkDir = chunkDir;

        // Creates the directory when it is absent; if that fails, construction stops with an
        // error.
        if (!chunkDir.isDirectory() && !chunkDir.mkdirs()) {
            // error() does not return
            Logger3.error("Cannot create chunk directory");
            throw null;
        }
    }

    /**
     * Counts the chunkSize pieces that cover totalLength, rounded up: 5000 bytes in 1024-byte
     * chunks gives 4999 / 1024 + 1 = 5. Non-positive inputs, or a count too big for an int, give
     * 0.
     */
    public static int chunkCount(int chunkSize, long totalLength) {
        if (totalLength <= 0 || chunkSize <= 0)
            return 0;

        long count = (totalLength - 1) / chunkSize + 1;

        return count > Integer.MAX_VALUE ? 0 : (int) count;
    }

    public static boolean isValidRangeResponse(Response response, long start, long end, long totalLength) {
        String encoding = response.header("Content-Encoding");
        // A compressed body would not line up with the byte offsets, so any encoding other than
        // identity is refused.
        if (encoding != null && !encoding.equalsIgnoreCase("identity"))
            return false;

        int status = response.code();
        // A server that ignores Range answers 200 with the whole file, which is usable only when
        // the whole file was asked for, for example bytes 0 to 4999 of 5000.
        if (status == HttpURLConnection.HTTP_OK)
            return start == 0 && end == totalLength - 1;

        if (status != HttpURLConnection.HTTP_PARTIAL)
            return false;

        String range = response.header("Content-Range");
        if (range == null)
            return false;

        Matcher matcher = RANGE_PATTERN.matcher(range.trim());
        if (!matcher.matches())
            return false;

        // All three numbers must equal the request: for start 1024, end 2047 and total 5000, only
        // bytes 1024-2047/5000 passes, and a number too large for a long counts as a mismatch.
        try {
            return Long.parseLong(matcher.group(1)) == start
                    && Long.parseLong(matcher.group(2)) == end
                    && Long.parseLong(matcher.group(3)) == totalLength;
        } catch (NumberFormatException ignored) {
            return false;
        }
    }

    /**
     * Reports Merge cancelled through Logger2.fail when the flag is set or the thread was
     * interrupted; it runs between merge steps and before each sample.
     */
    public void checkCancelled() {
        if (cancelled || Thread.currentThread().isInterrupted())
            Logger2.fail("Merge cancelled");
    }

    /**
     * Merges on the calling thread and completes callback.future with true only when the muxer
     * closed without error and no cancel arrived; on false the partial output is deleted.
     */
    public void mergeVideoAndAudio(File videoFile, File audioFile, File outputFile, MergeProgress progress, CompletionCallback callback) {
        boolean success = false;

        // A cancel before any work skips opening the files and leaves outputFile untouched.
        if (cancelled || Thread.currentThread().isInterrupted()) {
            callback.future.complete(false);
            return;
        }

        long time = SystemClock.elapsedRealtime();

        try (TrackSource video = TrackSource.open(context, videoFile, "video/")) {
            try (TrackSource audio = TrackSource.open(context, audioFile, "audio/")) {
                checkCancelled();
                MediaFormat videoFormat = video.format;
                MediaFormat audioFormat = audio.format;

                ProgressTracker tracking = new ProgressTracker(progress, videoFormat, audioFormat);

                checkCancelled();
                // The SampleWriter path is used only when both sources report compatible;
                // otherwise MediaMuxer is used.
                try (MergeMuxer muxer = MergeMuxer.create(
                        outputFile,
                        videoFormat,
                        audioFormat,
                        video.compatible && audio.compatible)) {
                    writeSamples(new TrackSource[]{video, audio}, new MediaFormat[]{videoFormat, audioFormat}, muxer, tracking);
                    checkCancelled();
                }
                // the output is complete once the muxer has been closed
                success = true;
            }
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            Log.e("ProgFetchChunks", "Error combining video and audio", e);
        }

        // A cancel that lands after the last check still turns the result into a failure.
        if (success && (cancelled || Thread.currentThread().isInterrupted()))
            success = false;

        if (success) {
            time = SystemClock.elapsedRealtime() - time;
            Logger2.info("Successfully combined video and audio in " + time + " ms ("
                    + outputFile.length() + " bytes).");
            MediaDownloader downloader = (MediaDownloader) progress.target;
            downloader.mainHandler.post(new HandlerTask(100, 5, downloader));
        } else outputFile.delete();

        callback.future.complete(success);
    }

    /**
     * Requests bytes start..end of url asynchronously, and ChunkDownloader receives the response
     * together with every argument given here.
     */
    public void downloadChunk(
            String url,
            long totalLength,
            int chunkSize,
            Map<String, String> headers,
            long start,
            int chunkIndex,
            ChunkRequest request,
            CompletionCallback callback) {

        if (cancelled) {
            callback.future.complete(false);
            return;
        }

        // A start at or past the end leaves nothing to fetch, so the chunk counts as done.
        if (start >= totalLength) {
            callback.future.complete(true);
            return;
        }

        // Inclusive last byte: with chunkSize 1024, totalLength 5000 and start 4096, min(1024,
        // 904) + 4096 - 1 = 4999, so the final chunk stops at the file's end.
        long end = Math.min(chunkSize, totalLength - start) + start - 1;

        Request.Builder requestBuilder = new Request.Builder();

        requestBuilder.url(url);

        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String name = entry.getKey();
                String value = entry.getValue();

                // Headers with a blank name or a null value are skipped, the rest are trimmed, and
                // any that OkHttp refuses are logged and dropped.
                if (name == null || name.trim().isEmpty() || value == null)
                    continue;

                try {
                    requestBuilder.header(name.trim(), value.trim());
                } catch (IllegalArgumentException ignored) {
                    Log.e("ProgFetchChunks", "Skipping invalid download header: " + name);
                }
            }
        }

        // Set after the caller's headers so header() replaces any Range or Accept-Encoding they
        // carried; identity keeps the body's bytes in line with the requested offsets.
        requestBuilder.header("Range", "bytes=" + start + "-" + end);
        requestBuilder.header("Accept-Encoding", "identity");

        client.newCall(requestBuilder.build())
                .enqueue(new ChunkDownloader(this, callback, chunkIndex, start, end, totalLength, request, url, chunkSize, headers));
    }

    /**
     * Copies every sample of both sources into the muxer in time order, video at index 0 and audio
     * at 1, and updates tracker after each sample.
     */
    public void writeSamples(
            TrackSource[] sources,
            MediaFormat[] formats,
            MergeMuxer muxer,
            ProgressTracker tracker) throws IOException {

        MediaCodec.BufferInfo info = muxer.bufferInfo;
        // Reused buffer: at least 1 MiB, raised to the largest KEY_MAX_INPUT_SIZE of the formats,
        // and refused above 32 MiB.
        int buffSize = 1024 * 1024;

        for (MediaFormat format : formats) {
            if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                buffSize = Math.max(buffSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
            }
        }

        if (buffSize > (32 * 1024 * 1024)) {
            Logger2.fail("Oversized media sample");
            return;
        }

        ByteBuffer buffer = ByteBuffer.allocateDirect(buffSize);
        boolean[] ended = new boolean[2];

        // A source with no first sample starts as ended; on the reader path an empty queue stands
        // for track index -1.
        for (int i = 0; i < 2; i++) {
            SampleReader reader = sources[i].reader;
            boolean hasSample;

            if (reader != null) {
                SampleQueue queue = reader.queue;
                hasSample = (!queue.hasSample() ? -1
                        : ((SampleEntry) ((ArrayDeque) queue.samples.deque).peekFirst()).trackIndex) >= 0;
            } else {
                hasSample = sources[i].extractor.getSampleTrackIndex() >= 0;
            }

            ended[i] = !hasSample;
        }

        long[] times = {
                sources[0].sampleTime(),
                sources[1].sampleTime()
        };

        long[] totals = new long[2];

        while (!(ended[0] && ended[1])) {
            int index;
            checkCancelled();

            // Writes the track that is behind: video when audio has ended or audio's time is not
            // earlier, so a tie goes to video. With video at 40000 and audio at 23220
            // microseconds, audio goes next.
            if (!ended[0] && (ended[1] || times[1] >= times[0])) {
                index = 0;
            } else {
                index = 1;
            }

            TrackSource source = sources[index];
            MediaFormat format = source.format;
            SampleReader reader = source.reader;
            long size;

            // The size comes from the reader, or from getSampleSize on Android 9 and later, else
            // from KEY_MAX_INPUT_SIZE or 1 MiB as an upper bound.
            if (reader != null) {
                size = reader.sampleSize();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                size = source.extractor.getSampleSize();
            } else if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                size = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
            } else {
                size = 1024 * 1024;
            }

            if (size < 0 || size > (32 * 1024 * 1024)) {
                Logger2.fail("Invalid media sample size");
                return;
            }

            if (size > buffer.capacity()) {
                buffer = ByteBuffer.allocateDirect((int) size);
            }

            int flags;

            if (reader != null) {
                SampleQueue queue = reader.queue;
                flags = !queue.hasSample() ? -1
                        : ((SampleEntry) ((ArrayDeque) queue.samples.deque).peekFirst()).flags;
            } else {
                flags = source.extractor.getSampleFlags();
            }

            // Samples flagged encrypted or partial are refused, and the copy stops.
            if ((flags & (MediaExtractor.SAMPLE_FLAG_ENCRYPTED | MediaExtractor.SAMPLE_FLAG_PARTIAL_FRAME)) != 0) {
                Logger2.fail("Encrypted or incomplete media sample");
                return;
            }

            // Buffer casts keep the calls compatible with older runtimes
            ((Buffer) buffer).clear();

            int read;
            if (reader != null) {
                read = reader.read(buffer);
            } else {
                read = source.extractor.readSampleData(buffer, 0);
            }

            if (read < 0) {
                Logger2.fail("Incomplete media track");
                return;
            }

            ((Buffer) buffer).position(0);
            ((Buffer) buffer).limit(read);

            long time = times[index];
            int key = (flags & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            int[] tracks = muxer.trackIndices;

            // Writes through SampleWriter or MediaMuxer with this track's number; errors from
            // either come back as IOException, which mergeVideoAndAudio catches.
            try {
                SampleWriter writer = muxer.writer;
                if (writer != null) {
                    writer.writeSample(tracks[index], buffer, new SampleInfo(buffer.remaining(), key, time));
                } else {
                    info.set(0, buffer.remaining(), time, key);
                    muxer.mediaMuxer.writeSampleData(tracks[index], buffer, info);
                }
            } catch (MuxerException | RuntimeException e) {
                throw new IOException("Cannot write MP4 sample", e);
            }

            totals[index]++;
            tracker.update(index, times[index]);

            boolean hadSample;

            if (reader != null) {
                SampleQueue queue = reader.queue;
                if (!queue.hasSample()) {
                    hadSample = false;
                } else {
                    queue.advance();
                    hadSample = queue.hasSample();
                }
            } else {
                hadSample = source.extractor.advance();
            }

            ended[index] = !hadSample;

            // An ended track reports its value from tracker.durations, so its share of the
            // progress completes; otherwise the next sample's time is read for the next choice.
            if (!hadSample) {
                tracker.update(index, ((long[]) tracker.durations)[index]);
            } else {
                times[index] = source.sampleTime();
            }
        }

        // Each track must have written at least one sample, else Empty media track is reported
        // through Logger2.fail.
        if (totals[0] == 0 || totals[1] == 0) {
            Logger2.fail("Empty media track");
        }
    }
}
