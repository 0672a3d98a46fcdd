package unnamed;

// Stand-in for Firebase Performance's ConfigurationFlag, the base of FragmentSamplingConfig (its constructor and the two keys it overrides).
public abstract class ConfigKey {
    public ConfigKey(int kind) {
    }

    public abstract String metadataKey();

    public abstract String remoteKey();
}
