/*
 * Acts as both a Subscriber of T and a Publisher of R, sitting between two reactive streams.
 */
package unnamed;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public interface Converter<T, R> extends Subscriber<T>, Publisher<R> {
}
