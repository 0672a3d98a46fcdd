package unnamed;

/** Lets a long media job see whether its task (a PromoOutroCache session) was cancelled. */
public final class TaskHandle {
    public final int kind;
    public final Object task;

    public TaskHandle(int kind, Object task) {
        this.kind = kind;
        this.task = task;
    }
}
