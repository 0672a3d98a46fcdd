package unnamed;

/** Stands in for media3's Id3Frame, as CommonUtil's metadata parsers (a copy of media3's MetadataUtil) return it. Called members only. */
public abstract class MetadataFrame implements MetadataEntry {
    public final String id;

    public MetadataFrame(String id) {
        this.id = id;
    }
}
