/*
 * Static helpers built on Comparator and Collector: orderings of Optional values with empties at
 * one end, collectors that keep the k least or greatest stream elements through TopKSelector,
 * checks for whether an iterable is ordered or strictly ordered, and a lexicographic ordering over
 * iterables. Every method that takes a comparator passes it to Preconditions2.checkNotNull before
 * building its result.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.LexicographicalOrdering;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collector;

@Beta
@GwtCompatible
public final class Comparators {

    private Comparators() {
    }

    @Beta
    public static <T> Comparator<Optional<T>> emptiesFirst(Comparator<? super T> valueComparator) {
        Preconditions2.checkNotNull(valueComparator);
        // An empty Optional maps to null, which nullsFirst sorts ahead of every value; two empties
        // compare equal and present values use valueComparator.
        return Comparator.comparing(optional -> optional.orElse(null), Comparator.nullsFirst(valueComparator));
    }

    @Beta
    public static <T> Comparator<Optional<T>> emptiesLast(Comparator<? super T> valueComparator) {
        Preconditions2.checkNotNull(valueComparator);
        return Comparator.comparing(optional -> optional.orElse(null), Comparator.nullsLast(valueComparator));
    }

    public static <T> Collector<T, ?, List<T>> greatestOf(int k, Comparator<? super T> comparator) {
        // Reversing the comparator turns least-of selection into greatest-of selection, with the
        // same k check.
        return leastOf(k, comparator.reversed());
    }

    public static <T> Collector<T, ?, List<T>> leastOf(int k, Comparator<? super T> comparator) {
        ArgumentChecks.checkNonNegative(k, "k");
        Preconditions2.checkNotNull(comparator);
        // Each supplier call makes a fresh selector, and combine merges partial selectors from
        // parallel streams; UNORDERED lets the stream ignore encounter order. k of zero passes the
        // non-negative check.
        return Collector.of(() -> TopKSelector.create(k, comparator), TopKSelector::offer, TopKSelector::combine, TopKSelector::topK, Collector.Characteristics.UNORDERED);
    }

    public static <T> boolean isInOrder(Iterable<? extends T> iterable, Comparator<T> comparator) {
        Preconditions2.checkNotNull(comparator);
        Iterator<? extends T> it = iterable.iterator();
        // Empty and single-element iterables count as ordered.
        if (it.hasNext()) {
            T prev = it.next();

            while(it.hasNext()) {
                T next = it.next();
                // Only a strictly greater predecessor fails, so equal neighbours pass; for example
                // [1, 1, 2] is in order.
                if (comparator.compare(prev, next) > 0) {
                    return false;
                }

                prev = next;
            }
        }

        return true;
    }

    public static <T> boolean isInStrictOrder(Iterable<? extends T> iterable, Comparator<T> comparator) {
        Preconditions2.checkNotNull(comparator);
        Iterator<? extends T> it = iterable.iterator();
        if (it.hasNext()) {
            T prev = it.next();

            while(it.hasNext()) {
                T next = it.next();
                // Here equal neighbours also fail, so [1, 1, 2] is not in strict order.
                if (comparator.compare(prev, next) >= 0) {
                    return false;
                }

                prev = next;
            }
        }

        return true;
    }

    public static <T, S extends T> Comparator<Iterable<S>> lexicographical(Comparator<T> comparator) {
        return new LexicographicalOrdering<>(Preconditions2.checkNotNull(comparator));
    }
}
