package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.Iterator;

/**
 * Arithmetic on values of type {@code double}.
 *
 * <p>When comparing two {@code x} and {@code y} values using a tolerance value {@code tolerance}, we
 * consider any of the following conditions a match:
 *
 * <ul>
 *   <li>{@code |x - y| <= tolerance}
 *   <li>{@code x == y} (covers comparing equal infinities)
 *   <li>{@code Double.isNaN(x) && Double.isNaN(y)}
 * </ul>
 */

@GwtCompatible(emulated = true)
public final class DoubleMathUtils {
    private DoubleMathUtils() {
    }

    private static final double INT_MIN_DOUBLE = Integer.MIN_VALUE;
    private static final double INT_MAX_DOUBLE = Integer.MAX_VALUE;
    private static final double LONG_MIN_DOUBLE = Long.MIN_VALUE;
    private static final double LONG_MAX_DOUBLE = Long.MAX_VALUE;

    private static final double LN_2 = Math.log(2.0);

    @Deprecated
    @GwtIncompatible
    public static double mean(Iterable<? extends Number> values) {
        return mean(values.iterator());
    }

    @GwtIncompatible
    @CanIgnoreReturnValue
    private static double checkFinite(double arg) {
        Preconditions2.checkArgument(DoubleBits.isFinite(arg));
        return arg;
    }

    /**
     * Returns {@code n!}, or positive infinity if {@code n} is greater than
     * {@link #MAX_FACTORIAL_INPUT}.
     */
    public static double factorial(int n) {
        MathChecks.checkNonNegative("n", n);
        if (n > MAX_FACTORIAL_INPUT) {
            return Double.POSITIVE_INFINITY;
        } else {
            /*
             * Multiplies the factors above the nearest lower multiple of 16, then scales by the
             * tabulated factorial of that multiple.
             */
            double accum = 1.0;
            for (int i = 1 + (n & ~0xf); i <= n; i++) {
                accum *= i;
            }
            return accum * FACTORIAL_MANTISSAS[n >> 4];
        }
    }

    /**
     * Compares a and b using a tolerance. Returns zero if a and b are equivalent (within the
     * specified tolerance), a negative number if a &lt; b, or a positive number if a &gt; b.
     */
    public static int fuzzyCompare(double a, double b, double tolerance) {
        if (fuzzyEquals(a, b, tolerance)) {
            return 0;
        } else if (a < b) {
            return -1;
        } else if (a > b) {
            return 1;
        } else {
            return Booleans.compare(Double.isNaN(a), Double.isNaN(b));
        }
    }

    /**
     * Returns {@code true} if {@code x} and {@code y} are within {@code tolerance} of each other,
     * are equal (including equal infinities), or are both {@code NaN}.
     */
    public static boolean fuzzyEquals(double x, double y, double tolerance) {
        MathChecks.checkNonNegativeDouble("tolerance", tolerance);

        return Math.copySign(x - y, 1.0) <= tolerance
                || (x == y) // handle infinities
                || (Double.isNaN(x) && Double.isNaN(y));
    }

    /**
     * Returns {@code true} if {@code x} represents a power of two.
     */
    @GwtIncompatible // #isFinite
    public static boolean isPowerOfTwo(double x) {
        if (x > 0.0 && DoubleBits.isFinite(x)) {
            long significand = DoubleBits.getSignificand(x);
            return (significand & (significand - 1)) == 0;
        }
        return false;
    }

    /**
     * Returns {@code true} if {@code x} is mathematically integral.
     */
    @GwtIncompatible // #isNormal, #isFinite
    public static boolean isMathematicalInteger(double x) {
        // 52 is the number of explicit significand bits of a double
        return DoubleBits.isFinite(x)
                && (x == 0.0
                || 52
                - Long.numberOfTrailingZeros(DoubleBits.getSignificand(x))
                <= Math.getExponent(x));
    }

