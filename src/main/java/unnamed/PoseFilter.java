/*
 * Tracks a 3x3 orientation matrix from angular-rate samples with a Kalman-style filter. update
 * integrates each sample over the measured interval into position, then propagates and grows the
 * covariance held in accelerometerNoise. correct compares a measured vector with gravity rotated
 * by the current estimate, builds a numeric Jacobian and applies a correction; its first call only
 * seeds position and marks the filter initialized. predict extrapolates the latest rate without
 * changing state and returns a 4x4 array. update, correct and reset are synchronized, but predict
 * is not.
 */
package unnamed;

public class PoseFilter {
    /**
     * Its square, 25, seeds the diagonal of accelerometerNoise, the covariance matrix used by
     * update and correct.
     */
    private static final double DEFAULT_ACCEL_NOISE = 5.0;
    /**
     * Multiplied by 0.25 in reset, which gives positionNoise a diagonal of 0.0625.
     */
    private static final double DEFAULT_MEASUREMENT_NOISE = 0.25;
    /**
     * Backing array for toMatrixArray. predict returns this same array every time, so a later call
     * overwrites the values a caller kept.
     */
    private double[] matrixBuffer = new double[16];
    private Matrix2 position = new Matrix2();
    private Matrix2 velocity = new Matrix2();
    private Matrix2 accelerometerNoise = new Matrix2();
    private Matrix2 gyroNoise = new Matrix2();
    private Matrix2 positionNoise = new Matrix2();
    private Matrix2 speedNoise = new Matrix2();
    private Matrix2 kalmanGain = new Matrix2();
    private Matrix2 covariance = new Matrix2();
    private Matrix2 r = new Matrix2();
    private Vector2 measurement = new Vector2();
    private Vector2 gyroMeasurement = new Vector2();
    private Vector2 tmpAxis = new Vector2();
    private Vector2 tmpVector = new Vector2();
    private Vector2 residual = new Vector2();
    private Vector2 gravity = new Vector2();
    private Vector2 referenceAxis = new Vector2();
    /**
     * Last rate passed to update, which predict reads without locking.
     */
    private final Vector2 gyroReading = new Vector2();
    private double lastSpeed = 0.0d;
    private double speedFilter = 0.0d;
    private float smoothedDt;
    private boolean hasDt = false;
    private int updateCount;
    private boolean warmedUp = false;
    private Matrix2 stateTransform = new Matrix2();
    private Matrix2 predicted = new Matrix2();
    private Vector2 tmpRotation = new Vector2();
    /**
     * Preallocated scratch matrices and vectors let update, correct and predict run without
     * creating objects of their own.
     */
    private Matrix2 tempA = new Matrix2();
    private Matrix2 tempB = new Matrix2();
    private Matrix2 tempC = new Matrix2();
    private Matrix2 tempD = new Matrix2();
    private Matrix2 tempE = new Matrix2();
    private Matrix2 tempF = new Matrix2();
    private Matrix2 tempG = new Matrix2();
    private Matrix2 tempH = new Matrix2();
    private Vector2 delta = new Vector2();
    private Vector2 tmpColumn = new Vector2();
    private Vector2 perturbation = new Vector2();
    private Vector2 tmpVecA = new Vector2();
    private Vector2 tmpVecB = new Vector2();
    private Vector2 tmpVecC = new Vector2();
    private Vector2 tmpVecD = new Vector2();
    private Vector2 tmpVecE = new Vector2();
    private Matrix2 tempI = new Matrix2();
    private Matrix2 tempJ = new Matrix2();
    private Matrix2 tempK = new Matrix2();
    private Matrix2 tempL = new Matrix2();
    private Matrix2 tempM = new Matrix2();
    private Matrix2 tempN = new Matrix2();
    private Matrix2 tempO = new Matrix2();
    private Matrix2 tempP = new Matrix2();
    private Matrix2 tempQ = new Matrix2();
    private Quaternion rotation = new Quaternion();
    private boolean initialized;
    private long lastTimeNanos;
    private boolean running;

    public PoseFilter() {
        reset();
    }

