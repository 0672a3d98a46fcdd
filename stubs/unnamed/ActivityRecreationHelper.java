package unnamed;

// Stand-in for a library internal (Play Billing, AppCompat, custom tabs, gRPC, Guava, Glide, Firebase Performance) that a library branch of TaskRunnable names (called members only).
import java.lang.reflect.Method;

public final class ActivityRecreationHelper {
    public static Method performStopWithReason;
    public static Method performStop;
}
