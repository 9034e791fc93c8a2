package unnamed;

/**
 * An {@link Action} that can report whether it has expired.
 *
 * @param <T> the type parameter passed on to {@link Action}.
 */
public interface Expirable<T> extends Action<T> {

    boolean isExpired();

}
