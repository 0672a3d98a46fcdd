/*
 * Downloads promotional artwork and prepares outro clips, caching each as a file named by a
 * SHA-256 of its inputs, so a changed input yields a new file. Each result is written to a
 * uniquely named temporary file and renamed only after validation, and then least recently used
 * cache files beyond 200 MiB are evicted. remainingTimeMillis guards each step against
 * cancellation and the deadline, while exportOutro hands transcoding to the main thread and waits
 * for it. A SharedPreferences counter decides how often an ad is shown.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import androidx.media3.transformer.Transformer;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class PromoOutroCache {
    /**
     * Part of every clip key, so changing it makes earlier prepared clips unreachable by key.
     */
    private static final String ENGINE_VERSION = "clip-v2";
    private static final String PREFS_NAME = "promo_outro";
    private static final String KEY_ELIGIBLE_COUNT = "eligible_count";
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final int MAX_ARTWORK_FILE_SIZE = 100 * 1024 * 1024;
    /**
     * Total size of the .mp4 and .img files in one directory that evictOldFiles stays under.
     */
    private static final long MAX_CACHE_SIZE = 200L * 1024 * 1024;

    public final OkHttpClient httpClient;

    public final Context appContext;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Transformer transformer;
    /**
     * Measured on the elapsedRealtime clock; Long.MAX_VALUE means no deadline.
     */
    public long deadlineMillis = Long.MAX_VALUE;
    /**
     * Volatile so that the download loop and remainingTimeMillis see a cancel set from another
     * thread.
     */
    public volatile boolean cancelled;

    public PromoOutroCache(Context context) {
        this.httpClient = new OkHttpClient.Builder().callTimeout(45L, TimeUnit.SECONDS).build();
        this.appContext = context.getApplicationContext();
    }

    public final synchronized boolean shouldShowAd(int frequency) {
        // A frequency of 1 or less shows the ad every time and leaves the counter untouched.
        if (frequency <= 1) {
            return true;
        } else {
            SharedPreferences preferences = appContext.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
            // Synchronized, so two calls on this instance cannot read the same count. With
            // frequency 3, counts 0, 1, 2, 3 give true, false, false, true, so the first eligible
            // call shows an ad.
            long count = preferences.getLong(KEY_ELIGIBLE_COUNT, 0);
            preferences.edit().putLong(KEY_ELIGIBLE_COUNT, count + 1).apply();
            return count % frequency == 0;
        }
    }

    public final void reportSkippedAd(String reason) {
        Log.i("PromoOutro", "Skipped ad: ".concat(reason));
        Analytics.get(appContext)
                .logEvent("promo_outro_skipped", Collections.singletonMap("reason", reason));
    }

    public final File cacheArtwork(String url, String version, boolean video)
            throws IOException, NoSuchAlgorithmException {
        // The result is discarded; the call is made only for its cancellation and deadline check
        // before any work starts.
        remainingTimeMillis();
        File directory = new File(appContext.getCacheDir(), "promo-artwork");
        if (!directory.isDirectory() && !directory.mkdirs()) {
            Failures.fail("Artwork cache unavailable");
            return null;
        } else {
            // The same url with a different version caches to a different file.
            String key = sha256Key(url, version);
            File cached = new File(directory, key + (video ? ".mp4" : ".img"));
            // A non-empty cached file is reused and its modification time refreshed, so eviction
            // treats it as recently used.
            if (cached.isFile() && cached.length() > 0) {
                cached.setLastModified(System.currentTimeMillis());
                return cached;
            }
            // The random UUID keeps parallel downloads of the same key from sharing a temporary
            // file.
            File temporary = new File(directory, key + "." + UUID.randomUUID() + ".download");
            try {
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                Call call = httpClient.newCall(requestBuilder.build());
                // Each request gets at most 10 s, or less if the deadline is nearer.
                call.timeout().timeout(Math.min(10000L, remainingTimeMillis()), TimeUnit.MILLISECONDS);

                try (Response response = call.execute()) {
                    ResponseBody body;
                    if (!response.isSuccessful() || (body = response.body()) == null) {
                        throw new IOException("Artwork unavailable");
                    }
                    try (InputStream input = body.source().inputStream();
                         OutputStream output = new FileOutputStream(temporary)) {
                        byte[] buffer = new byte[32768];
                        long bytesRead = 0L;

                        int read;
                        while ((read = input.read(buffer)) != -1) {
                            // Checked once per buffer of up to 32 KiB, so a cancel or the 100 MiB
                            // limit stops the copy within one read, and finally deletes the
                            // partial file.
                            if (!cancelled && (bytesRead += (long) read) <= (long) MAX_ARTWORK_FILE_SIZE) {
                                output.write(buffer, 0, read);
                                continue;
                            }

                            throw new IOException("Artwork download stopped");
                        }
                    }
                }

                String mimeType = MediaFileUtils.getMimeType(temporary);

                // The detected type must match the request, video/ for video and image/ otherwise;
                // an unknown type is rejected.
                if (mimeType == null || !(video && mimeType.startsWith("video/") || !video && mimeType.startsWith("image/"))) {
                    throw new IOException("Invalid artwork");
                } else if (temporary.renameTo(cached)) {
                    evictOldFiles(directory, cached);
                    return cached;
                } else {
                    throw new IOException("Cannot cache artwork");
                }
            } finally {
                // After a successful rename the temporary path no longer exists, so this only
                // removes leftovers from a failed or stopped download.
                temporary.delete();
            }
        }
    }

    public final File cacheOutroClip(File outro, boolean video, AudioProbe audio, MediaProbe mediaInfo, AdConfig config, long duration)
            throws IOException,
            InterruptedException,
            NoSuchAlgorithmException,
            ExecutionException, TimeoutException {
        remainingTimeMillis();
        // The key covers every input that shapes the clip; sample rate and channel count fall back
        // to 44100 and 2 when there is no audio format.
        String
                key = sha256Key(
                ENGINE_VERSION
                        + "/"
                        + outro.getName()
                        + "/"
                        + mediaInfo.width
                        + "x"
                        + mediaInfo.height
                        + "/"
                        + mediaInfo.frameRate
                        + "/"
                        + mediaInfo.keyFrameInterval
                        + "/"
                        + mediaInfo.bitrate
                        + "/"
                        + (mediaInfo.audioFormat != null ? SdkInstance.getIntOrDefault(mediaInfo.audioFormat, "sample-rate", 44100) : 44100)
                        + "/"
                        + (mediaInfo.audioFormat != null ? SdkInstance.getIntOrDefault(mediaInfo.audioFormat, "channel-count", 2) : 2)
                        + "/"
                        + duration
                        + "/"
                        + config.backgroundColor,
                config.version);
        // Prepared clips are stored beside the outro file, so the eviction below also counts that
        // directory's other .mp4 and .img files.
        File clip = new File(outro.getParentFile(), key + ".clip.mp4");
        if (clip.isFile() && clip.length() > 0L) {
            clip.setLastModified(System.currentTimeMillis());
            return clip;
        } else {
            File temporary = new File(outro.getParentFile(), key + "." + UUID.randomUUID() + ".download.mp4");

            try {
                exportOutro(outro, video, false, audio, mediaInfo, config, temporary);
                // Expected size of video plus 192 kbit/s audio for the duration, doubled, with some headroom
                long maxSize = (mediaInfo.bitrate + 192000) * duration / 8000L * 2L + 131072L;
                // With a bitrate of 2000000 and a duration of 5000 ms, the limit is 2192000 * 5000
                // / 8000 * 2 + 131072 = 2871072 bytes.
                if (temporary.length() <= maxSize) {
                    AudioProbe finalAudio = new AudioProbe(temporary);
                    // The probed duration may fall up to 150 ms short: an expected 5000 accepts
                    // 4850 but rejects 4849.
                    if (finalAudio.durationMs + 150L >= duration) {
                        if (temporary.renameTo(clip)) {
                            evictOldFiles(outro.getParentFile(), clip);
                            return clip;
                        } else {
                            throw new IOException("Cannot cache prepared outro");
                        }
                    } else {
                        throw new IOException(
                                "Invalid outro: bytes="
                                        + temporary.length()
                                        + " limit="
                                        + maxSize
                                        + " duration="
                                        + new AudioProbe(temporary).durationMs
                                        + " expected="
                                        + duration
                        );
                    }
                } else {
                    AudioProbe finalAudio = new AudioProbe(temporary);
                    throw new IOException(
                            "Invalid outro: bytes="
                                    + temporary.length()
                                    + " limit="
                                    + maxSize
                                    + " duration="
                                    + finalAudio.durationMs
                                    + " expected="
                                    + duration
                    );
                }
            } finally {
                temporary.delete();
            }
        }
    }

    /**
     * Without a deadline this is a fixed 10 s. Once cancelled or past the deadline, Failures.fail
     * throws "Outro timed out", which ends the outro work.
     */
    public final long remainingTimeMillis() {
        // Example: a deadline 3000 ms ahead returns about 3000; a result of exactly 0 counts as
        // timed out.
        long remaining = deadlineMillis == Long.MAX_VALUE
                ? 10000L
                : deadlineMillis - SystemClock.elapsedRealtime();
        if (!cancelled && remaining > 0L) {
            return remaining;
        } else {
            Failures.fail("Outro timed out");
            return 0L;
        }
    }

    public static String sha256Key(String first, String second)
            throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest((first + "\n" + second).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();

        for (byte b : digest) {
            // Formatter prints a negative byte as its unsigned value, so each byte becomes two hex
            // digits and the key is 64 characters long.
            hex.append(String.format(Locale.ROOT, "%02x", new Object[]{b}));
        }

        return hex.toString();
    }

    public static void evictOldFiles(File directory, File protectedFile) {
        // A null result, as for a missing or unreadable directory, skips eviction.
        File[] files = directory.listFiles((parent, name) -> name.endsWith(".mp4") || name.endsWith(".img"));
        if (files != null) {
            // Oldest files are evicted first
            Arrays.sort(files, Comparator.comparingLong(File::lastModified));
            long size = 0L;

            for (File file : files) {
                size += file.length();
            }

            // Example: files of 120, 90 and 50 MiB, oldest first, total 260 MiB; deleting the 120
            // MiB file leaves 140 MiB and the loop stops. The protected file is never deleted, and
            // a failed delete leaves size unchanged.
            for (File file : files) {
                if (size <= MAX_CACHE_SIZE) {
                    break;
                }

                if (!file.equals(protectedFile)) {
                    long length = file.length();
                    if (file.delete()) {
                        size -= length;
                    }
                }
            }
        }
    }

    public final void exportOutro(
            File input, boolean isVideo, boolean audioOnly, AudioProbe audio, MediaProbe mediaInfo, AdConfig config, File output)
            throws IOException, InterruptedException, ExecutionException,
            TimeoutException {
        remainingTimeMillis();

        CompletableFuture<Boolean> future = new CompletableFuture<>();
        TranscodeTask task = new TranscodeTask(this, future, input, isVideo, config, audioOnly, audio, mediaInfo, output);
        // TranscodeTask runs on the main looper, so calling this method on the main thread would
        // block the very thread the task needs until the wait times out.
        mainHandler.post(task);

        try {
            // The wait is bounded by the remaining time, and a timeout propagates as
            // TimeoutException; a false result becomes the Export cancelled error.
            if (!future
                    .get(this.remainingTimeMillis(), TimeUnit.MILLISECONDS)) {
                throw new IOException("Export cancelled");
            }
        } finally {
            // Runs whether or not the export succeeded: it posts a DispatchRunnable2 to the main
            // thread and waits up to 5 s on stop.
            CompletableFuture<?> stop = new CompletableFuture<>();
            mainHandler.post(new DispatchRunnable2(this, 28, stop));
            stop.get(5000L, TimeUnit.MILLISECONDS);
        }
    }

}