    /**
     * Returns the base-2 logarithm of {@code x}.
     */
    public static double log2(double x) {
        return Math.log(x) / LN_2;
    }

    /**
     * Returns the base-2 logarithm of {@code x}, rounded according to the specified rounding mode.
     *
     * @throws IllegalArgumentException if {@code x <= 0.0}, {@code x} is NaN, or {@code x} is
     *                                  infinite
     */
    @GwtIncompatible // DoubleBits
    public static int log2Rounded(double x, RoundingMode mode) {
        Preconditions2.checkArgumentWithMessage(x > 0.0 && DoubleBits.isFinite(x), "x must be positive and finite");

        int exponent = Math.getExponent(x);
        if (!DoubleBits.isNormal(x)) {
            return log2Rounded(x * 0x1p52, mode) - 52;
        }

        boolean increment;
        switch (mode) {
            case UNNECESSARY:
                MathChecks.checkRoundingUnnecessary(isPowerOfTwo(x));
                // fall through
            case FLOOR:
                increment = false;
                break;

            case CEILING:
                increment = !isPowerOfTwo(x);
                break;

            case DOWN:
                increment = (exponent < 0) & !isPowerOfTwo(x);
                break;

            case UP:
                increment = (exponent >= 0) & !isPowerOfTwo(x);
                break;

            case HALF_EVEN:
            case HALF_UP:
            case HALF_DOWN:
                // this value satisfies `1 <= x2 && x2 < 2`.
                double x2 = DoubleBits.scaleToOneToTwo(x);
                // Since sqrt(2) is irrational, log2(x) - logFloor cannot be exactly 0.5
                increment = x2 * x2 > 2.0;
                break;

            default:
                throw new AssertionError();
        }
        return increment ? exponent + 1 : exponent;
    }

    /**
     * Returns the arithmetic mean of {@code values}, which must be nonempty and finite.
     */
    @Deprecated
    @GwtIncompatible // #isFinite
    public static double mean(Iterator<? extends Number> values) {
        Preconditions2.checkArgumentWithMessage(values.hasNext(), "Cannot take mean of 0 values");
        double mean = checkFinite(values.next().doubleValue());
        long count = 1;
        while (values.hasNext()) {
            double value = checkFinite(values.next().doubleValue());
            count++;
            // running mean update
            mean += (value - mean) / count;
        }
        return mean;
    }

    /**
     * Returns the arithmetic mean of {@code values}, which must be nonempty and finite.
     */
    @Deprecated
    @GwtIncompatible // #isFinite
    public static double mean(double... values) {
        Preconditions2.checkArgumentWithMessage(values.length > 0, "Cannot take mean of 0 values");
        double mean = checkFinite(values[0]);
        long count = 1;
        for (int index = 1; index < values.length; index++) {
            checkFinite(values[index]);
            count++;
            // running mean update
            mean += (values[index] - mean) / count;
        }
        return mean;
    }

    /**
     * Returns the arithmetic mean of {@code values}, which must be nonempty.
     */
    @Deprecated
    public static double mean(int... values) {
        Preconditions2.checkArgumentWithMessage(values.length > 0, "Cannot take mean of 0 values");
        long sum = 0;
        for (int value : values) {
            sum += value;
        }
        return (double) sum / values.length;
    }

    /**
     * Returns the arithmetic mean of {@code values}, which must be nonempty. The values are
     * converted to {@code double}, which may lose precision.
     */
    @Deprecated
    public static double mean(long... values) {
        Preconditions2.checkArgumentWithMessage(values.length > 0, "Cannot take mean of 0 values");
        double mean = values[0];
        long count = 1;
        for (int index = 1; index < values.length; index++) {
            count++;
            // running mean update
            mean += (values[index] - mean) / count;
        }
        return mean;
    }

