/*
 * Supplies the shared state and stream handling for a media renderer, leaving decoding to
 * subclasses through the abstract methods and the empty on* hooks. replaceStream installs a sample
 * stream with its formats and time offset, and resetPosition moves the read position. readSource
 * pulls samples or formats from that stream and shifts their times by streamOffsetUs. latestReadUs
 * tracks the furthest sample read, and streamStartUs is recomputed from the timeline whenever the
 * stream changes.
 */
package unnamed;

public abstract class BaseRenderer implements RendererInterface {
    public RendererConfiguration configuration;
    public int index;
    public PlayerInfo playerInfo;
    public Clock clock;
    public int state;
    public SampleStream sampleStream;
    public Format[] streamFormats;
    /**
     * Added to every sample time and format offset read from the stream, converting stream time
     * into renderer time.
     */
    public long streamOffsetUs;
    public long readingPositionUs;
    public boolean streamIsFinal;
    public boolean inDrmCheck;
    public MediaPeriodId mediaPeriodId;
    public RendererListener listener;
    public final Object lock = new Object();
    public final int trackType;
    public final StepList formatHolder;
    /**
     * Starts at Long.MIN_VALUE and returns to it when a non-peek read reaches end of stream, which
     * is what hasReadStreamToEnd tests.
     */
    public long latestReadUs;
    public ScopeOwner timeline;
    public long streamStartUs;

    public BaseRenderer(int trackType) {
        this.trackType = trackType;
        this.formatHolder = new StepList(15, false);
        this.latestReadUs = Long.MIN_VALUE;
        this.timeline = ScopeOwner.EMPTY;
        // marks an unknown start time
        this.streamStartUs = -9223372036854775807L;
    }

    /**
     * Bit 128 is always set, so combineFlags(4, 16, 0, 0) returns 148.
     */
    public static int combineFlags(int first, int second, int third, int fourth) {
        return first | second | third | 128 | fourth;
    }

    /**
     * The low three bits hold the support level. Level 4 always passes and level 3 passes only
     * with allowPartial, so support 0x13 (level 3) needs allowPartial.
     */
    public static boolean isFormatSupported(int support, boolean allowPartial) {
        int level = support & 7;
        return level == 4 || (allowPartial && level == 3);
    }

    /**
     * Fails while streamIsFinal is set. The period id is stored before updateStreamStart, which
     * reads it. latestReadUs takes startPositionUs only while it holds Long.MIN_VALUE, so a stream
     * swap keeps the furthest read time of an unfinished stream.
     */
    public final void replaceStream(Format[] formats, SampleStream sampleStream, long startPositionUs, long offsetUs, MediaPeriodId mediaPeriodId) {
        Assertions.checkState(!this.streamIsFinal);
        this.sampleStream = sampleStream;
        this.mediaPeriodId = mediaPeriodId;
        updateStreamStart();
        if (this.latestReadUs == Long.MIN_VALUE) {
            this.latestReadUs = startPositionUs;
        }
        this.streamFormats = formats;
        this.streamOffsetUs = offsetUs;
        onStreamChanged(formats, startPositionUs, offsetUs, mediaPeriodId);
    }

    public final void resetPosition(long positionUs, boolean joining, boolean streamReset) {
        this.streamIsFinal = false;
        this.readingPositionUs = positionUs;
        this.latestReadUs = positionUs;
        // Unless the caller already reports a reset, the stream skips to the position in its own
        // time, and a non-zero result counts as a reset. Position 5,000,000 with offset 1,000,000
        // skips to 4,000,000.
        if (!streamReset) {
            SampleStream sampleStream = this.sampleStream;
            sampleStream.getClass();
            streamReset = sampleStream.skipData(positionUs - this.streamOffsetUs) != 0;
        }
        onPositionReset(positionUs, joining, streamReset);
    }

    public void setPlaybackSpeed(float currentSpeed, float targetSpeed) {
    }

    public int getAdaptiveSupport() {
        return 0;
    }

    public boolean shouldSkip(long positionUs) {
        return false;
    }

