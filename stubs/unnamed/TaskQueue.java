package unnamed;

// Stand-in for a library internal (Firebase Messaging, a task queue) that library branches of SwitchRunnable name (called members only).
import java.util.ArrayDeque;
import java.util.Queue;

public class TaskQueue {
    public final Object lock = new Object();
    public boolean running;
    public final Queue<QueuedTask> pending = new ArrayDeque<>();

    public void onError(Exception error) {
    }
}
