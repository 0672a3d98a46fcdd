package unnamed;

/** ProgFetch's settings as Home fills them in, before they are checked and published. */
public final class FetchConfig {
    public Object modeHandler;
    public Object appName;
    public Object appVersion;
    public Object apiKey;
    public Object source;
    public Object colors;
    public Object handler;
    public Object reporter;
}
