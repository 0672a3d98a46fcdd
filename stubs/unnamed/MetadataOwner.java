package unnamed;

// Stand-in for a library internal that a library branch of TaskDispatcher names (called members only).
public class MetadataOwner {
    public MetadataState metadata;
    public MetadataSink sink;
}
