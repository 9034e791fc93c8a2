/*
 * Static helpers that pass each scheduling request unchanged to the matching ScheduledExecutor
 * method and return its ScheduledFuture.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduleExtKt {
    public static ScheduledFuture schedule(ScheduledExecutor executor, Runnable command, long delay, TimeUnit unit) {
        return executor.scheduleTask(command, delay, unit);
    }

    public static ScheduledFuture scheduleCallable(ScheduledExecutor executor, Callable callable, long delay, TimeUnit unit) {
        return executor.scheduleTask(callable, delay, unit);
    }

    /**
     * Both periodic helpers pass initialDelay before delay. The raw ScheduledFuture return type
     * leaves the result type unchecked.
     */
    public static ScheduledFuture scheduleAtFixedRate(ScheduledExecutor executor, Runnable command, long initialDelay, long delay, TimeUnit unit) {
        return executor.scheduleTaskAtFixedRate(command, initialDelay, delay, unit);
    }

    public static ScheduledFuture scheduleWithFixedDelay(ScheduledExecutor executor, Runnable command, long initialDelay, long delay, TimeUnit unit) {
        return executor.scheduleTaskWithFixedDelay(command, initialDelay, delay, unit);
    }
}
