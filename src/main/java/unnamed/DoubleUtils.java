package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.annotations.VisibleForTesting;

import java.math.BigInteger;

@GwtIncompatible
public final class DoubleUtils {

    public static final int EXPONENT_BIAS = 1023;
    public static final long IMPLICIT_BIT = 1L << DoubleUtils.SIGNIFICAND_BITS;
    /**
     * Raw bits of {@code 1.0}.
     */
    @VisibleForTesting
    public static final long ONE_BITS = 4607182418800017408L;
    public static final long SIGN_MASK = -9223372036854775808L;
    public static final long EXPONENT_MASK = 9218868437227405312L;
    public static final long SIGNIFICAND_MASK = 4503599627370495L;
    /**
     * The number of bits in the significand as defined by IEEE 754.
     */
    public static final int SIGNIFICAND_BITS = 52;

    private DoubleUtils() {
    }

    /**
     * Converts a {@code BigInteger} to the nearest {@code double}, rounding half to even.
     */
    public static double bigToDouble(BigInteger x) {
        BigInteger absX = x.abs();
        int exponent = absX.bitLength() - 1;
        if (exponent < Long.SIZE - 1) {
            return x.longValue();
        }

        if (exponent > Double.MAX_EXPONENT) {
            return x.signum() * Double.POSITIVE_INFINITY;
        }

        int shift = exponent - SIGNIFICAND_BITS - 1;

        long twiceSignif = absX.shiftRight(shift).longValue();

        long signifFloor = twiceSignif >> 1;
        signifFloor &= SIGNIFICAND_MASK;
        boolean increment = (twiceSignif & 1) != 0 && ((signifFloor & 1) != 0 || absX.getLowestSetBit() < shift);
        long signifRounded = increment ? signifFloor + 1 : signifFloor;

        long bits = (long) (exponent + EXPONENT_BIAS) << SIGNIFICAND_BITS;
        bits += signifRounded;


        bits |= x.signum() & SIGN_MASK;
        return Double.longBitsToDouble(bits);
    }

    public static double positiveOrZero(double x) {
        Preconditions.checkArgument(!Double.isNaN(x));
        return x > 0 ? x : 0;
    }

    /**
     * Returns the significand of a finite {@code double}, including the implicit bit for normal values.
     */
    public static long getSignificand(double d) {
        int exponent = Math.getExponent(d);
        Preconditions.checkArgument(isFinite(d), "not a normal value");

        long bits = Double.doubleToRawLongBits(d);
        bits &= SIGNIFICAND_MASK;
        return (exponent == Double.MIN_EXPONENT - 1) ? bits << 1 : bits | IMPLICIT_BIT;
    }

    /**
     * Returns {@code true} if {@code x} is neither infinite nor NaN.
     */
    public static boolean isFinite(double x) {
        return Math.getExponent(x) <= Double.MAX_EXPONENT;
    }

    /**
     * Returns {@code true} if {@code x} is a normal (not subnormal, zero, infinite or NaN) value.
     */
    public static boolean isNormal(double x) {
        return Math.getExponent(x) >= Double.MIN_EXPONENT;
    }

    /**
     * Returns the largest {@code double} value that is less than {@code x}.
     */
    public static double nextDown(double x) {
        return -Math.nextUp(-x);
    }

    /**
     * Returns a value with the significand of {@code value} and the exponent of {@code 1.0},
     * i.e. scaled into {@code [1, 2)}.
     */
    public static double scaleToOneToTwo(double value) {
        return Double.longBitsToDouble(Double.doubleToRawLongBits(value) & SIGNIFICAND_MASK | ONE_BITS);
    }
}
