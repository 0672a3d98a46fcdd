package unnamed;

/** ProgFetch's published settings (SdkInstance.runtime), read by the extraction steps. */
public final class FetchRuntime {
    public HomeCallbacks homeCallbacks;
    public ModeHolder modeHolder;
    public Object handler;
    public Object analytics;
    public ThemeColors theme;
    public String appName;
    public String appVersion;
    public String apiKey;
}
