/*
 * An animator that, on each tick, passes the elapsed time and the time since the previous tick to
 * a ProgressListener. onTick always returns false.
 */
package unnamed;

public class TimedAnimation extends AnimatorBase
{
    private ProgressListener listener;
    private long lastTime = -1L;

    /**
     * Speed is ignored, and timing follows the raw tick times.
     */
    @Override
    public void setSpeed(float speed) {
    }

    @Override
    public boolean onTick(long time) {
        // The first tick, in phase 0, fixes startTime. A non-negative pendingStartTime resumes
        // from that offset: for example, time 1000 with pending 300 gives a start of 700, and
        // pending is then reset to -1.
        if (this.phase == 0) {
            this.phase = 1;
            if (this.pendingStartTime < 0L) {
                this.startTime = time;
            }
            else {
                this.startTime = time - this.pendingStartTime;
                this.pendingStartTime = -1L;
            }
        }
        if (this.listener != null) {
            final long elapsed = time - this.startTime;
            // The first reported tick has a delta of 0, because lastTime starts at -1. lastTime
            // advances only while a listener is set.
            final long msBetween = (this.lastTime >= 0L) ? (time - this.lastTime) : 0L;
            this.lastTime = time;
            this.listener.onProgress(this, elapsed, msBetween);
        }
        return false;
    }

    @Override
    public void onReset() {
    }

    public void setListener(final ProgressListener listener) {
        this.listener = listener;
    }

    public interface ProgressListener
    {
        void onProgress(TimedAnimation p0, long p1, long p2);
    }
}
