/*
 * Request callback type that adds nothing beyond BaseCallback.
 */
package unnamed;

public interface RequestCallback<T> extends BaseCallback<T> {
}
