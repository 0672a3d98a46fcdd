package unnamed;

/**
 * Where a gallery export (TaskDispatcher kind 13) reports back: DispatchRunnable2 kind 12 shows
 * the result on host, the Files screen.
 */
public final class SaveCallback {
    public final Object host;

    public SaveCallback(Object host) {
        this.host = host;
    }
}
