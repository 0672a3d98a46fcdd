/*
 * Declares a pausable, flushable sink that takes a listener and accepts registered tasks, delayed
 * scheduling with an initial StepList argument, and functions run on a given Executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface EventSink {
    public abstract void start();

    public abstract void pause();

    public abstract void setListener(
        ValueHolder holder
    );

    public abstract void flush();

    public abstract void register(
        SinkTask task
    );

    public abstract void unregister(
        SinkHandle task
    );

    public abstract void schedule(
        StepList initialArgument,

        SinkTask task,
        
        long delay
    );

    public abstract void execute(
        Executor executor,

        SinkFunction function
    );
}
