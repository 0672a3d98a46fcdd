package unnamed;

// Stand-in for a library internal (kotlinx.coroutines, androidx savedstate/lifecycle, concurrent-futures, Glide, AppCompat) that SdkInstance's library helpers name (called members only).
public final class Equality {
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
