/*
 * Applies a Guava Predicate to an object and returns its result.
 */
package unnamed;

import com.google.common.base.Predicate;

public final class PredicateAdapter {

    public static boolean test(final Predicate keyFilter, final Object o) {
        return keyFilter.apply(o);

    }
}
