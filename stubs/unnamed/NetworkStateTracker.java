package unnamed;

// Stand-in for a library internal that a library branch of DispatchRunnable2 names (called members only).
import java.util.concurrent.Executor;

public class NetworkStateTracker {
    public Executor executor;

    public void updateNetworkType(int type) {
    }
}
