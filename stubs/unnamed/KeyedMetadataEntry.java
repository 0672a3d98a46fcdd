package unnamed;

/** Stands in for media3's MdtaMetadataEntry, as CommonUtil.applyFilters reads it. Called members only. */
public final class KeyedMetadataEntry implements MetadataEntry {
    public final String key;

    public KeyedMetadataEntry(String key) {
        this.key = key;
    }
}
