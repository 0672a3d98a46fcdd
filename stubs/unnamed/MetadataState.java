package unnamed;

// Stand-in for a library internal that a library branch of TaskDispatcher names (called members only).
public class MetadataState {
    public MetadataListener listener;

    public Object snapshot() {
        return null;
    }
}
