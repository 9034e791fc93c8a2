/*
 * Wraps a ChainablePredicate and routes testing and the and, or and negate combinators through
 * PredicateSupport.
 */
package unnamed;

public final class PredicateWrapper implements ChainablePredicate {
    public final ChainablePredicate predicate;

    public PredicateWrapper(ChainablePredicate predicate) {
        this.predicate = predicate;
    }

    @Override
    public ChainablePredicate and(ChainablePredicate other) {
        return PredicateSupport.and(this, other);
    }

    @Override
    public ChainablePredicate or(ChainablePredicate other) {
        return PredicateSupport.or(this, other);
    }

    @Override
    public ChainablePredicate negate() {
        return PredicateSupport.negate(this);
    }

    /**
     * Tests the wrapped predicate, while and, or and negate combine this wrapper itself.
     */
    @Override
    public final boolean test(Object value) {
        return PredicateSupport.test(predicate, value);
    }
}
