package unnamed;

// Stand-in for a library internal (Play Billing, AppCompat, custom tabs, gRPC, Guava, Glide, Firebase Performance) that a library branch of TaskRunnable names (called members only).
import java.util.concurrent.atomic.AtomicBoolean;

public class StartupTracker {
    private static final StartupTracker INSTANCE = new StartupTracker();
    public final AtomicBoolean firstFrameDrawn = new AtomicBoolean();

    public static StartupTracker getInstance() {
        return INSTANCE;
    }
}
