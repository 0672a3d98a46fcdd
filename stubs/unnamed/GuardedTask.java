package unnamed;

// Stand-in for a Google datatransport internal that a library branch of DispatchRunnable names (called members only).
public class GuardedTask {
    public GuardedTask(EventScheduler scheduler, EventTarget target, ScheduledEvent event, int kind) {
    }
}
