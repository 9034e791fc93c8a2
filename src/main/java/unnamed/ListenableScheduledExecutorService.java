/*
 * Interface joining ScheduledExecutorService with ListeningExecutorService. The overridden
 * scheduling methods keep a plain ScheduledFuture return, declared raw. Each one has a separately
 * named Listenable counterpart with the same arguments that returns a ListenableScheduledFuture.
 */
package unnamed;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A ScheduledExecutorService that is also a ListeningExecutorService; the *Listenable scheduling
 * methods return ListenableScheduledFuture.
 */

@Beta
@GwtIncompatible
public interface ListenableScheduledExecutorService extends ScheduledExecutorService,
        ListeningExecutorService {
    /**
     * The raw ScheduledFuture return carries no result type; a typed, listenable future comes only
     * from scheduleListenable.
     */
    @Override
    ScheduledFuture schedule(Runnable command, long delay, TimeUnit unit);

    @Override
    ScheduledFuture schedule(Callable callable, long delay, TimeUnit unit);

    ListenableScheduledFuture<?> scheduleListenable(Runnable command, long delay, TimeUnit unit);

    <V> ListenableScheduledFuture<V> scheduleListenable(Callable<V> callable, long delay, TimeUnit unit);

    @Override
    ScheduledFuture scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit);

    /**
     * Periodic scheduling has only a Runnable form, matching the base interface, which offers no
     * Callable variant for fixed-rate or fixed-delay tasks.
     */
    ListenableScheduledFuture<?> scheduleAtFixedRateListenable(Runnable runnable, long initialDelay, long period, TimeUnit unit);

    @Override
    ScheduledFuture scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit);

    ListenableScheduledFuture<?> scheduleWithFixedDelayListenable(Runnable runnable, long initialDelay, long delay, TimeUnit unit);

}
