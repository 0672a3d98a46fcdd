package unnamed;

// Stand-in for a library internal (Play Billing, AppCompat, custom tabs, gRPC, Guava, Glide, Firebase Performance) that a library branch of TaskRunnable names (called members only).
public final class BackoffPolicies {
    public static RetryBackoff createDefault() {
        return () -> 1000000000L;
    }
}
