package unnamed;

// Stand-in for media3's audio-track-released notice, which a library branch of TaskDispatcher posts (called members only).
public final class ReleaseNotifier implements Runnable {
    public final int kind;
    public final ReleaseCallback callback;

    public ReleaseNotifier(int kind, ReleaseCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
    }
}
