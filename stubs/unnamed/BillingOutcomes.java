package unnamed;

// Stand-in for a library internal (Play Billing, AppCompat, custom tabs, gRPC, Guava, Glide, Firebase Performance) that a library branch of TaskRunnable names (called members only).
public final class BillingOutcomes {
    public static BillingResult create(Integer code, String message) {
        return new BillingResult(code, message);
    }
}
