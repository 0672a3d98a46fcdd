package unnamed;

/** Shows the merge progress of the MediaDownloader in target on Home. */
public final class MergeProgress {
    public final int kind;
    public final Object target;

    public MergeProgress(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void onProgress(int percent) {
        MediaDownloader downloader = (MediaDownloader) target;
        downloader.mainHandler.post(new HandlerTask(percent, 5, downloader));
    }
}
