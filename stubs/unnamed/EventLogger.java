package unnamed;

// Stand-in for a library internal that a library branch of TaskDispatcher names (called members only).
import android.os.Bundle;

public interface EventLogger {
    void logEvent(String origin, String name, Bundle params);
}