    /**
     * Returns {@code x} rounded with the specified rounding {@code mode}, ready for the cast to
     * {@code long} or {@code int} that its callers make: where that cast's truncation toward zero
     * already gives the rounding (FLOOR of a positive value, CEILING of a negative one, HALF_DOWN
     * at a half), {@code x} comes back as it is.
     *
     * @throws ArithmeticException if {@code x} is infinite or NaN
     */
    @GwtIncompatible // #isMathematicalInteger
    public static double roundIntegral(double x, RoundingMode mode) {
        if (!DoubleBits.isFinite(x)) {
            throw new ArithmeticException("input is infinite or NaN");
        }
        switch (mode) {
            case UNNECESSARY:
                MathChecks.checkRoundingUnnecessary(isMathematicalInteger(x));
                return x;
            case FLOOR:
                return ((x >= 0.0) || isMathematicalInteger(x)) ? x : (long) x - 1;
            case CEILING:
                return ((x <= 0.0) || isMathematicalInteger(x)) ? x : (long) x + 1;
            case DOWN:
                return isMathematicalInteger(x) ? x : (long) x;
            case UP:
                if (isMathematicalInteger(x)) {
                    return x;
                } else {
                    return (long) x + ((x > 0.0) ? 1 : -1);
                }
            case HALF_EVEN:
                return Math.rint(x);
            case HALF_UP: {
                double z = Math.rint(x);
                if (Math.abs(x - z) == 0.5) {
                    return x + Math.copySign(0.5, x);
                } else {
                    return z;
                }
            }
            case HALF_DOWN: {
                double z = Math.rint(x);
                if (Math.abs(x - z) == 0.5) {
                    return x;
                } else {
                    return z;
                }
            }
            default:
                throw new AssertionError();
        }
    }

    /**
     * Returns the {@code BigInteger} value that is equal to {@code x} rounded with the specified
     * rounding mode.
     *
     * @throws ArithmeticException if {@code x} is infinite or NaN
     */
    @GwtIncompatible // #isNormal, #isFinite, BigInteger
    public static BigInteger toBigInteger(double x, RoundingMode mode) {
        x = roundIntegral(x, mode);
        if ((x < LONG_MAX_DOUBLE) & (LONG_MIN_DOUBLE - x < 1.0)) {
            return BigInteger.valueOf((long) x);
        }
        // magnitude beyond the long range
        int exponent = Math.getExponent(x);
        long significand = DoubleBits.getSignificand(x);
        BigInteger result = BigInteger.valueOf(significand).shiftLeft(exponent - 52);
        return x < 0 ? result.negate() : result;
    }

    /**
     * Returns the {@code int} value that is equal to {@code x} rounded with the specified rounding
     * mode, if it lies within the {@code int} range.
     */
    @GwtIncompatible // #roundIntegral
    public static int roundToInt(double x, RoundingMode mode) {
        double rounded = roundIntegral(x, mode);
        MathChecks.checkInRange((INT_MIN_DOUBLE - rounded < 1.0) & (rounded < INT_MAX_DOUBLE + 1.0), x, mode);
        return (int) rounded;
    }

    /**
     * Returns the {@code long} value that is equal to {@code x} rounded with the specified rounding
     * mode, if it lies within the {@code long} range.
     */
    @GwtIncompatible // #roundIntegral
    public static long roundToLong(double x, RoundingMode mode) {
        double rounded = roundIntegral(x, mode);
        MathChecks.checkInRange((LONG_MIN_DOUBLE - rounded < 1.0) & (rounded < LONG_MAX_DOUBLE), x, mode);
        return (long) rounded;
    }

    @VisibleForTesting
    public static final int MAX_FACTORIAL_INPUT = 170;

    // factorials of 0, 16, 32, ..., 160
    @VisibleForTesting
    public static final double[] FACTORIAL_MANTISSAS = {
            1.0,
            2.0922789888e13,
            2.631308369336935e35,
            1.2413915592536073e61,
            1.2688693218588417e89,
            7.156945704626381e118,
            9.916779348709496e149,
            1.974506857221074e182,
            3.856204823625804e215,
            5.5502938327393044e249,
            4.7147236359920616e284 };
}
