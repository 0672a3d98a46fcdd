package unnamed;

/** Configuration keys for the sampling rate of fragment traces. */
public final class FragmentSamplingConfig extends ConfigKey {
	/**
	 * Names the manifest metadata entry and the remote parameter for the fragment trace sampling
	 * rate.
	 */
	@Override
	public final String metadataKey() { return "com.google.firebase.perf.FragmentSamplingRate"; }

	@Override
	public final String remoteKey() { return "fragment_sampling_percentage"; }

	public static FragmentSamplingConfig instance = null;

	public FragmentSamplingConfig() { super(0); }
}
