package unnamed;

// Stand-in for a library internal (Play Billing, AppCompat, custom tabs, gRPC, Guava, Glide, Firebase Performance) that a library branch of TaskRunnable names (called members only).
public abstract class LicenseOverrideCallback {
    public Object eventLogger;
    public int requestType;
    public Object resultConsumer;
    public Object fallbackAction;

    public abstract void onFailure(Throwable error);
}
