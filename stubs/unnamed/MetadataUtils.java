package unnamed;

// Stand-in for a library internal that a library branch of TaskDispatcher names (called members only).
public final class MetadataUtils {
    public static void apply(MetadataState entry, ArrayFrozenList data, String type, String value) {
    }
}
