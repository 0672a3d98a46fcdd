/*
 * Combines how far the video track (0) and the audio track (1) have got into one percentage,
 * measured against the durations in their formats. The sink hears of it only when the value
 * changes.
 */
package unnamed;

import android.media.MediaFormat;

/** Turns the merge's sample times into a percentage for the progress sink. */
public final class ProgressTracker {
    public final MergeProgress sink;
    public final Object durations;
    public final long[] times = new long[2];
    /**
     * Starts at -1, so the first computed percentage, even 0, is always passed on.
     */
    public int lastPercent = -1;

    public ProgressTracker(MergeProgress sink, MediaFormat videoFormat, MediaFormat audioFormat) {
        this.sink = sink;
        this.durations = new long[]{duration(videoFormat), duration(audioFormat)};
    }

    public static long duration(MediaFormat format) {
        return format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0L;
    }

    public void update(int track, long timeUs) {
        times[track] = timeUs;
        long[] total = (long[]) durations;
        long sum = total[0] + total[1];
        // If neither format has a duration, nothing is ever reported.
        if (sum <= 0) return;
        // Example: durations of 10 s and 10 s with times of 5 s and 3 s give 8 * 100 / 20 = 40.
        // The cap keeps the result at 99 or below.
        int percent = (int) Math.min(99L, (times[0] + times[1]) * 100L / sum);
        if (percent != lastPercent) {
            lastPercent = percent;
            sink.onProgress(percent);
        }
    }
}
