/*
 * Hands one result of type T to a caller-supplied listener.
 */
package unnamed;

public interface TypedResultCallback<T> {
    void onResult(T result);
}
