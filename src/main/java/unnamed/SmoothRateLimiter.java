/*
 * Implements smooth rate limiting on top of RateLimiterBase by tracking one next-free time in
 * microseconds and a pool of stored permits that builds up while the limiter is idle. Every
 * reservation and rate change first calls resync to credit idle time. A reservation then spends
 * stored permits before fresh ones and pushes the next-free time forward. The two subclasses
 * differ only in the three abstract hooks: how fast idle time refills the pool, how the pool is
 * resized on a rate change, and what stored permits cost. SmoothBursty hands stored permits out at
 * no cost, while SmoothWarmingUp makes them cost more the fuller the pool is.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.math.LongMath;

import java.util.concurrent.TimeUnit;

@GwtIncompatible
public abstract class SmoothRateLimiter extends RateLimiterBase {
    /**
     * Time in micros from which the next request is granted without waiting; reservations push it
     * forward, and resync pulls it up to now after idle time.
     */
    private long nextFreeTicketMicros = 0L;
    /**
     * Permits saved while idle, capped at maxPermits by resync and rescaled by doSetRate.
     */
    public double storedPermits;
    public double maxPermits;
    /**
     * Microseconds per permit at the configured rate; applyRate sets it before doSetRate runs.
     */
    public double stableIntervalMicros;

    private SmoothRateLimiter(RateLimiterBase.Stopwatch mutex) {
        super(mutex);
    }

    @Override
    public final double doGetRate() {
        // Inverse of the interval: 200_000 micros per permit gives 1_000_000 / 200_000 = 5 permits
        // per second.
        return (double) TimeUnit.SECONDS.toMicros(1L) / this.stableIntervalMicros;
    }

    @Override
    public final void applyRate(double permitsPerSecond, long nowMicros) {
        // Credits idle time under the old rate before the interval changes, so permits earned so
        // far are not recomputed at the new rate.
        this.resync(nowMicros);
        double stableIntervalMicros = (double) TimeUnit.SECONDS.toMicros(1L) / permitsPerSecond;
        this.stableIntervalMicros = stableIntervalMicros;
        // The subclass resizes maxPermits and storedPermits here; the new interval is already in
        // the field when it runs.
        this.doSetRate(permitsPerSecond, stableIntervalMicros);
    }

    @Override
    public final long queryEarliestAvailable(long nowMicros) {
        // nowMicros is not used; only the stored next-free time counts.
        return this.nextFreeTicketMicros;
    }

    @Override
    public final long reserveEarliestAvailable(int requiredPermits, long nowMicros) {
        this.resync(nowMicros);
        long microsToNextFreeTicket = this.nextFreeTicketMicros;
        double storedPermitsToSpend = Math.min((double) requiredPermits, this.storedPermits);
        double freshPermits = (double) requiredPermits - storedPermitsToSpend;
        // Stored permits are priced by the subclass and fresh ones at the stable interval: with 1
        // stored, 3 required and 200_000 micros per permit, a SmoothBursty spends 1 stored permit
        // for 0 micros and 2 fresh ones for 400_000.
        long waitMicros = this.storedPermitsToWaitTime(this.storedPermits, storedPermitsToSpend) + (long) (freshPermits * this.stableIntervalMicros);
        // The wait is combined with the old next-free time through LongMath.OooOo0o. storedPermits
        // drops only afterwards, so the cost was priced from the pool size before spending.
        this.nextFreeTicketMicros = LongMath.OooOo0o(this.nextFreeTicketMicros, waitMicros);
        this.storedPermits -= storedPermitsToSpend;
        // Returns the next-free time from before this request, so the caller waits only for
        // earlier reservations and the cost of its own permits delays whoever comes next.
        return microsToNextFreeTicket;
    }

    public void resync(long nowMicros) {
        long nextFreeTicketMicros = this.nextFreeTicketMicros;
        // When now has not passed the next-free time, time is already reserved ahead and nothing
        // accrues.
        if (nowMicros > nextFreeTicketMicros) {
            // Idle time divided by the cool-down interval: 1_000_000 micros idle at 200_000 per
            // permit adds 5 permits, capped at maxPermits.
            double newPermits = (nowMicros - nextFreeTicketMicros) / this.getCoolDownIntervalMicros();
            double storedPermits = this.storedPermits;
            this.storedPermits = Math.min(this.maxPermits, storedPermits + newPermits);
            // Moving the next-free time to now keeps the same idle span from being credited twice.
            this.nextFreeTicketMicros = nowMicros;
        }

    }

    /**
     * Micros of idle time needed to regain one stored permit.
     */
    public abstract double getCoolDownIntervalMicros();

    public abstract void doSetRate(double permitsPerSecond, double stableIntervalMicros);

    /**
     * Extra wait in micros for taking permitsToTake from a pool of storedPermits; fresh permits
     * are priced separately in reserveEarliestAvailable.
     */
    public abstract long storedPermitsToWaitTime(double storedPermits, double permitsToTake);

    public static final class SmoothBursty extends SmoothRateLimiter {
        /**
         * How many seconds' worth of permits the pool can hold.
         */
        public final double maxBurstSeconds;

        public SmoothBursty(RateLimiterBase.Stopwatch mutex, double maxBurstSeconds) {
            super(mutex);
            this.maxBurstSeconds = maxBurstSeconds;
        }

        @Override
        public double getCoolDownIntervalMicros() {
            // Idle time refills the pool at the same rate permits are handed out.
            return this.stableIntervalMicros;
        }

        @Override
        public void doSetRate(double permitsPerSecond, double stableIntervalMicros) {
            double oldMaxPermits = this.maxPermits;
            // For example, 1.0 second at 5 permits per second caps the pool at 5.
            double newMaxPermits = this.maxBurstSeconds * permitsPerSecond;
            this.maxPermits = newMaxPermits;
            // An infinite old cap fills the pool to the new cap. A finite one keeps the same fill
            // fraction. A zero cap, as on the first call while maxPermits is still 0.0, starts the
            // pool empty.
            if (oldMaxPermits == Double.POSITIVE_INFINITY) {
                this.storedPermits = newMaxPermits;
            } else {
                double svputil;
                if (oldMaxPermits != 0) {
                    svputil = this.storedPermits * newMaxPermits / oldMaxPermits;
                } else {
                    svputil = 0;
                }

                this.storedPermits = svputil;
            }

        }

        @Override
        public long storedPermitsToWaitTime(double storedPermits, double permitsToTake) {
            // Stored permits cost no wait, so a full pool can be spent in one burst.
            return 0L;
        }
    }

    public static final class SmoothWarmingUp extends SmoothRateLimiter {
        private final long warmupMicros;
        private double slope;
        private double thresholdPermits;
        private double coldFactor;

        public SmoothWarmingUp(RateLimiterBase.Stopwatch mutex, long warmupPeriod, TimeUnit timeUnit, double coldFactor) {
            super(mutex);
            this.warmupMicros = timeUnit.toMicros(warmupPeriod);
            this.coldFactor = coldFactor;
        }

        /**
         * The per-permit cost grows linearly with the number of permits above thresholdPermits,
         * from stableIntervalMicros at 0 to the cold interval at the top of the pool.
         */
        private double permitsToWaitMicros(double storedPermits) {
            return this.stableIntervalMicros + storedPermits * this.slope;
        }

        @Override
        public double getCoolDownIntervalMicros() {
            // Chosen so that refilling from empty to maxPermits takes warmupMicros.
            return (double) this.warmupMicros / this.maxPermits;
        }

        @Override
        public void doSetRate(double permitsPerSecond, double stableIntervalMicros) {
            double oldMaxPermits = this.maxPermits;
            double coldIntervalMicros = stableIntervalMicros * this.coldFactor;
            // With warmupMicros 2_000_000, 5 permits per second (200_000 micros) and coldFactor 3,
            // the cold interval is 600_000. The threshold is 1_000_000 / 200_000 = 5, maxPermits
            // is 5 + 4_000_000 / 800_000 = 10, and the slope is 400_000 / 5 = 80_000 micros per
            // permit.
            this.thresholdPermits = (double) this.warmupMicros * 0.5D / stableIntervalMicros;
            this.maxPermits = this.thresholdPermits + 2.0D * (double) this.warmupMicros / (stableIntervalMicros + coldIntervalMicros);
            this.slope = (coldIntervalMicros - stableIntervalMicros) / (this.maxPermits - this.thresholdPermits);

            double original;
            // An infinite old cap empties the pool, and a finite one keeps the fill fraction. A
            // zero cap, as on the first call, starts the pool full, so the first stored permits
            // are charged at the cold interval.
            if (oldMaxPermits == Double.POSITIVE_INFINITY) {
                this.storedPermits = 0.0D;
            } else if (oldMaxPermits != 0) {
                original = this.storedPermits * this.maxPermits / oldMaxPermits;
                this.storedPermits = original;
            } else {
                this.storedPermits = this.maxPermits;
            }

        }

        @Override
        public long storedPermitsToWaitTime(double storedPermits, double permitsToTake) {
            double availablePermitsAboveThreshold = storedPermits - this.thresholdPermits;
            long micros = 0L;
            if (availablePermitsAboveThreshold > 0.0D) {
                double permitsAboveThresholdToTake = Math.min(availablePermitsAboveThreshold, permitsToTake);
                // The part above the threshold costs the area of a trapezoid between the
                // per-permit costs before and after taking. With the numbers from doSetRate, 10
                // stored and 3 taken gives (600_000 + 360_000) * 3 / 2 = 1_440_000.
                micros = (long) ((this.permitsToWaitMicros(availablePermitsAboveThreshold) + this.permitsToWaitMicros(availablePermitsAboveThreshold - permitsAboveThresholdToTake)) * permitsAboveThresholdToTake / 2.0D);
                permitsToTake -= permitsAboveThresholdToTake;
            }

            // Permits at or below the threshold cost the stable interval each.
            micros = micros + (long) (this.stableIntervalMicros * permitsToTake);
            return micros;
        }
    }
}
