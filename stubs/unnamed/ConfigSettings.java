package unnamed;

/**
 * Stands in for Firebase Remote Config's FirebaseRemoteConfigSettings and its Builder, merged as the
 * callers name them: new ConfigSettings(kind) is the builder, new ConfigSettings(builder) builds.
 */
public final class ConfigSettings {
    public final int kind;
    public long minimumFetchIntervalInSeconds = 43200L;

    public ConfigSettings(int kind) {
        this.kind = kind;
    }

    public ConfigSettings(ConfigSettings builder) {
        this.kind = 0;
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public ConfigSettings setMinimumFetchInterval(long seconds) {
        this.minimumFetchIntervalInSeconds = seconds;
        return this;
    }
}
