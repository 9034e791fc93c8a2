/*
 * Helpers that find a comparator for an iterable and check whether it equals a given one, with
 * natural ordering as the fallback for sorted sets.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.Ordering;

import java.util.Comparator;
import java.util.SortedSet;

@GwtCompatible
public final class ComparatorUtil {

    private ComparatorUtil() {
    }

    /**
     * A sorted set with no comparator of its own is ordered naturally, so Guava's natural Ordering
     * stands in for its null comparator.
     */
    public static <E> Comparator<? super E> comparatorOrNatural(
            SortedSet<E> sortedSet) {
        Comparator<? super E> result = sortedSet.comparator();
        if (result == null) {
            result = (Comparator<? super E>) Ordering.natural();
        }
        return result;
    }

    /**
     * Only SortedSet and OrderedIterable can carry a comparator; any other iterable yields false
     * at once. The match uses equals, so two distinct comparator objects match only if their
     * equals says so.
     */
    public static boolean hasSameComparator(
            Comparator<?> comparator, Iterable<?> elements) {
        Preconditions2.checkNotNull(comparator);
        Preconditions2.checkNotNull(elements);

        Comparator<?> comparator2;
        if (elements instanceof SortedSet) {
            SortedSet<?> sortedSet = (SortedSet<?>) elements;
            comparator2 = comparatorOrNatural(sortedSet);
        } else if (elements instanceof OrderedIterable) {
            OrderedIterable sorted = (OrderedIterable) elements;
            comparator2 = sorted.comparator();
        } else {
            return false;
        }

        return comparator.equals(comparator2);
    }
}
