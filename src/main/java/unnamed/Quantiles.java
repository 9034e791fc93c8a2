/*
 * Computes quantiles by partial selection instead of a full sort. Index i on scale s maps to the
 * sorted position i*(n-1)/s. The integer part of that names an order statistic, and the remainder
 * interpolates toward the next one. QuantileScale fixes the scale and hands out a
 * SingleQuantileComputer or a MultiQuantileComputer. Their compute overloads copy or convert the
 * input into a fresh double array, which computeQuantile or computeQuantiles then reorders in
 * place. The single computer selects once or twice; the multi computer sorts every needed position
 * and lets selectAllRecursive split the array around them, so each later selection scans a smaller
 * range.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.math.LongMath;
import com.google.common.primitives.Doubles;
import com.google.common.primitives.Ints;

import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Provides a nested builder to specify quantiles and a collection of static methods for computing
 * them.
 *
 * <p>Input values that are not passed in as an array of {@code double} are cast to {@code double},
 * and results are returned as {@code double}.
 *
 * <p>A quantile index outside {@code [0..scale]} causes an {@link IllegalArgumentException}.
 *
 * <p>When {@code NaN} values are present in the dataset, no exception is thrown, and {@code NaN} is
 * reported as the result of the computation.
 */
@Beta
@GwtIncompatible
public final class Quantiles {

    /**
     * Returns the requested position in [opLeft..opRight] that lies nearest the middle of the data
     * range, so each selection roughly halves the remaining work. The binary search ends on an
     * exact match or on two adjacent entries. The final test then keeps whichever entry is closer
     * to the midpoint, and a tie goes to opLeft. For data 0..10 (midpoint 5) and neighbours 2 and
     * 7, 10 - 2 - 7 = 1 > 0, so 7 is picked.
     */
    private static int searchIndex(int[] requestedLeftIndicesAndPivots, int opLeft, int opRight, int partitionedLeft, int partitionedRight) {
        if (opLeft == opRight) {
            return opLeft;
        }
        int partitionedRank = partitionedLeft + partitionedRight;
        // The unsigned shift halves the sum correctly even if left + right overflowed int.
        int pivotRank = partitionedRank >>> 1;
        int mid;
        while (opRight > opLeft + 1) {
            mid = (opLeft + opRight) >>> 1;
            if (requestedLeftIndicesAndPivots[mid] > pivotRank) {
                opRight = mid;
            } else if (requestedLeftIndicesAndPivots[mid] < pivotRank) {
                opLeft = mid;
            } else {
                return mid;
            }
        }
        if (partitionedRank - requestedLeftIndicesAndPivots[opLeft] - requestedLeftIndicesAndPivots[opRight] > 0) {
            return opRight;
        } else {
            return opLeft;
        }
    }

    /**
     * Both ends are allowed: index 0 and index == scale pass.
     */
    public static void checkQuantileIndex(int index, int scale) {
        checkScale(index, scale);
    }

    public static QuantileScale quartiles() {
        return scale(4);
    }

    public static QuantileScale percentiles() {
        return scale(100);
    }

    public static Quantiles.QuantileScale scale(int scale) {
        return new Quantiles.QuantileScale(scale);
    }

    /**
     * Longs beyond 2^53 in magnitude may round to the nearest representable double.
     */
    private static double[] longsToDoubles(long[] longs) {
        int len = longs.length;
        double[] doubles = new double[len];

        for (int i = 0; i < len; ++i) {
            doubles[i] = longs[i];
        }

        return doubles;
    }

    private static double[] intsToDoubles(int[] ints) {
        int len = ints.length;
        double[] doubles = new double[len];

        for (int i = 0; i < len; ++i) {
            doubles[i] = (double) ints[i];
        }

        return doubles;
    }

    public static double[] toDoubles(long[] longs) {
        return longsToDoubles(longs);
    }

    public static double[] toDoubles(int[] ints) {
        return intsToDoubles(ints);
    }

    public static Quantiles.SingleQuantileComputer median() {
        return scale(2).index(1);
    }

    public static void selectAll(int[] requestedIndicesSorted, int start1, int end1, double[] dataset, int datasetStart, int datasetEnd) {
        selectAllRecursive(requestedIndicesSorted, start1, end1, dataset, datasetStart, datasetEnd);
    }

