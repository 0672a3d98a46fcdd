package unnamed;

/**
 * Holds one download start while the startup interstitial may still show (condition true), for at most
 * the time-out that the caller posts; update() lets it go as soon as the condition turns false.
 */
public final class StartupGate {
    public final HomeHolder owner;
    public final Object condition;
    public boolean destroyed;
    public boolean waiting;
    public Object pendingTask;
    public Runnable timeoutTask;

    public StartupGate(HomeHolder owner, HomeCheck condition) {
        this.owner = owner;
        this.condition = condition;
    }

    /** Drops the held start and its time-out. */
    public void cancel() {
        if (timeoutTask != null) owner.value.delayHandler.removeCallbacks(timeoutTask);
        timeoutTask = null;
        waiting = false;
        pendingTask = null;
    }

    /** Runs the held start once the condition no longer holds. */
    public void update() {
        if (!waiting || destroyed || ((HomeCheck) condition).getAsBoolean()) return;
        release();
    }

    public void release() {
        Runnable task = (Runnable) pendingTask;
        cancel();
        if (task != null) task.run();
    }
}
