/*
 * A process-wide scheduled executor with one core thread, created once through a holder class.
 */
package unnamed;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

public final class SingleThreadScheduler extends ScheduledThreadPoolExecutor
{
    private SingleThreadScheduler() {
        // DiscardPolicy silently drops tasks that the executor rejects, such as tasks submitted
        // after shutdown.
        super(1, new ThreadPoolExecutor.DiscardPolicy());
    }

    public static SingleThreadScheduler getInstance() {
        return Holder.getInstance();
    }

    /**
     * Holder idiom: the static initializer runs on first access to Holder, and the JVM runs class
     * initialization once, so exactly one instance is created lazily.
     */
    public static final class Holder
    {
        private static final SingleThreadScheduler instance;

        private Holder() {
        }

        public static SingleThreadScheduler getInstance() {
            return instance;
        }

        static {
            instance = new SingleThreadScheduler();
        }
    }
}
