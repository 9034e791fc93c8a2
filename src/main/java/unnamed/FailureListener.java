/*
 * Callback for reporting failures, with an int code and message or with a message alone.
 */
package unnamed;

public interface FailureListener {
    void onFailCode(int code, String message);

    void onFail(String message);
}
