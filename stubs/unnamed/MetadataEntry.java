package unnamed;

/** Stands in for media3's Metadata.Entry, as CommonUtil's metadata helpers (copies of media3's MetadataUtil) use it. Called members only. */
public interface MetadataEntry {
}
