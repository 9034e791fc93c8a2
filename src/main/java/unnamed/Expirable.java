package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * An {@link Function0} that can report whether it has expired.
 *
 * @param <T> the type parameter passed on to {@link Function0}.
 */
public interface Expirable<T> extends Function0<T> {

    boolean isExpired();

}
