package unnamed;

// Stand-in for a Google datatransport internal that a library branch of DispatchRunnable names (called members only).
import java.util.Map;
import java.util.logging.Logger;

public class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger(EventScheduler.class.getName());
    public Map<String, EventBackend> backendRegistry;
    public Guard guard;

    public interface Guard {
        void runGuarded(GuardedTask task);
    }
}
