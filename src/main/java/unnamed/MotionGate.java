package unnamed;

/**
 * Applies a correction only after enough consecutive low-motion samples.
 */
public class MotionGate {
    private static final int QUEUE_BUFFER = 10;
    // Samples the smooth filter needs before its value is used.
    private final static int SAMPLING_COUNT = 30;
    // Samples beyond SAMPLING_COUNT until the full correction scale is reached.
    private final static int AVERAGE_BUFFER = 100;

    private Vector3 lastVector;

    private Vector3 filteredVector;
    private LowPassFilter lowPassFilter;
    private LowPassFilter highPassFilter;
    private LowPassFilter smoothFilter;
    private ThresholdCounter lowCounter;
    private ThresholdCounter highCounter;

    public MotionGate() {
        reset();
    }

    /**
     * @param icf the current sample
     * @param now timestamp of the sample
     */
    private void applyCorrection(Vector3 icf, long now) {

        // Scale the correction by how far the sample's length stays below 0.35.
        if (icf.length() < 0.35f) {
            double velocityAdjust = Math.max(0, 1 - icf.length() / 0.35f);
            double factor = velocityAdjust * velocityAdjust;
            smoothFilter.addSample(highPassFilter.getValue(), now, factor);
        }
    }

    public void reset() {
        lastVector = new Vector3();
        filteredVector = new Vector3();
        lowPassFilter = new LowPassFilter(1);
        highPassFilter = new LowPassFilter(10);
        smoothFilter = new LowPassFilter(0.15f);
        lowCounter = new ThresholdCounter(QUEUE_BUFFER);
        highCounter = new ThresholdCounter(QUEUE_BUFFER);
    }

    public void updateVector(Vector3 dst) {
        // Wait until the smooth filter has collected enough samples.
        if (smoothFilter.getSampleCount() < SAMPLING_COUNT) {
            dst.setZero();
            return;
        }

        // Use the smoothed value, scaled up as more samples are collected.
        dst.copyFrom(smoothFilter.getValue());
        dst.scale(Math.min(1.0, (smoothFilter.getSampleCount() - SAMPLING_COUNT) / (double) AVERAGE_BUFFER));
    }

    public void processHighPass(Vector3 accel_non_gravity, long now) {
        highPassFilter.update(accel_non_gravity, now);
        Vector3.subtract(accel_non_gravity, highPassFilter.getValue(), lastVector);
        // Require both counters to be reached before applying a correction
        highCounter.update(lastVector.length() < 0.008f);
        if (highCounter.isReached() && lowCounter.isReached()) {
            applyCorrection(accel_non_gravity, now);
        }
    }

    public void processLowPass(Vector3 accel_non_gravity, long now) {
        lowPassFilter.update(accel_non_gravity, now);
        Vector3.subtract(accel_non_gravity, lowPassFilter.getValue(), filteredVector);
        // Count consecutive samples whose deviation stays below 0.5
        lowCounter.update(filteredVector.length() < .5f);
    }

    // Threshold counter that exits once we've reached some threshold of consecutive, positive
    // updates.
    public static class ThresholdCounter {
        private final int threshold;
        private int count;

        public ThresholdCounter(int threshold) {
            this.threshold = threshold;
        }

        public void update(boolean pass) {
            if (!pass) {
                count = 0;
            } else {
                count++;
            }
        }

        public boolean isReached() {
            return count >= threshold;
        }
    }
}
