/*
 * Contract for comparing two maps: keys found on only one side, keys in both with equal values,
 * and keys whose values differ, each reported as a ValueDiff pair of left and right values.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

import java.util.Map;

/**
 * An object representing the differences between two maps.
 */
@GwtCompatible
public interface MapDiff<K, V> {
    Map<K, V> onlyOnLeft();

    Map<K, V> onlyOnRight();

    Map<K, ValueDiff<V>> entriesDiffering();

    Map<K, V> entriesInCommon();

    boolean areEqual();

    @Override
    boolean equals(Object object);

    @Override
    int hashCode();

    interface ValueDiff<V> {
        V leftValue();

        V rightValue();

        @Override
        boolean equals(Object obj);

        @Override
        int hashCode();

    }
}
