package unnamed;

// Stand-in for a library internal (Firebase Messaging, a task queue) that library branches of SwitchRunnable name (called members only).
public interface QueuedTask {
    void run();
}
