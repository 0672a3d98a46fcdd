package unnamed;

/** One interstitial load, tagged with the load generation that asked for it. */
public final class LoadedAd {
    public final long generation;
    public boolean destroyed;

    public LoadedAd(long generation) {
        this.generation = generation;
    }

    public void destroy() {
        destroyed = true;
    }
}
