package unnamed;

// Stand-in for a library internal (Play Billing, AppCompat, custom tabs, gRPC, Guava, Glide, Firebase Performance) that a library branch of TaskRunnable names (called members only).
public final class LenientFormat {
    public static String format(String template, Object... args) {
        return String.format(template, args);
    }
}
