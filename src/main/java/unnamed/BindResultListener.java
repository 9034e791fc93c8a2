/*
 * Callback with three outcomes of a bind: completion with a result string, an error with a
 * message, or cancellation.
 */
package unnamed;

public interface BindResultListener {
  void onComplete(String result);

  void onError(String errorMessage);

  void onCancel();
}