    public static void select(int k, double[] dataset, int start, int end) {
        selectInRange(k, dataset, start, end);
    }

    public static double interpolate(double lower, double upper, double fractionalPart, double scale) {
        return interpolateSafe(lower, upper, fractionalPart, scale);
    }

    public static boolean hasNaN(double[] dataset) {
        return containsNaN(dataset);
    }

    private static void swap(double[] dataset, int i, int j) {
        double temp = dataset[i];
        dataset[i] = dataset[j];
        dataset[j] = temp;
    }

    /**
     * Selects the chosen position, then recurses on the requests below and above it, each time
     * with only the data on that side. selectInRange leaves no larger value before the pivot and
     * no smaller value after it, so later work in either half never disturbs it. For requests
     * [1,2,3,4] over 0..5, position 2 is selected first, then [1] over 0..1 and [3,4] over 3..5.
     */
    private static void selectAllRecursive(int[] requestedIndicesSorted, int opLeft, int opRight, double[] dataset, int datasetLeft, int datasetRight) {
        int partitionedIndex = searchIndex(requestedIndicesSorted, opLeft, opRight, datasetLeft, datasetRight);
        int pivotIndex = requestedIndicesSorted[partitionedIndex];
        selectInRange(pivotIndex, dataset, datasetLeft, datasetRight);

        int i;
        // Skips duplicate requests for the pivot position, which the multi computer can produce,
        // so each half only receives positions inside its own data range.
        for (i = partitionedIndex - 1; i >= opLeft && requestedIndicesSorted[i] == pivotIndex; --i) {
            ;
        }

        if (i >= opLeft) {
            selectAllRecursive(requestedIndicesSorted, opLeft, i, dataset, datasetLeft, pivotIndex - 1);
        }

        for (i = partitionedIndex + 1; i <= opRight && requestedIndicesSorted[i] == pivotIndex; ++i) {
            ;
        }

        if (i <= opRight) {
            selectAllRecursive(requestedIndicesSorted, i, opRight, dataset, pivotIndex + 1, datasetRight);
        }

    }

    private static void selectInRange(int k, double[] dataset, int left, int right) {
        int pivotIndex;
        // Selecting the first position only means finding the minimum, so one scan and a swap
        // replace partitioning. The single computer's second selection always takes this path.
        if (k == left) {
            pivotIndex = left;

            for (int i = left + 1; i <= right; ++i) {
                if (dataset[pivotIndex] > dataset[i]) {
                    pivotIndex = i;
                }
            }

            if (pivotIndex != left) {
                swap(dataset, pivotIndex, left);
            }
        } else {
            // Each partition fixes one value at pivotIndex, and the range shrinks to the side that
            // holds k. When pivotIndex equals k, both bounds move past it and the loop ends.
            while (right > left) {
                pivotIndex = partition(dataset, left, right);
                if (pivotIndex >= k) {
                    right = pivotIndex - 1;
                }

                if (pivotIndex <= k) {
                    left = pivotIndex + 1;
                }
            }
        }

    }

    /**
     * Uses the median of three as the pivot and moves every value greater than it to the end of
     * the range. It then swaps the pivot between the two groups and returns its final index;
     * values equal to the pivot stay on the left.
     */
    private static int partition(double[] dataset, int left, int right) {
        sortMedianOfThree(dataset, left, right);
        double partitionValue = dataset[left];
        int rightUnknown = right;

        while (right > left) {
            if (dataset[right] > partitionValue) {
                swap(dataset, rightUnknown, right);
                --rightUnknown;
            }
            --right;
        }

        // rightUnknown now marks the last value not greater than the pivot, or left itself, so
        // this swap puts the pivot in its sorted position.
        swap(dataset, left, rightUnknown);
        return rightUnknown;
    }

