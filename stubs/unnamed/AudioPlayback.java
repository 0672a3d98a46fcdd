package unnamed;

// Stand-in for media3 DefaultAudioSink's release state, named by a library branch of TaskDispatcher (called members only).
import java.util.concurrent.ExecutorService;

public final class AudioPlayback {
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;
}
