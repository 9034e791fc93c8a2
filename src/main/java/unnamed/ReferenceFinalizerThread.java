/*
 * Runs a daemon thread that blocks on a ReferenceQueue and, for each reference it dequeues, clears
 * it and calls finalizeReferent on it by reflection. startFinalizerThread checks the class name,
 * builds the Runnable and starts a thread that avoids inheriting thread-local values where it can.
 * The loop ends when the sentinel phantom reference is dequeued or when the weakly held reference
 * class has been collected.
 */
package unnamed;

import java.lang.ref.PhantomReference;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ReferenceFinalizerThread implements Runnable {

    private final ReferenceQueue<Object> queue;
    private final PhantomReference<Object> sentinel;
    /**
     * Held weakly so that this thread does not keep the reference class, or its loader, alive.
     */
    private final WeakReference<Class<?>> classRef;

    private final static String FINALIZABLE_REFERENCE_CLASS_NAME = "com.google.common.base.FinalizableReference";
    private final static Logger logger = Logger.getLogger(ReferenceFinalizerThread.class.getName());
    private final static Constructor<Thread> threadConstructor = lookupThreadConstructor();
    /**
     * Order matters: logger is initialized above, so this lookup can log. The field is looked up
     * only when the constructor without thread-local inheritance is unavailable.
     */
    private final static Field inheritableThreadLocalsField = ((threadConstructor == null) ? lookupInheritableThreadLocalsField() : null);

    private ReferenceFinalizerThread(Class<?> finalizableReferenceClass, ReferenceQueue<Object> queue, PhantomReference<Object> sentinel) {
        this.queue = queue;
        this.classRef = new WeakReference<Class<?>>(finalizableReferenceClass);
        this.sentinel = sentinel;
    }

    private boolean cleanUpReference(Reference<?> reference) {
        Method finalizeReferentMethod = getFinalizeReferentMethod();
        if (finalizeReferentMethod == null) {
            return false;
        }

        // After the blocking remove, the loop drains what is already queued using poll. A false
        // result ends run, while true returns to blocking; a failing finalizeReferent is logged
        // and skipped.
        do {
            reference.clear();
            if (reference == sentinel) {
                return false;
            }
            try {
                finalizeReferentMethod.invoke(reference);
            } catch (Throwable error) {
                logger.log(Level.SEVERE, "Error cleaning up after reference.", error);
            }
            reference = queue.poll();
        } while (reference != null);
        return true;
    }

    private static Constructor<Thread> lookupThreadConstructor() {
        try {
            // This constructor takes an inheritThreadLocals flag. If the runtime lacks it, the
            // result is null and the field fallback is used.
            return Thread.class.getConstructor(ThreadGroup.class, Runnable.class, String.class, long.class, boolean.class);
        } catch (Throwable error) {
            return null;
        }
    }

    private Method getFinalizeReferentMethod() {
        Class<?> finalizableReferenceClass = classRef.get();
        if (finalizableReferenceClass == null) {
            return null;
        }

        try {
            return finalizableReferenceClass.getMethod("finalizeReferent");
        } catch (NoSuchMethodException impossible) {
            // If the lookup does fail, the AssertionError escapes run and ends the thread.
            throw new AssertionError(impossible);
        }
    }

    public static void startFinalizerThread(Class<?> finalizableReferenceClass, ReferenceQueue<Object> queue, PhantomReference<Object> sentinel) {
        // Only a class with exactly this name is accepted; any other class is rejected before a
        // thread is made.
        if (!finalizableReferenceClass.getName().equals("p60")) {
            throw new IllegalArgumentException("Expected com.google.common.base.FinalizableReference.");
        }

        ReferenceFinalizerThread finalizer = new ReferenceFinalizerThread(finalizableReferenceClass, queue, sentinel);
        String threadName = ReferenceFinalizerThread.class.getName();
        Thread thread = null;
        if (threadConstructor != null) {
            try {
                // A stack size of 0 leaves the choice to the runtime, and false turns off
                // inheriting thread locals. If this fails, the plain constructor below is used.
                thread = threadConstructor.newInstance((ThreadGroup) null, finalizer, threadName, (long) 0, false);
            } catch (Throwable t) {
                logger.log(Level.INFO, "Failed to create a thread without inherited thread-local values", t);
            }
        }
        if (thread == null) {
            thread = new Thread(null, finalizer, threadName);
        }
        // As a daemon, the thread never keeps the JVM from exiting.
        thread.setDaemon(true);

        try {
            if (inheritableThreadLocalsField != null) {
                inheritableThreadLocalsField.set(thread, null);
            }
        } catch (Throwable t) {
            logger.log(Level.INFO, "Failed to clear thread local values inherited by reference finalizer thread.", t);
        }

        thread.start();
    }

    private static Field lookupInheritableThreadLocalsField() {
        try {
            Field field = Thread.class.getDeclaredField("inheritableThreadLocals");
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            logger.log(Level.INFO, "Couldn't access Thread.inheritableThreadLocals. Reference finalizer threads will inherit thread local values.");
            return null;
        }
    }

    @Override
    public void run() {
        for (; ; ) {
            try {
                // Interrupts are swallowed and the wait resumes, so only the sentinel or a
                // collected class ends the loop.
                if (!cleanUpReference(queue.remove())) {
                    return;
                }
            } catch (InterruptedException ignored) {
            }
        }
    }
}
