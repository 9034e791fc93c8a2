/*
 * Models a line as y = m*x + b (SlopeMapping), a vertical line x = c (VerticalMapping), or an
 * undefined NaN mapping. Factories check that their inputs are finite: vertical, horizontal and
 * nan build a mapping directly, while through(x1, y1) returns a PairBuilder that ends in
 * throughPoint or withSlope. Each mapping computes its inverse lazily and caches it. Each inverse
 * is built already holding the mapping it came from, so inverse().inverse() returns the original
 * object.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.errorprone.annotations.concurrent.LazyInit;

@Beta
@GwtIncompatible
public abstract class LinearMapping {
    public abstract boolean isHorizontal();

    public abstract boolean isVertical();

    public abstract double slope();

    public abstract double transform(double x);

    public abstract LinearMapping inverse();

    public static LinearMapping vertical(double x) {
        Preconditions.checkArgument(DoubleUtils.isFinite(x));
        return new VerticalMapping(x);
    }

    public static LinearMapping nan() {
        return NaNMapping.INSTANCE;
    }

    public static LinearMapping horizontal(double y) {
        Preconditions.checkArgument(DoubleUtils.isFinite(y));
        return new SlopeMapping(0.0d, y);
    }

    /**
     * Fixes the first point; the builder then needs a second point or a slope.
     */
    public static PairBuilder through(double x1, double y1) {
        Preconditions.checkArgument(DoubleUtils.isFinite(x1) && DoubleUtils.isFinite(y1));
        return new PairBuilder(x1, y1);
    }

    public static final class PairBuilder {
        private final double anchorX;
        private final double anchorY;

        private PairBuilder(double anchorX, double anchorY) {
            this.anchorX = anchorX;
            this.anchorY = anchorY;
        }

        public LinearMapping throughPoint(double x2, double y2) {
            Preconditions.checkArgument(DoubleUtils.isFinite(x2) && DoubleUtils.isFinite(y2));
            // Equal x values give a vertical line, and identical points are rejected. Otherwise
            // the slope comes from the two points: (1,2) and (3,6) give slope 2 and intercept 2 -
            // 2*1 = 0.
            if (x2 == this.anchorX) {
                Preconditions.checkArgument(y2 != this.anchorY);
                return new VerticalMapping(this.anchorX);
            }
            return this.withSlope((y2 - this.anchorY) / (x2 - this.anchorX));
        }

        public LinearMapping withSlope(double slope) {
            Preconditions.checkArgument(!Double.isNaN(slope));
            // A NaN slope is rejected, and an infinite slope produces a vertical line through the
            // anchor. A finite slope gives b = y1 - m*x1.
            if (DoubleUtils.isFinite(slope)) {
                double b = this.anchorY - slope * this.anchorX;
                return new SlopeMapping(slope, b);
            } else {
                return new VerticalMapping(this.anchorX);
            }
        }
    }

    public static final class VerticalMapping extends LinearMapping {
        public final double constantX;
        @LazyInit
        public LinearMapping cachedInverse;

        public VerticalMapping(double x) {
            this.constantX = x;
            this.cachedInverse = null;
        }

        public VerticalMapping(double x, LinearMapping inverse) {
            this.constantX = x;
            this.cachedInverse = inverse;
        }

        @Override
        public boolean isHorizontal() {
            return false;
        }

        @Override
        public boolean isVertical() {
            return true;
        }

        /**
         * A vertical line has no slope and is not a function of x, so slope and transform throw.
         */
        @Override
        public double slope() {
            throw new IllegalStateException();
        }

        @Override
        public double transform(double x) {
            throw new IllegalStateException();
        }

        @Override
        public LinearMapping inverse() {
            LinearMapping result = this.cachedInverse;
            // The field is read once into a local; it is computed and stored only when null.
            return result == null ? (this.cachedInverse = this.createInverse()) : result;
        }

        @Override
        public String toString() {
            return String.format("x = %g", this.constantX);
        }

        private LinearMapping createInverse() {
            // The inverse of x = c is the horizontal line y = c, which holds this mapping as its
            // own inverse.
            return new SlopeMapping(0.0d, this.constantX, this);
        }
    }

    public static final class SlopeMapping extends LinearMapping {
        public final double slope;
        public final double intercept;
        @LazyInit
        public LinearMapping cachedInverse;

        public SlopeMapping(double slope, double intercept) {
            this.slope = slope;
            this.intercept = intercept;
            this.cachedInverse = null;
        }

        public SlopeMapping(double slope, double intercept, LinearMapping inverse) {
            this.slope = slope;
            this.intercept = intercept;
            this.cachedInverse = inverse;
        }

        @Override
        public boolean isHorizontal() {
            // A slope of -0.0 also compares equal to 0.0 and counts as horizontal.
            return this.slope == 0.0d;
        }

        @Override
        public boolean isVertical() {
            return false;
        }

        @Override
        public double slope() {
            return this.slope;
        }

        @Override
        public double transform(double x) {
            return this.slope * x + this.intercept;
        }

        @Override
        public LinearMapping inverse() {
            LinearMapping result = this.cachedInverse;
            return result == null ? (this.cachedInverse = this.createInverse()) : result;
        }

        @Override
        public String toString() {
            return String.format("y = %g * x + %g", this.slope, this.intercept);
        }

        private LinearMapping createInverse() {
            // Solving y = m*x + b for x gives slope 1/m and intercept -b/m; for example, y = 2x +
            // 4 inverts to y = 0.5x - 2. A zero slope inverts to the vertical line x = b.
            return this.slope != 0.0d ? new SlopeMapping(
                    1.0d / this.slope,
                    -1.0d * this.intercept / this.slope,
                    this) : new VerticalMapping(this.intercept, this);
        }
    }

    public static final class NaNMapping extends LinearMapping {
        /**
         * One shared instance that serves as its own inverse.
         */
        public static final NaNMapping INSTANCE = new NaNMapping();

        private NaNMapping() {
        }

        @Override
        public boolean isHorizontal() {
            return false;
        }

        @Override
        public boolean isVertical() {
            return false;
        }

        @Override
        public double slope() {
            return Double.NaN;
        }

        @Override
        public double transform(double x) {
            return Double.NaN;
        }

        @Override
        public LinearMapping inverse() {
            return this;
        }

        @Override
        public String toString() {
            return "NaN";
        }
    }
}
