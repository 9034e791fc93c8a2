package unnamed;

/**
 * Reports the outcome of an operation as a no-argument success or failure call.
 */
public interface ServiceCallback {
    void onSuccess();

    void onFailure();
}
