package unnamed;

// Stand-in for a library internal that a library branch of DispatchRunnable2 names (called members only).
public class TransportService {
    private static final TransportService INSTANCE = new TransportService();
    public final Scheduler scheduler = new Scheduler();

    public static TransportService getInstance() {
        return INSTANCE;
    }

    public static class Scheduler {
        public void schedule(TaskContext context, int attempt) {
        }
    }
}
