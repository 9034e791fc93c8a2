/*
 * Receives an operation's outcome: onSuccess with its value, or onFailure with the error.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

@GwtCompatible
public interface ResultCallback<V> {
    void onFailure(Throwable error);

    void onSuccess(V result);
}
