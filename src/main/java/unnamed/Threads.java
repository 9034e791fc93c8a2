/*
 * Gathers static helpers that wrap tasks. namedCallable and namedRunnable rename the running
 * thread for the length of a task and put the old name back afterwards. callOnExecutor turns a
 * Callable into an AsyncCallable that submits it to a listening executor on each call, and
 * constantCallable returns a fixed value. Renaming goes through trySetName, which reports whether
 * setName succeeded, so the wrappers restore only names they changed.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncCallable;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.base.Supplier;
import com.google.common.base.Preconditions;
import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.GwtIncompatible;

import java.util.concurrent.Callable;

@GwtCompatible(emulated = true)
public final class Threads {

    @GwtIncompatible
    public static <T> Callable<T> namedCallable(
            final Callable<T> callable, final Supplier<String> nameSupplier) {
        // Arguments are checked when the wrapper is built, so a null fails at once instead of when
        // the task later runs.
        Preconditions.checkNotNull(nameSupplier);
        Preconditions.checkNotNull(callable);
        return new Callable<T>() {
            @Override
            public T call() throws Exception {
                Thread currentThread = Thread.currentThread();
                String oldName = currentThread.getName();
                // The supplier is asked on every call, so each run can get a fresh name; if
                // renaming is refused, finally leaves the old name alone.
                boolean restoreName = trySetName(nameSupplier.get(), currentThread);
                try {
                    return callable.call();
                } finally {
                    if (restoreName) {
                        trySetName(oldName, currentThread);
                    }
                }
            }
        };
    }

    @GwtIncompatible
    public static Runnable namedRunnable(final Runnable runnable, final Supplier<String> nameSupplier) {
        Preconditions.checkNotNull(nameSupplier);
        Preconditions.checkNotNull(runnable);
        return new Runnable() {

            @Override
            public void run() {
                Thread currentThread = Thread.currentThread();
                String oldName = currentThread.getName();
                boolean restoreName = trySetName(nameSupplier.get(), currentThread);
                try {
                    runnable.run();
                } finally {
                    if (restoreName) {
                        trySetName(oldName, currentThread);
                    }
                }
            }
        };
    }

    public static boolean trySetName(String name, Thread currentThread) {
        return setNameSilently(name, currentThread);
    }

    @GwtIncompatible
    private static boolean setNameSilently(String name, Thread thread) {
        try {
            thread.setName(name);
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }

    @Beta
    @GwtIncompatible
    public static <T> AsyncCallable<T> callOnExecutor(final Callable<T> callable,
                                                       final ListeningExecutorService listeningService) {
        Preconditions.checkNotNull(callable);
        Preconditions.checkNotNull(listeningService);

        return new AsyncCallable<T>() {
            @Override
            public ListenableFuture<T> call() throws Exception {
                // Every call submits the callable again and returns a new future each time.
                return listeningService.submit(callable);
            }
        };
    }

    private Threads() {
    }

    public static <T> Callable<T> constantCallable(final T result) {
        return new Callable<T>() {
            @Override
            public T call() {
                return result;
            }
        };
    }

}
