/*
 * Two callback contracts: a timer with delay, interval, reset and time updates, and a counter that
 * can be read and set.
 */
package unnamed;

public interface ProgressCallbacks {

    interface TimerCallback {
        void setDelay(long delay);

        void setInterval(long interval);

        void reset();

        void update(long plusTime);
    }

    interface CounterCallback {
        int getCount();

        void setCount(int count);
    }
}
