package unnamed;

// Stand-in for a library internal that a library branch of TaskDispatcher names (called members only).
public interface MetadataRepoLoaderCallback {
    void onFailed(Throwable throwable);
}
