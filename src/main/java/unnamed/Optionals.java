/*
 * Static helpers that mirror java.util.Optional operations on plain nullable references, treating
 * null as the empty case. The class cannot be instantiated.
 */
package unnamed;

import java.util.NoSuchElementException;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

public final class Optionals
{
    /**
     * Throws even if reached through reflection, so the class only ever holds static methods.
     */
    private Optionals() {
        throw new AssertionError("shouldn't be instantiated");
    }

    /**
     * Returns null both for null input and when the predicate rejects the value. The predicate is
     * never called with null.
     */
    public static <T> T filter(T original, Predicate<? super T> predicate) {
        if (original == null) {
            return null;
        }
        return predicate.test(original) ? original : null;
    }

    /**
     * Throws NoSuchElementException rather than NullPointerException, as Optional.get does on an
     * empty value.
     */
    public static <T> T requireNonNull(T t) {
        if (t == null) {
            throw new NoSuchElementException("No value present");
        }
        return t;
    }

    public static <T> void ifPresent(T t, Consumer<? super T> consumer) {
        if (t != null) {
            consumer.accept(t);
        }
    }

    public static <T, U> U map(T t, Function<? super T, ? extends U> mapper) {
        if (t == null) {
            return null;
        }
        return mapper.apply(t);
    }

    /**
     * The supplier runs only when t is null, so the fallback is computed lazily.
     */
    public static <T> T orElseGet(T t, Supplier<? extends T> other) {
        return (t != null) ? t : other.get();
    }

    /**
     * The exception is built only when t is null. If the supplier returns null, the throw raises
     * NullPointerException instead.
     */
    public static <T, X extends Throwable> T orElseThrow(T t, Supplier<? extends X> excSupplier) throws X {
        if (t != null) {
            return t;
        }
        throw excSupplier.get();
    }

    /**
     * The annotation tells the nullness checker that the argument is non-null whenever this
     * returns true.
     */
    @EnsuresNonNullIf(expression =  "#1", result = true)
    public static boolean isPresent(Object t) {
        return t != null;
    }

    /**
     * Unlike orElseGet, other is evaluated by the caller before the call, even when t is non-null.
     */
    public static <T> T orElse(T t, T other) {
        return (t != null) ? t : other;
    }
}
