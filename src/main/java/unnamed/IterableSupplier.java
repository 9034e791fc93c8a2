package unnamed;

import java.util.Objects;
import java.util.function.Supplier;

public final class IterableSupplier<T> implements Supplier<Iterable<T>> {

    /**
     * The iterable returned by {@link #get()}.
     */
    public final Iterable<T> iterable;

    /**
     * Constructs an IterableSupplier.
     *
     * @param iterable the iterable to supply.
     */
    public IterableSupplier(Iterable<T> iterable) {
        this.iterable = iterable;
    }

    // Checks the iterable, then returns it unchanged.
    @Override
    public final Iterable<T> get() {
        Iterable<T> source = iterable;
        Objects.requireNonNull(source);
        return source;
    }

}
