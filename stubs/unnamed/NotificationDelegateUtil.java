package unnamed;

// Stand-in for a library internal (Firebase Messaging, a task queue) that library branches of SwitchRunnable name (called members only).
import android.app.NotificationManager;

public final class NotificationDelegateUtil {
    public static void setGmsDelegate(NotificationManager manager) {
    }

    public static void clearDelegate(NotificationManager manager) {
    }
}
