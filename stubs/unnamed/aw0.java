package unnamed;

// Stand-in for protobuf's ExtensionRegistryFactory, which cw0 (ExtensionRegistryLite) asks for the full registry class:
// null, as in the lite runtime, so cw0 falls back to its empty registry.
public final class aw0 {
    public static Class a;
}
