/*
 * Schedules a ScheduledTask through the subclass's unit-based method, always passing nanoseconds
 * as the time unit.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class AbstractScheduler implements TaskHandle {
    public abstract TaskHandle scheduleWithUnit(Runnable task, TimeUnit timeUnit);

    public void scheduleNanos(ScheduledTask task) {
        scheduleWithUnit(task, TimeUnit.NANOSECONDS);
    }
}
