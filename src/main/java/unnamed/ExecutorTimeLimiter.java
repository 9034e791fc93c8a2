/*
 * Runs tasks on a supplied ExecutorService and waits for each one only up to a positive timeout.
 * On timeout, and on interruption where the variant allows it, the pending future is cancelled
 * with interruption before the exception is passed on. A failure inside the task is rethrown as an
 * unchecked wrapper, as a checked ExecutionException, or as the task's own cause, depending on the
 * method. newProxy wraps an interface so that every call goes through the private callWithTimeout,
 * waiting interruptibly only for methods that declare InterruptedException.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.collect.Sets;
import com.google.common.util.concurrent.ExecutionError;
import com.google.common.util.concurrent.UncheckedExecutionException;
import com.google.common.util.concurrent.UncheckedTimeoutException;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@Beta
@GwtIncompatible
public final class ExecutorTimeLimiter implements TimeoutExecutor {

    /**
     * No method here shuts this executor down, so its lifecycle stays with whoever passed it to
     * wrap.
     */
    private final ExecutorService executor;

    private ExecutorTimeLimiter(ExecutorService executor) {
        this.executor = Preconditions2.checkNotNull(executor);
    }

    /**
     * Rejects zero and negative timeouts, such as 0 ms, before any task is submitted.
     */
    private static void checkTimeout(long timeout) {
        Preconditions2.checkArgument(timeout > 0, "timeout must be positive: %s", timeout);
    }

    /**
     * Public route to unwrapException. It always throws; the return type only lets callers write
     * throw in front of the call.
     */
    public static Exception propagateCause(Exception e, boolean doNotWrap) throws Exception {
        return unwrapException(e, doNotWrap);
    }

    /**
     * Lets the anonymous handler in newProxy reach the private callWithTimeout.
     */
    public static Object invokeWithTimeout(ExecutorTimeLimiter executor, Callable callable, long timeout, TimeUnit unit, boolean interruptible) throws Exception {
        return executor.callWithTimeout(callable, timeout, unit, interruptible);
    }

    /**
     * Drives proxied calls. Interruptible methods wait with future.get and cancel the task when
     * interrupted; others wait through FutureUtils.getWithTimeout. A task failure rethrows its own
     * cause with the stack traces merged. A timeout becomes an UncheckedTimeoutException, so
     * interface methods that do not declare TimeoutException can still report it.
     */
    private <T> T callWithTimeout(Callable<T> callable, long timeout, TimeUnit unit, boolean amInterruptible) throws Exception {
        Preconditions2.checkNotNull(callable);
        Preconditions2.checkNotNull(unit);
        checkTimeout(timeout);
        Future<T> future = executor.submit(callable);
        try {
            if (amInterruptible) {
                try {
                    return future.get(timeout, unit);
                } catch (InterruptedException e) {
                    // cancel(true) interrupts the worker, so an abandoned call does not keep
                    // running unnoticed.
                    future.cancel(true);
                    throw e;
                }
            } else {
                return FutureUtils.getWithTimeout(future, timeout, unit);
            }
        } catch (ExecutionException e) {
            throw unwrapException(e, true);
        } catch (TimeoutException deliberate) {
            future.cancel(true);
            throw new UncheckedTimeoutException(deliberate);
        }
    }

    public static ExecutorTimeLimiter wrap(ExecutorService executor) {
        return new ExecutorTimeLimiter(executor);
    }

    private static boolean declaresInterruptedException(Method method) {
        for (Class exceptionType : method.getExceptionTypes()) {
            if (exceptionType == InterruptedException.class) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects the interface's public methods, inherited ones included, whose throws clause names
     * InterruptedException exactly. A method that declares only Exception counts as not
     * interruptible.
     */
    private static Set<Method> getInterruptibleMethods(Class<?> interfaceType) {
        Set<Method> set = Sets.OooOo0();
        for (Method method : interfaceType.getMethods()) {
            if (declaresInterruptedException(method)) {
                set.add(method);
            }
        }
        return set;
    }

    /**
     * Every path throws. With no cause, e itself is rethrown. Otherwise the cause is thrown if it
     * is an Exception or an Error, and e is thrown if it is neither. When doNotWrap is true, the
     * cause's stack trace is first combined with e's frames through ArrayMerger.concat.
     */
    private static Exception unwrapException(Exception e, boolean doNotWrap) throws Exception {
        Throwable cause = e.getCause();
        if (cause == null) {
            throw e;
        }
        if (doNotWrap) {
            cause.setStackTrace(ArrayMerger.concat(cause.getStackTrace(), e.getStackTrace(), StackTraceElement.class));
        }
        if (cause instanceof Exception) {
            throw (Exception)cause;
        }
        if (cause instanceof Error) {
            throw (Error)cause;
        }
        throw e;
    }

    /**
     * Proxy.newProxyInstance uses the interface's own class loader, and the cast gives back a
     * typed result.
     */
    private static <T> T newProxy(Class<T> interfaceType, InvocationHandler handler) {
        Object object = Proxy.newProxyInstance(interfaceType.getClassLoader(), new Class[]{interfaceType}, handler);
        return interfaceType.cast(object);
    }

    /**
     * An Error becomes ExecutionError, a RuntimeException becomes UncheckedExecutionException, and
     * anything else becomes a plain ExecutionException. The method always throws.
     */
    private void throwAsExecutionException(Throwable cause) throws ExecutionException {
        if (cause instanceof Error) {
            throw new ExecutionError((Error)cause);
        }
        if (cause instanceof RuntimeException) {
            throw new UncheckedExecutionException(cause);
        }
        throw new ExecutionException(cause);
    }

    /**
     * Never throws a checked exception. A checked cause such as IOException is also wrapped in
     * UncheckedExecutionException, which suits the run methods that do not declare
     * ExecutionException.
     */
    private void throwUnchecked(Throwable cause) {
        if (cause instanceof Error) {
            throw new ExecutionError((Error)cause);
        }
        throw new UncheckedExecutionException(cause);
    }

    @Override
    public void runWithTimeout(Runnable runnable, long timeoutDuration, TimeUnit timeoutUnit) throws TimeoutException, InterruptedException {
        Preconditions2.checkNotNull(runnable);
        Preconditions2.checkNotNull(timeoutUnit);
        checkTimeout(timeoutDuration);
        Future<?> future = executor.submit(runnable);
        try {
            future.get(timeoutDuration, timeoutUnit);
        } catch (InterruptedException | TimeoutException e) {
            future.cancel(true);
            throw e;
        } catch (ExecutionException e) {
            throwUnchecked(e.getCause());
            // Never reached, since throwUnchecked always throws; it makes the end of this path
            // explicit.
            throw new AssertionError();
        }
    }

    @Override
    public <T> T newProxy(final T delegate, Class<T> interfaceType, final long timeout, final TimeUnit timeoutUnit) {
        Preconditions2.checkNotNull(delegate);
        Preconditions2.checkNotNull(interfaceType);
        Preconditions2.checkNotNull(timeoutUnit);
        checkTimeout(timeout);
        // java.lang.reflect.Proxy can only implement interfaces, so class types are rejected up
        // front.
        Preconditions2.checkArgument(interfaceType.isInterface(), "interfaceType must be an interface type");
        final Set interruptibleMethods = getInterruptibleMethods(interfaceType);
        InvocationHandler handler = new InvocationHandler(){

            @Override
            public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
                Callable<Object> callable = new Callable<Object>(){

                    @Override
                    public Object call() throws Exception {
                        try {
                            return method.invoke(delegate, args);
                        } catch (InvocationTargetException e) {
                            // false means the target method's own exception is rethrown without
                            // merging stack traces.
                            throw ExecutorTimeLimiter.propagateCause(e, false);
                        }
                    }
                };
                // Interruptibility is decided per method by whether it appears in the set built
                // once above.
                return ExecutorTimeLimiter.invokeWithTimeout(ExecutorTimeLimiter.this, callable, timeout, timeoutUnit, interruptibleMethods.contains(method));
            }
        };
        return ExecutorTimeLimiter.newProxy(interfaceType, handler);
    }

    @Override
    public void runWithTimeoutChecked(Runnable runnable, long timeoutDuration, TimeUnit timeoutUnit) throws TimeoutException {
        Preconditions2.checkNotNull(runnable);
        Preconditions2.checkNotNull(timeoutUnit);
        checkTimeout(timeoutDuration);
        Future<?> future = executor.submit(runnable);
        try {
            FutureUtils.getWithTimeout(future, timeoutDuration, timeoutUnit);
        } catch (TimeoutException e) {
            future.cancel(true);
            throw e;
        } catch (ExecutionException e) {
            throwUnchecked(e.getCause());
            throw new AssertionError();
        }
    }

    @Override
    @CanIgnoreReturnValue
    public <T> T callWithTimeout(Callable<T> callable, long timeoutDuration, TimeUnit timeoutUnit) throws TimeoutException, ExecutionException {
        Preconditions2.checkNotNull(callable);
        Preconditions2.checkNotNull(timeoutUnit);
        checkTimeout(timeoutDuration);
        Future<T> future = executor.submit(callable);
        try {
            return FutureUtils.getWithTimeout(future, timeoutDuration, timeoutUnit);
        } catch (TimeoutException e) {
            future.cancel(true);
            throw e;
        } catch (ExecutionException e) {
            throwAsExecutionException(e.getCause());
            throw new AssertionError();
        }
    }

    @Override
    @CanIgnoreReturnValue
    public <T> T callWithTimeoutInterruptibly(Callable<T> callable, long timeoutDuration, TimeUnit timeoutUnit) throws TimeoutException, InterruptedException, ExecutionException {
        Preconditions2.checkNotNull(callable);
        Preconditions2.checkNotNull(timeoutUnit);
        checkTimeout(timeoutDuration);
        Future<T> future = executor.submit(callable);
        try {
            return future.get(timeoutDuration, timeoutUnit);
        } catch (InterruptedException | TimeoutException e) {
            future.cancel(true);
            throw e;
        } catch (ExecutionException e) {
            throwAsExecutionException(e.getCause());
            throw new AssertionError();
        }
    }
}
