/*
 * Request callback marker whose first type parameter is never used.
 */
package unnamed;

public interface ResultMapper<T,R> extends RequestCallback<R> {
}
