package unnamed;

// Stand-in for a library internal (Play Billing, AppCompat, custom tabs, gRPC, Guava, Glide, Firebase Performance) that a library branch of TaskRunnable names (called members only).
public final class Checks {
    public static void checkNotNull(Object value, String name) {
        if (value == null) throw new NullPointerException(name);
    }

    public static void checkState(String message, boolean state) {
        if (!state) throw new IllegalStateException(message);
    }

    public static void checkStateWithArg(Object arg, String message, boolean state) {
        if (!state) throw new IllegalStateException(String.format(message, arg));
    }

    public static void checkArgument(String message, boolean state) {
        if (!state) throw new IllegalArgumentException(message);
    }
}
