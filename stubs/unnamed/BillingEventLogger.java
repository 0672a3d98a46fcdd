package unnamed;

// Stand-in for a library internal (Play Billing, AppCompat, custom tabs, gRPC, Guava, Glide, Firebase Performance) that a library branch of TaskRunnable names (called members only).
public interface BillingEventLogger {
    void logEvent(int reason, int requestType, BillingResult outcome);
}