    /**
     * The first sample seeds the average, and later ones blend 95% of the old value with 5% of the
     * new. warmedUp turns true once more than 10 samples have been averaged, that is, on the
     * eleventh.
     */
    private void updateDt(float dt) {
        if (!hasDt) {
            smoothedDt = dt;
            updateCount = 1;
            hasDt = true;
        } else {
            smoothedDt = 0.95f * smoothedDt + 0.050000012f * dt;
            updateCount++;
            if (updateCount > 10) {
                warmedUp = true;
            }
        }
    }

    private void applyTransform(Matrix2 R, Vector2 axisOut) {
        Matrix2.transform(R, gravity, tmpAxis);
        rotation.toRotation(tmpAxis, gyroMeasurement, tempP);
        rotation.toAngles(tempP, axisOut);
    }

    /**
     * Element R.get(col, row) lands at index row*4+col, e.g. get(0, 1) goes to index 4. The fourth
     * column and row are then set to zeros, with a 1 at index 15.
     */
    private double[] toMatrixArray(Matrix2 R) {
        // expand the 3x3 matrix into a 4x4 homogeneous one
        for (int col = 0; col < 3; col++) {
            for (int row = 0; row < 3; row++) {
                matrixBuffer[(row * 4) + col] = R.get(col, row);
            }
        }
        double[] dArr = matrixBuffer;
        dArr[3] = 0.0f;
        dArr[7] = 0.0f;
        dArr[11] = 0.0f;
        dArr[12] = 0.0f;
        dArr[13] = 0.0f;
        dArr[14] = 0.0f;
        dArr[15] = 1.0f;
        return dArr;
    }

    /**
     * speedFilter moves halfway toward each new change in angular speed. k rises linearly from
     * 0.75 at zero to 7 at speedFilter 0.15, where it is capped, so the diagonal of speedNoise
     * ranges from 0.5625 to 49.
     */
    private void updateSpeed(double angularSpeed) {
        speedFilter = (0.5d * speedFilter) + (0.5d * Math.abs(angularSpeed - lastSpeed));
        lastSpeed = angularSpeed;
        double k = 6.25d * (speedFilter / 0.15d) + 0.75d;
        if (k > 7.0d) {
            k = 7.0d;
        }
        speedNoise.setDiagonal(k * k);
    }