    /**
     * Infinite ends are answered directly, because with only lower at negative infinity the
     * formula would compute -inf + inf = NaN. With scale 4 and a fractional part of 1, the values
     * 10 and 20 give 12.5.
     */
    private static double interpolateSafe(double lower, double upper, double fractionalPart, double scale) {
        if (lower == Double.NEGATIVE_INFINITY) {
            if (upper == Double.POSITIVE_INFINITY) {
                return Double.NaN;
            } else {
                return Double.NEGATIVE_INFINITY;
            }
        } else if (upper == Double.POSITIVE_INFINITY) {
            return Double.POSITIVE_INFINITY;
        } else {
            return lower + (upper - lower) * fractionalPart / scale;
        }
    }

    private static boolean containsNaN(double... dataset) {
        for (double value : dataset) {
            if (Double.isNaN(value)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Moves the median of dataset[left], dataset[center] and dataset[right] to left. The first
     * test holds when center lies between the other two, and the second when right does; otherwise
     * left already holds the median. For left 5, center 1, right 3: false differs from true; then
     * 3 < 1 (false) differs from 3 < 5 (true), so left and right swap and 3 becomes the pivot.
     */
    private static void sortMedianOfThree(double[] dataset, int left, int right) {
        // + binds tighter than >>>, so this is (left + right) >>> 1.
        int center = left + right >>> 1;
        boolean leftGreaterThanCenter = dataset[right] < dataset[center];
        boolean centerGreaterThanLeft = dataset[center] < dataset[left];
        boolean leftGreaterThanRight = dataset[right] < dataset[left];
        if (leftGreaterThanCenter == centerGreaterThanLeft) {
            swap(dataset, center, left);
        } else if (leftGreaterThanCenter != leftGreaterThanRight) {
            swap(dataset, left, right);
        }
    }

    private static void checkScale(int index, int scale) {
        if (index < 0 || index > scale) {
            throw new IllegalArgumentException("Quantile indexes must be between 0 and the scale, which is " + scale);
        }
    }

    public static final class QuantileScale {
        private final int scale;

        public Quantiles.SingleQuantileComputer index(int index) {
            return new Quantiles.SingleQuantileComputer(this.scale, index);
        }

        public Quantiles.MultiQuantileComputer indexes(Collection<Integer> indexes) {
            return new Quantiles.MultiQuantileComputer(this.scale, Ints.toArray(indexes));
        }

        public Quantiles.MultiQuantileComputer indexes(int... indexes) {
            // Clones the array so that later changes to the caller's array cannot alter the stored
            // indexes.
            return new Quantiles.MultiQuantileComputer(this.scale, indexes.clone());
        }

        private QuantileScale(int scale) {
            Preconditions.checkArgument(scale > 0, "Quantile scale must be positive");
            this.scale = scale;
        }
    }

    public static final class MultiQuantileComputer {
        private final int scale;
        private final int[] indexes;

        public Map<Integer, Double> compute(Collection<? extends Number> dataset) {
            return this.computeQuantiles(Doubles.toArray(dataset));
        }

        public Map<Integer, Double> compute(double... dataset) {
            // The clone keeps the caller's array intact, since computeQuantiles reorders its
            // argument; the other overloads already build a new array.
            return this.computeQuantiles(dataset.clone());
        }

        public Map<Integer, Double> compute(int... dataset) {
            return this.computeQuantiles(Quantiles.toDoubles(dataset));
        }

        public Map<Integer, Double> compute(long... dataset) {
            return this.computeQuantiles(Quantiles.toDoubles(dataset));
        }

        public Map<Integer, Double> computeQuantiles(double... dataset) {
            int i = 0;
            Preconditions.checkArgument(dataset.length > 0, "Cannot calculate quantiles of an empty dataset");
            // This is checked before selection because ordered comparisons with NaN are false and
            // would leave the partition meaningless.
            if (Quantiles.hasNaN(dataset)) {
                Map<Integer, Double> nanResult = new HashMap<>();

                for (int index : this.indexes) {
                    nanResult.put(Integer.valueOf(index), Double.valueOf(Double.NaN));
                }

                return Collections.unmodifiableMap(nanResult);
            }

            int[] quotients = new int[this.indexes.length];
            int[] remainders = new int[this.indexes.length];
            int[] selections = new int[this.indexes.length * 2];
            int indexPosition = 0;
            int selectionCount = 0;

            // each index needs its quotient position selected, plus the next one when interpolating
            while (indexPosition < this.indexes.length) {
                // Long arithmetic avoids int overflow: index 100 on 30,000,000 values needs
                // 2,999,999,900.
                long scaledIndex = (long) this.indexes[indexPosition] * (long) (dataset.length - 1);
                // Both operands are non-negative, so DOWN acts as a floor. For quartile 1 of 6
                // values, 1*5 = 5, giving quotient 1 and remainder 5 - 4 = 1.
                int quotient = (int) LongMath.divide(scaledIndex, this.scale, RoundingMode.DOWN);
                int remainder = (int) (scaledIndex - (long) quotient * (long) this.scale);
                quotients[indexPosition] = quotient;
                remainders[indexPosition] = remainder;
                selections[selectionCount++] = quotient;
                // A nonzero remainder needs index < scale, which keeps quotient below n - 1, so
                // quotient + 1 stays inside the dataset.
                if (remainder != 0) {
                    selections[selectionCount++] = quotient + 1;
                }

                ++indexPosition;
            }

            // selectAll needs ascending order; duplicate positions stay in the list and are
            // skipped during recursion.
            Arrays.sort(selections, 0, selectionCount);
            Quantiles.selectAll(selections, 0, selectionCount - 1, dataset, 0, dataset.length - 1);
            Map<Integer, Double> result = new HashMap<>();

            while (i < this.indexes.length) {
                int quotient = quotients[i];
                int remainder = remainders[i];
                if (remainder == 0) {
                    result.put(Integer.valueOf(this.indexes[i]), Double.valueOf(dataset[quotient]));
                } else {
                    // Quartile 1 of 6 values reads positions 1 and 2, with weight 1/4 toward
                    // position 2.
                    result.put(Integer.valueOf(this.indexes[i]), Double.valueOf(Quantiles.interpolate(dataset[quotient], dataset[quotient + 1], (double) remainder, this.scale)));
                }

                ++i;
            }

            return Collections.unmodifiableMap(result);
        }

        /**
         * Stores the array as given, since both factory methods pass a fresh array. Every index is
         * checked against 0..scale first.
         */
        private MultiQuantileComputer(int scale, int[] indexes) {
            for (int index : indexes) {
                Quantiles.checkQuantileIndex(index, scale);
            }

            this.scale = scale;
            this.indexes = indexes;
        }
    }

    public static final class SingleQuantileComputer {
        private final int scale;
        private final int index;

        public double compute(Collection<? extends Number> dataset) {
            return this.computeQuantile(Doubles.toArray(dataset));
        }

        public double compute(double... dataset) {
            return this.computeQuantile(dataset.clone());
        }

        public double compute(int... dataset) {
            return this.computeQuantile(Quantiles.toDoubles(dataset));
        }

        public double compute(long... dataset) {
            return this.computeQuantile(Quantiles.toDoubles(dataset));
        }

        public double computeQuantile(double... dataset) {
            Preconditions.checkArgument(dataset.length > 0, "Cannot calculate quantiles of an empty dataset");
            if (Quantiles.hasNaN(dataset)) {
                return Double.NaN;
            } else {
                // For the median (index 1 of scale 2) of 4 values, 1*3 = 3, giving quotient 1 and
                // remainder 1, so sorted positions 1 and 2 are averaged.
                long scaledIndex = (long) this.index * (long) (dataset.length - 1);
                int quotient = (int) LongMath.divide(scaledIndex, this.scale, RoundingMode.DOWN);
                int remainder = (int) (scaledIndex - (long) quotient * (long) this.scale);
                Quantiles.select(quotient, dataset, 0, dataset.length - 1);
                if (remainder == 0) {
                    return dataset[quotient];
                } else {
                    // After the first select nothing above quotient is smaller, so the next sorted
                    // value is the minimum of the upper part.
                    Quantiles.select(quotient + 1, dataset, quotient + 1, dataset.length - 1);
                    return Quantiles.interpolate(dataset[quotient], dataset[quotient + 1], (double) remainder, this.scale);
                }
            }
        }

        private SingleQuantileComputer(int scale, int index) {
            Quantiles.checkQuantileIndex(index, scale);
            this.scale = scale;
            this.index = index;
        }
    }
}
