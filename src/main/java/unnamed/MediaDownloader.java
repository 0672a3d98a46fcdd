/*
 * Downloads media into app storage and can then append a promotional outro to MP4 files before
 * recording and saving them. A worker thread calls downloadVideo or downloadDirect. downloadVideo
 * fetches chunked tracks, either one video track or a video and an audio track that are then
 * merged. downloadDirect reads a single HTTP response. Both paths write to a temporary ".download"
 * file and rename it to a random UUID name whose extension comes from the detected MIME type.
 * Progress reaches the main thread through postProgress. cancel may run on another thread: it sets
 * the shared flag that throwIfCancelled checks between steps and stops HTTP calls here and in both
 * helpers.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.system.Os;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.evnono.blackhole.DownloadsStore;
import com.evnono.blackhole.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class MediaDownloader {
    /**
     * Posts progress and status tasks to the main looper, so they run on the UI thread rather than
     * on the worker thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ConfigSupplier promoConfig;
    public final Context appContext;
    public final DownloadListener listener;
    public final OkHttpClient httpClient;
    /**
     * Set only by cancel and read by throwIfCancelled, possibly on different threads, hence the
     * atomic type.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * Single worker thread. cancel stops it with shutdownNow, which also interrupts a task that is
     * running on it.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final AtomicBoolean active = new AtomicBoolean();
    public final PromoOutroCache outroSession;
    /**
     * Holds a localized message when auto-saving to the gallery fails. It stays null otherwise.
     */
    public String errorMessage;
    /**
     * Replaced at the start of each downloadVideo call. It is volatile because cancel reads it
     * from another thread.
     */
    public volatile ProgFetchChunks chunkDownloader;

    public MediaDownloader(@NonNull Context context, DownloadListener listener) {
        // callTimeout bounds the whole call, including reading the response body, so a direct
        // download still streaming after 90 seconds is cut off.
        this.httpClient = new OkHttpClient.Builder().callTimeout(90L, TimeUnit.SECONDS).build();
        // Keeps the application context rather than the one passed in, so this object does not
        // hold a reference to a shorter-lived context.
        this.appContext = context.getApplicationContext();
        this.listener = listener;
        this.outroSession = new PromoOutroCache(context);
        this.promoConfig = new ConfigSupplier(1);
    }

    /**
     * Deletes the entries directly inside the directory and then the directory itself, ignoring
     * every delete result. A nested directory that still has files is not removed, because
     * File.delete fails on a non-empty directory. If the argument is not a directory, listFiles
     * returns null and only the final delete runs.
     */
    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                child.delete();
            }
        }
        file.delete();
    }

    /**
     * Cancellation order: set the flag first so loops stop at their next check, then cancel the
     * in-flight OkHttp calls of this client, the chunk helper and the outro session.
     */
    public void cancel() {
        cancelled.set(true);
        httpClient.dispatcher().cancelAll();
        // The volatile field is read once into a local, so a concurrent replacement cannot slip in
        // between the null check and its use.
        ProgFetchChunks downloader = chunkDownloader;
        if (downloader != null) {
            downloader.cancelled = true;
            downloader.client.dispatcher().cancelAll();
        }
        PromoOutroCache session = outroSession;
        session.cancelled = true;
        session.httpClient.dispatcher().cancelAll();
        session.mainHandler.post(new HandlerTask(17, session));
        // Interrupts the executor's worker. throwIfCancelled treats the interrupt flag the same as
        // the cancelled flag.
        executor.shutdownNow();
    }

    public void throwIfCancelled() {
        // An interrupt alone also counts as cancellation, even when cancel was never called on
        // this object.
        if (cancelled.get() || Thread.currentThread().isInterrupted()) {
            Failures.fail("Cancelled");
        }
    }

    @WorkerThread
    public File downloadVideo(@NonNull JSONObject media, @NonNull Map<String, String> headers, @NonNull File tempDir) {
        try {
            // A new chunk helper per call, working in tempDir. downloadChunkedTrack and the merge
            // step both read it through this field.
            chunkDownloader = new ProgFetchChunks(appContext, tempDir);
            // One counter is shared by every track of this download, so progress is reported
            // against a single total.
            AtomicLong totalDownloadProgress = new AtomicLong();
            File savedFile;
            JSONObject video = media.getJSONObject("video");
            if (Boolean.FALSE.equals(media.opt("merge_audio"))) {
                long totalDownloadSize = video.getLong("contentLength");
                downloadChunkedTrack(
                        video, "final_video.mp4", headers, totalDownloadProgress, totalDownloadSize);

                throwIfCancelled();
                File finalFile = new File(tempDir, "final_video.mp4");

                // The type is detected from the file contents, not from the server, so a body that
                // is not video is rejected before it is saved.
                String mime = MediaFileUtils.getMimeType(finalFile);
                if (mime == null || !mime.startsWith("video/")) {
                    Failures.fail("Response is not video");
                    return null;
                }

                String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
                if (ext == null) ext = "bin";
                File finalRenamed = new File(MediaFileUtils.getStorageDir(appContext), UUID.randomUUID() + "." + ext);

                // renameTo can fail, for example when tempDir and the storage directory are on
                // different filesystems. The fallback copies to a ".download" sibling and renames
                // that instead, so a partial copy never carries the final name.
                if (!finalFile.renameTo(finalRenamed)) {
                    mainHandler.post(new HandlerTask(4, this));
                    File tempRenamed = new File(finalRenamed.getPath() + ".download");

                    try {
                        try (InputStream in = new FileInputStream(finalFile);
                             OutputStream out = new FileOutputStream(tempRenamed)) {

                            byte[] buf = new byte[32768];
                            int r;
                            while ((r = in.read(buf)) != -1) {
                                // Checked once per 32 KiB buffer, so a cancel stops a long copy
                                // within one buffer.
                                throwIfCancelled();
                                out.write(buf, 0, r);
                            }
                        }

                        throwIfCancelled();

                        if (!tempRenamed.renameTo(finalRenamed)) {
                            throw new IOException("Cannot save media");
                        }
                    } finally {
                        // After a successful rename the temporary file no longer exists, so this
                        // delete only removes what a failed or cancelled copy left behind.
                        tempRenamed.delete();
                    }
                }
                savedFile = finalRenamed;
            } else {
                JSONObject audio = media.getJSONObject("audio");
                // addExact throws ArithmeticException on overflow instead of wrapping to a
                // negative total. Example: 30 MB of video plus 5 MB of audio gives a 35 MB total
                // for both tracks.
                long totalDownloadSize = Math.addExact(video.getLong("contentLength"), audio.getLong("contentLength"));
                // The two tracks download one after another. The video finishes, including its
                // chunk combine, before the audio starts.
                downloadChunkedTrack(
                        video,
                        "final_video.mp4",
                        headers,
                        totalDownloadProgress,
                        totalDownloadSize);
                downloadChunkedTrack(
                        audio,
                        "final_audio.mp4",
                        headers,
                        totalDownloadProgress,
                        totalDownloadSize);
                throwIfCancelled();
                mainHandler.post(new HandlerTask(0, 5, this));

                // The merged output always gets an .mp4 name. It is written to the ".download"
                // path first and renamed only after the checks pass.
                File finalFile = new File(MediaFileUtils.getStorageDir(appContext), UUID.randomUUID() + ".mp4");
                File tempFile = new File(finalFile.getPath() + ".download");
                try {
                    CompletableFuture<Boolean> mergeFuture = new CompletableFuture<>();
                    chunkDownloader.mergeVideoAndAudio(
                            new File(tempDir, "final_video.mp4"),
                            new File(tempDir, "final_audio.mp4"),
                            tempFile,
                            new MergeProgress(8, this),
                            new CompletionCallback(mergeFuture));
                    // get blocks the worker until the merge callback completes the future. The
                    // merge counts as failed when the callback reports false or when no media type
                    // can be detected in the output.
                    if (!mergeFuture.get() || MediaFileUtils.getMimeType(tempFile) == null) {
                        throw new IOException("Unable to merge media");
                    }
                    throwIfCancelled();
                    if (!tempFile.renameTo(finalFile)) {
                        throw new IOException("Cannot save combined media");
                    }
                } finally {
                    tempFile.delete();
                }
                savedFile = finalFile;
            }
            return savedFile;
        } catch (Exception e) {
            // sneakyThrow never returns. The throw keyword only tells the compiler that this path
            // ends here.
            throw sneakyThrow(e);
        }
    }

    @WorkerThread
    public File downloadDirect(@NonNull String url, @NonNull Map<String, String> headers) {
        // A total of -1 marks the size as unknown until the response headers arrive.
        postProgress(0, -1);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // Entries with a null key or value are skipped, because OkHttp's header method rejects
            // nulls.
            if (entry.getKey() != null && entry.getValue() != null) {
                requestBuilder.header(entry.getKey(), entry.getValue());
            }
        }

        Analytics analytics = Analytics.get(appContext);
        Map<String, Object> startedProps = new HashMap<>();
        startedProps.put("download_type", "direct");
        startedProps.put("candidate_count", 1);
        analytics.logEvent("download_started", startedProps);

        File temporaryFile = null;
        try (Response response = httpClient.newCall(requestBuilder.build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }

            // Keeps only the media type before any parameters. For example, "video/mp4;
            // codecs=avc1" becomes "video/mp4" and maps to "mp4". A missing Content-Type becomes
            // an empty string, which has no extension and so falls back to "mp4".
            String mime = body.contentType() == null
                    ? ""
                    : body.contentType().toString().split(";")[0];
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            // Only an alphanumeric extension goes into the file name. Anything else, or none at
            // all, becomes "mp4".
            if (ext == null || !ext.matches("[a-zA-Z0-9]+")) {
                ext = "mp4";
            }
            // This name only locates the temporary file. The final name is chosen again from the
            // downloaded bytes further down.
            File finalFile = new File(MediaFileUtils.getStorageDir(appContext), UUID.randomUUID() + "." + ext);
            temporaryFile = new File(finalFile.getPath() + ".download");

            try (InputStream source = body.source().inputStream();
                 java.io.OutputStream output = new java.io.FileOutputStream(temporaryFile)) {
                byte[] buffer = new byte[32 * 1_024];
                // contentLength is -1 when the server sends no length. In that case the
                // completeness check after the loop is skipped.
                long contentLength = body.contentLength();
                long downloadedBytes = 0;
                postProgress(downloadedBytes, contentLength);
                int read;
                while ((read = source.read(buffer)) != -1) {
                    throwIfCancelled();
                    output.write(buffer, 0, read);
                    downloadedBytes += read;
                    // Progress is posted after every buffer, for example once per 32 KiB read.
                    postProgress(downloadedBytes, contentLength);
                }
                // A known length that differs from the bytes read, such as 1,000,000 declared and
                // 900,000 received, is treated as a truncated response.
                if (contentLength >= 0 && downloadedBytes != contentLength) {
                    throw new IOException("Incomplete response");
                }
            }

            throwIfCancelled();
            // A body whose contents have no detectable media type is refused, whatever header the
            // server sent.
            String tempMime = MediaFileUtils.getMimeType(temporaryFile);
            if (tempMime == null) {
                throw new IOException("Response is not media");
            }

            String finalExt = MimeTypeMap.getSingleton().getExtensionFromMimeType(tempMime);
            if (finalExt == null) finalExt = "bin";
            // The extension follows the sniffed type and falls back to "bin". The new UUID means
            // the saved name does not depend on the server's header.
            File renamed = new File(finalFile.getParentFile(), UUID.randomUUID() + "." + finalExt);
            if (!temporaryFile.renameTo(renamed)) {
                throw new IOException("Cannot finalize download");
            }
            long fileSize = renamed.length();
            Map<String, Object> completedProps = new HashMap<>();
            completedProps.put("download_type", "direct");
            completedProps.put("file_size", fileSize);
            analytics.logEvent("download_completed", completedProps);
            return renamed;
        } catch (Throwable e) {
            if (temporaryFile != null) temporaryFile.delete();
            throw sneakyThrow(e);
        }
    }

    /**
     * Downloads one track's chunks into the helper's chunk directory and joins them into fileName
     * there. The track's chunkSize is given in MiB. Both waits block the calling thread.
     */
    public void downloadChunkedTrack(
            JSONObject trackMetadata,
            String fileName,
            Map<String, String> headers,
            AtomicLong totalDownloadProgress,
            long totalDownloadSize) throws InterruptedException, ExecutionException, JSONException {
        postProgress(totalDownloadProgress.get(), totalDownloadSize);

        long contentLength = trackMetadata.getLong("contentLength");
        // Converts MiB to bytes in int arithmetic. multiplyExact throws on overflow, so 2048 MiB
        // (2^31 bytes) fails rather than wrapping negative. For example, 4 MiB gives 4,194,304
        // bytes.
        int chunkSize = Math.multiplyExact(trackMetadata.getInt("chunkSize"), 1_024 * 1_024);
        // A count of zero comes from ProgFetchChunks.chunkCount for these inputs, and it stops
        // this track before any request is made.
        int numberOfChunks = ProgFetchChunks.chunkCount(chunkSize, contentLength);
        if (numberOfChunks == 0) {
            Failures.fail("Invalid chunk metadata");
            return;
        }

        CompletableFuture<Boolean> chunksDownloadFuture = new CompletableFuture<>();
        ProgFetchChunks downloader = chunkDownloader;
        String url = trackMetadata.getString("url");
        ChunkRequest progress = new ChunkRequest(this, totalDownloadProgress, totalDownloadSize);
        CompletionCallback callback = new CompletionCallback(chunksDownloadFuture);
        // The URL must be present and parse as an HTTP URL. Otherwise the future completes with
        // false without any network call.
        if (ProgFetchChunks.chunkCount(chunkSize, contentLength) != 0
                && url != null
                && HttpUrl.parse(url) != null) {
            downloader.downloadChunk(
                    url,
                    contentLength,
                    chunkSize,
                    headers,
                    0L,
                    0,
                    progress,
                    callback);
        } else {
            chunksDownloadFuture.complete(Boolean.FALSE);
        }
        // Blocks until the chunk callback reports the outcome. False means the track could not be
        // fetched.
        if (!chunksDownloadFuture.get()) {
            Failures.fail("Unable to download track");
            return;
        }
        throwIfCancelled();
        CompletableFuture<Boolean> combineFuture = new CompletableFuture<>();
        ProgFetchChunks combiner = chunkDownloader;
        if (!combiner.cancelled && numberOfChunks > 0) {
            File chunkDir = combiner.chunkDir;
            File combinedFile = new File(chunkDir, fileName);
            // Chunks are joined into a ".assembling" file and renamed only when complete, so
            // fileName exists only as a fully assembled file.
            File assemblingFile = new File(chunkDir, fileName.concat(".assembling"));
            try {
                // Concatenate the numbered chunk files in order into a single file.
                try (FileOutputStream output = new FileOutputStream(assemblingFile)) {
                    byte[] buffer = new byte[32768];
                    for (int index = 0; index < numberOfChunks; index++) {
                        File chunkFile = new File(chunkDir, "chunk_" + index + ".part");
                        // A missing or zero-length chunk aborts the whole combine instead of
                        // producing a file with a gap.
                        if (!chunkFile.isFile() || chunkFile.length() == 0L) {
                            throw new IOException("Missing chunk " + index);
                        }
                        try (FileInputStream input = new FileInputStream(chunkFile)) {
                            int read;
                            while ((read = input.read(buffer)) != -1) {
                                output.write(buffer, 0, read);
                            }
                        }
                    }
                }
                if (!assemblingFile.renameTo(combinedFile)) {
                    throw new IOException("Cannot finalize combined file");
                }
                // Chunk files are removed only after the rename succeeds, so a failed combine
                // leaves them on disk.
                for (int index = 0; index < numberOfChunks; index++) {
                    new File(chunkDir, "chunk_" + index + ".part").delete();
                }
                combineFuture.complete(Boolean.TRUE);
            } catch (IOException e) {
                assemblingFile.delete();
                Log.e("ProgFetchChunks", "Error combining chunks: " + e.getMessage());
                combineFuture.complete(Boolean.FALSE);
            }
        } else {
            combineFuture.complete(Boolean.FALSE);
        }
        if (!combineFuture.get()) {
            Failures.fail("Unable to combine chunks");
        }
    }

    /**
     * Hands the pair to a ProgressUpdate run on the main looper. A total of -1 comes from
     * downloadDirect when the size is not yet known.
     */
    public void postProgress(long downloaded, long total) {
        mainHandler.post(new ProgressUpdate(this, downloaded, total));
    }

    @WorkerThread
    public void appendPromoOutro(File inputFile) {
        // Locks on the DownloadsStore class so that this load, add and save does not interleave
        // with the same sequence in another thread.
        synchronized (DownloadsStore.class) {
            List<Map<String, String>> records = DownloadsStore.load(appContext);
            Map<String, String> record = new HashMap<>();
            record.put("file_name", inputFile.getName());
            record.put("file_path", inputFile.getName());
            // Bytes divided by 1,048,576 with one decimal, so 5,242,880 bytes becomes "5.0 MB".
            // The default locale decides the decimal separator.
            record.put("file_size", String.format(Locale.getDefault(), "%.1f MB", inputFile.length() / 1048576.0));
            records.add(record);
            DownloadsStore.save(appContext, records);
        }
        throwIfCancelled();
        mainHandler.post(new HandlerTask(4, this));
        AdConfig config = new AdConfig((String) promoConfig.get());
        // Skips the outro, but still auto-saves, when the config is disabled, the session has been
        // cancelled, or the file is not an .mp4.
        if (!config.enabled || outroSession.cancelled || !inputFile.getName().endsWith(".mp4")) {
            throwIfCancelled();
            autoSaveIfEnabled(inputFile);
            return;
        }

        // Converts seconds to a deadline in ms on the elapsedRealtime clock. For example, 20 s
        // gives 20,000 ms from now. The catch block compares against this deadline to tell a
        // timeout from a failure.
        long remainingMillis = Math.min(Long.MAX_VALUE, (long) (config.maxWaitSeconds * 1_000.0));
        outroSession.deadlineMillis = SystemClock.elapsedRealtime() + remainingMillis;
        File outroFile = null;
        boolean outroIsVideo = false;
        boolean appended = false;
        File outputFile = new File(inputFile.getParentFile(), inputFile.getName() + ".outro.pending.mp4");
        File audioFile = new File(inputFile.getParentFile(), inputFile.getName() + ".outro.audio.m4a");
        long startedAt = SystemClock.elapsedRealtime();
        try {
            AudioProbe sourceAudio = new AudioProbe(inputFile);
            MediaProbe sourceMedia = new MediaProbe(inputFile);
            outroSession.remainingTimeMillis();
            if (sourceAudio.durationMs / 1_000.0 < config.minVideoSeconds) {
                outroSession.reportSkippedAd("too_short");
            } else if (!outroSession.shouldShowAd(config.everyNDownloads)) {
                outroSession.reportSkippedAd("not_this_turn");
            } else {
                String mediaUrl = null;
                // The last entry whose startSeconds is at most the source duration wins, so list
                // order matters. With starts of 0 and 60 s, a 90 s source takes the second URL and
                // a 30 s source takes the first.
                for (OutroSegment item : config.videos) {
                    if (sourceAudio.durationMs / 1_000.0 >= item.startSeconds) {
                        mediaUrl = item.url;
                    }
                }
                if (mediaUrl != null) {
                    // Any exception while caching or probing the video outro drops it and falls
                    // through to the image outro, if the config has one.
                    try {
                        outroFile = outroSession.cacheArtwork(mediaUrl, config.version, true);
                        new AudioProbe(outroFile);
                        outroIsVideo = true;
                    } catch (Exception e) {
                        outroFile = null;
                        outroSession.remainingTimeMillis();
                        Log.w("PromoOutro", "Video ad unavailable: " + e.getClass().getSimpleName() + ": " + e.getMessage());
                    }
                }
                if (outroFile == null && config.imageUrl != null) {
                    outroFile = outroSession.cacheArtwork(config.imageUrl, config.version, false);
                }
                if (outroFile == null || outroSession.cancelled) {
                    outroSession.reportSkippedAd("image_missing");
                } else {
                    long outroDuration;
                    if (outroIsVideo) {
                        outroDuration = new AudioProbe(outroFile).durationMs;
                    } else {
                        outroDuration = (long) (config.durationSeconds * 1_000.0);
                    }
                    outroFile = outroSession.cacheOutroClip(outroFile, outroIsVideo, sourceAudio, sourceMedia, config, outroDuration);
                    MediaProbe outroMedia = new MediaProbe(outroFile);
                    // Source audio is re-encoded only when both files have an audio format and
                    // SdkInstance reports the pair as not AAC-compatible.
                    boolean reencodeAudio = sourceMedia.audioFormat != null
                            && outroMedia.audioFormat != null
                            && !SdkInstance.isAacCompatible(sourceMedia.audioFormat, outroMedia.audioFormat);
                    if (reencodeAudio) {
                        Log.i("PromoOutro", "Converting source audio for video ad");
                        outroSession.exportOutro(inputFile, true, true, sourceAudio, sourceMedia, config, audioFile);
                        // An upper bound for 96 kbit/s audio: 12 bytes per ms, doubled, plus 128
                        // KiB. A 60,000 ms source allows 60,000 × 12 × 2 + 131,072 = 1,571,072
                        // bytes.
                        long maxAudioSize = (sourceAudio.durationMs * 96_000L / 8_000L) * 2L + 128 * 1_024L;
                        if (audioFile.length() == 0 || audioFile.length() > maxAudioSize) {
                            throw new IOException("Invalid normalized audio size");
                        }
                    }
                    SdkInstance.joinWithOutro(inputFile, outroFile, outputFile, sourceMedia, reencodeAudio ? audioFile : null, new TaskHandle(5, outroSession), outroSession.deadlineMillis);
                    // audioFile.length() is 0 when no audio file was written. The joined file may
                    // exceed the sum of its inputs by at most 256 KiB.
                    long maxExpectedSize = inputFile.length() + outroFile.length() + audioFile.length() + 256 * 1_024L;
                    if (outputFile.length() > maxExpectedSize) {
                        throw new IOException("Unexpected output growth");
                    }
                    if (!outroSession.cancelled) {
                        // Allows 150 ms of slack. A 60,000,000 µs source plus a 5,000,000 µs outro
                        // expects 65,000,000 µs, so an output shorter than 64,850,000 µs is
                        // rejected.
                        long expectedDuration = sourceMedia.durationUs + outroMedia.durationUs;
                        long actualDuration = new MediaProbe(outputFile).durationUs;
                        if (actualDuration + 150_000 < expectedDuration) {
                            throw new IOException("Incomplete outro export: video_us=" + actualDuration + " expected_us=" + expectedDuration);
                        }
                        outroSession.remainingTimeMillis();
                        // Os.rename replaces the original in one step. No reader ever sees a
                        // missing file, and on failure it throws ErrnoException, which the catch
                        // below handles.
                        Os.rename(outputFile.getAbsolutePath(), inputFile.getAbsolutePath());
                        Map<String, Object> props = new HashMap<>();
                        props.put("artwork", outroIsVideo ? "video" : "image");
                        props.put("duration", (double) outroDuration / 1_000.0);
                        Analytics.get(outroSession.appContext).logEvent("promo_outro_appended", props);
                        Log.i("PromoOutro", "Appended " + (outroIsVideo ? "video" : "image") + " ad: video_ms=" + actualDuration / 1_000 + " elapsed_ms=" + (SystemClock.elapsedRealtime() - startedAt) + " bytes=" + inputFile.length());
                        appended = true;
                    }
                }
            }
        } catch (Exception e) {
            // The reason is chosen in order: cancellation first, then a passed deadline, otherwise
            // a plain export failure.
            String reason = outroSession.cancelled
                    ? "cancelled"
                    : SystemClock.elapsedRealtime() >= outroSession.deadlineMillis
                    ? "timed_out"
                    : "export_failed";
            outroSession.reportSkippedAd(reason);
            Log.w("PromoOutro", "Keeping original download: " + e.getClass().getSimpleName() + ": " + e.getMessage());
        } finally {
            // Runs on every path. After a successful rename the pending file is already gone, so
            // this only removes leftovers.
            outputFile.delete();
            audioFile.delete();
        }
        if (appended) {
            // The file grew by the outro, so refresh the stored size.
            synchronized (DownloadsStore.class) {
                List<Map<String, String>> records = DownloadsStore.load(appContext);
                for (Map<String, String> record : records) {
                    // Matches records by file name, which is what the first block stored under
                    // file_path.
                    if (inputFile.getName().equals(record.get("file_path"))) {
                        record.put("file_size", String.format(Locale.getDefault(), "%.1f MB", inputFile.length() / 1048576.0));
                    }
                }
                DownloadsStore.save(appContext, records);
            }
        }
        // Checked after the outro step, so a cancel during export stops before the gallery save.
        throwIfCancelled();

        autoSaveIfEnabled(inputFile);
    }

    /**
     * Saving is on unless the preference has been stored as false. A failure is recorded in
     * errorMessage instead of being thrown, so it never fails the download.
     */
    private void autoSaveIfEnabled(@NonNull File file) {
        SharedPreferences prefs = appContext.getSharedPreferences("save_files", Context.MODE_PRIVATE);
        if (prefs.getBoolean("save_files", true)) {
            try {
                MediaFileUtils.saveToGallery(appContext, file);
            } catch (Exception e) {
                errorMessage = Logger2.getFormattedString(appContext, R.string.auto_save_failed);
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException and erased, so the cast checks nothing at runtime and
        // the original exception propagates unwrapped.
        throw (T) thrown;
    }

}