    /**
     * Writes the transpose of velocity into tempN and replaces accelerometerNoise with velocity
     * times accelerometerNoise times that transpose. It then resets velocity to identity, so each
     * step's transform is applied only once.
     */
    private void updateState() {
        velocity.transposeFrom(tempN);
        Matrix2.multiply(accelerometerNoise, tempN, tempO);
        Matrix2.multiply(velocity, tempO, accelerometerNoise);
        velocity.setIdentity();
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Restores the state before any sample: lastTimeNanos 0 makes the next update only record its
     * timestamp, and initialized false makes the next correct seed position again.
     */
    public synchronized void reset() {
        lastTimeNanos = 0;
        position.setIdentity();
        velocity.setIdentity();
        accelerometerNoise.setZero();
        accelerometerNoise.setDiagonal(DEFAULT_ACCEL_NOISE * DEFAULT_ACCEL_NOISE);
        gyroNoise.setZero();
        gyroNoise.setDiagonal(1.0d);
        positionNoise.setZero();
        positionNoise.setDiagonal(0.25d * DEFAULT_MEASUREMENT_NOISE);
        speedNoise.setZero();
        speedNoise.setDiagonal(0.75d * 0.75d);
        kalmanGain.setZero();
        covariance.setZero();
        r.setZero();
        measurement.setZero();
        gyroMeasurement.setZero();
        tmpAxis.setZero();
        tmpVector.setZero();
        residual.setZero();
        gravity.set(0.0d, 0.0d, 9.81d);
        referenceAxis.set(0.0d, 1.0d, 0.0d);
        initialized = false;
        running = false;
    }

    public synchronized void update(Vector2 gyroscope, long timestamp) {
        // A lastTimeNanos of zero means there is no previous sample, so the first call only stores
        // the timestamp and the rate.
        if (this.lastTimeNanos != 0) {
            // Nanoseconds are scaled to seconds. A gap over 40 ms uses smoothedDt once warmed up
            // and 10 ms before that, and is kept out of the average so one stall does not skew it.
            float dt = (timestamp - this.lastTimeNanos) * 1.0E-9f;
            // unusually long gaps fall back to the averaged interval
            if (dt > 0.04f) {
                dt = warmedUp ? smoothedDt : 0.01f;
            } else {
                updateDt(dt);
            }
            // Rotates position by the rate times -dt, e.g. a rate component of 0.5 over 0.01 s
            // gives a step of -0.005, and then propagates the covariance.
            tmpVector.copyFrom(gyroscope);
            tmpVector.scale(-dt);
            MatrixOps.toSkew(tmpVector, velocity);
            tempB.copyFrom(position);
            Matrix2.multiply(velocity, position, tempB);
            position.copyFrom(tempB);
            updateState();
            // Adds gyroNoise scaled by dt squared: with the default diagonal of 1 and a dt of
            // 0.01, that adds 0.0001 per step.
            tempC.copyFrom(gyroNoise);
            tempC.scale(dt * dt);
            accelerometerNoise.add(tempC);
        }
        this.lastTimeNanos = timestamp;

        // Stored after the integration so that predict extrapolates from the newest rate.
        gyroReading.copyFrom(gyroscope);
    }

    /**
     * Applies the last rate over dt to position and writes the result into predicted, leaving
     * position and the covariance unchanged.
     */
    public double[] predict(double dt) {
        Vector2 negW = tmpRotation;
        negW.copyFrom(gyroReading);
        negW.scale(-dt);
        MatrixOps.toSkew(negW, stateTransform);
        Matrix2.multiply(stateTransform, position, predicted);
        return toMatrixArray(predicted);
    }

    public synchronized void correct(Vector2 gyroscope, long timestamp) {
        gyroMeasurement.copyFrom(gyroscope);
        // Every call refreshes the speed-dependent noise first, including the seeding call.
        updateSpeed(gyroMeasurement.length());
        if (initialized) {
            applyTransform(position, measurement);
            // estimate the measurement derivative numerically, one axis at a time
            for (int i = 0; i < 3; i++) {
                perturbation.setZero();
                // A step of 1e-7 per axis, with the difference scaled by its inverse 1e7, gives
                // one finite-difference column, which is stored in covariance.
                perturbation.setComponent(i, 1.0E-7d);
                MatrixOps.toSkew(perturbation, tempD);
                Matrix2.multiply(tempD, position, tempE);
                applyTransform(tempE, delta);
                Vector2.subtract(measurement, delta, tmpColumn);
                tmpColumn.scale(1.0E7d);
                covariance.setColumn(i, tmpColumn);
            }
            // From here covariance serves as the Jacobian. Its transpose and accelerometerNoise
            // feed kalmanGain together with speedNoise, r maps measurement to residual, and
            // accelerometerNoise is rebuilt after the invert step.
            covariance.transposeFrom(tempF);
            Matrix2.multiply(accelerometerNoise, tempF, tempG);
            Matrix2.multiply(covariance, tempG, tempH);
            Matrix2.multiplyTransposed(tempH, speedNoise, kalmanGain);
            kalmanGain.multiplyBy(tempF);
            covariance.transposeFrom(tempG);
            Matrix2.multiply(tempG, tempF, tempH);
            Matrix2.multiply(accelerometerNoise, tempH, r);
            Matrix2.transform(r, measurement, residual);
            Matrix2.multiply(r, covariance, tempF);
            tempG.setIdentity();
            tempG.invert(tempF);
            Matrix2.multiply(tempG, accelerometerNoise, tempF);
            accelerometerNoise.copyFrom(tempF);
            MatrixOps.toSkew(residual, velocity);
            // The correction goes through velocity and updateState, which propagates the rebuilt
            // covariance and returns velocity to identity.
            Matrix2.multiply(velocity, position, position);
            updateState();
            return;
        }
        // Seeding path: position is set from the rotation between gravity and the first measured
        // vector.
        rotation.toRotation(gravity, gyroMeasurement, position);
        initialized = true;
    }
}
