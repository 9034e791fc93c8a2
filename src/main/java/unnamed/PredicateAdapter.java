package unnamed;

public final class PredicateAdapter {

    public static boolean test(final KeyFilter keyFilter, final Object o) {
        return keyFilter.apply(o);

    }
}