    /**
     * streamStartUs stays unknown for an empty timeline, a missing period id or a period absent
     * from the timeline. Otherwise it takes the period start, replaced by the PeriodTable.DEFAULT
     * time at indexInGroup when groupIndex is set, or by 0 when only nextGroupIndex is set.
     */
    public final void updateStreamStart() {
        if (!this.timeline.isEmpty()) {
            MediaPeriodId mediaPeriodId = this.mediaPeriodId;
            if (mediaPeriodId != null) {
                int periodIndex = this.timeline.getIndexOfPeriod(mediaPeriodId.uid);
                if (periodIndex == -1) {
                    this.streamStartUs = -9223372036854775807L;
                    return;
                }
                this.streamStartUs = this.timeline.getPeriod(periodIndex, new Timeline.Period(), false).startUs;
                int groupIndex = mediaPeriodId.groupIndex;
                if (groupIndex != -1) {
                    this.streamStartUs = PeriodTable.DEFAULT.getGroup(groupIndex).timesUs[mediaPeriodId.indexInGroup];
                    return;
                }
                int nextGroupIndex = mediaPeriodId.nextGroupIndex;
                if (nextGroupIndex != -1) {
                    PeriodTable.DEFAULT.getGroup(nextGroupIndex).getClass();
                    this.streamStartUs = 0L;
                }
                return;
            }
        }
        this.streamStartUs = -9223372036854775807L;
    }

    /**
     * The support level passed on is 4 when there is no format, when a query is already running or
     * when the query throws; otherwise it is the queried level.
     */
    public final RendererException createException(Throwable cause, Format format, boolean isRecoverable, int errorCode) {
        int formatSupport = 4;
        if (format != null && !this.inDrmCheck) {
            // guards against re-entering while the support check is running
            this.inDrmCheck = true;
            try {
                formatSupport = getFormatSupport(format) & 7;
            } catch (RendererException e) {
                // the support level stays unknown when the check itself fails
            } finally {
                this.inDrmCheck = false;
            }
        }
        return new RendererException(1, cause, errorCode, getName(), this.index, format, format == null ? 4 : formatSupport, this.mediaPeriodId, isRecoverable);
    }

    @Override
    public void handleMessage(int messageType, Object message) {
    }

    public void prepare() {
    }

    public long getDurationToProgressUs(long positionUs, long elapsedRealtimeUs) {
        // In state 1 with the renderer ended or ready, progress is next needed in one second; in
        // every other case in 10 milliseconds.
        if (this.state == 1 && (isEnded() || isReady())) {
            return 1000000L;
        }
        return 10000L;
    }

    public MediaClock getMediaClock() {
        return null;
    }

    public final boolean hasReadStreamToEnd() {
        return this.latestReadUs == Long.MIN_VALUE;
    }

    public void onDisabled() {
    }

    public void onEnabled(boolean joining, boolean mayRenderStartOfStream) {
    }

    public void onPositionReset(long positionUs, boolean joining, boolean streamReset) {
    }

    public void onReset() {
    }

    public void onStarted() {
    }

    public void onStopped() {
    }

    public void onRelease() {
    }

    public void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs, MediaPeriodId mediaPeriodId) {
    }

    public void onIdle() {
    }

    /**
     * Bit 1 of readFlags marks a peek, which still shifts times but leaves latestReadUs alone.
     */
    public final int readSource(StepList stepList, SampleBuffer sampleBuffer, int readFlags) {
        boolean peek = (readFlags & 1) != 0;
        SampleStream sampleStream = this.sampleStream;
        sampleStream.getClass();
        int result = sampleStream.readData(stepList, sampleBuffer, readFlags);
        if (result == -4) {
            // An end-of-stream buffer is returned as -4 only once streamIsFinal is set. Before
            // that the caller gets -3, as if nothing had been read.
            if (sampleBuffer.hasFlag(4)) {
                if (!peek) {
                    this.latestReadUs = Long.MIN_VALUE;
                }
                if (this.streamIsFinal) {
                    return -4;
                }
                return -3;
            }
            // A buffer at 2,000,000 us with offset 1,000,000 leaves here at 3,000,000.
            long timeUs = sampleBuffer.timeUs += this.streamOffsetUs;
            if (!peek) {
                this.latestReadUs = Math.max(this.latestReadUs, timeUs);
                return result;
            }
        } else if (result == -5) {
            Format format = (Format) stepList.format;
            format.getClass();
            long offsetUs = format.offsetUs;
            // Long.MAX_VALUE offsets stay unshifted. Other offsets gain streamOffsetUs in a
            // rebuilt Format that is stored back in stepList.
            if (offsetUs != Long.MAX_VALUE) {
                FormatBuilder builder = format.buildUpon();
                builder.offsetUs = offsetUs + this.streamOffsetUs;
                stepList.format = new Format(builder);
            }
        }
        return result;
    }

    public abstract int getFormatSupport(Format format) throws RendererException;

    public abstract String getName();

    public abstract boolean isReady();

    public abstract boolean isEnded();

    public abstract void render(long positionUs, long elapsedRealtimeUs);
}
