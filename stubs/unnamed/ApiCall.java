package unnamed;

// Stand-in for a library internal (Play Billing, AppCompat, custom tabs, gRPC, Guava, Glide, Firebase Performance) that a library branch of TaskRunnable names (called members only).
public abstract class ApiCall {
    public boolean completed;

    public abstract void deliver(ApiResult result);

    public abstract void finish();
}
