package unnamed;

// Stand-in for a library internal (Play Billing, AppCompat, custom tabs, gRPC, Guava, Glide, Firebase Performance) that a library branch of TaskRunnable names (called members only).
public class IndexedTask implements Runnable {
    public IndexedTask(int kind, Object target) {
    }

    @Override
    public void run() {
    }
}
