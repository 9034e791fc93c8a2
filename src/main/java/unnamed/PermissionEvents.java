/*
 * Callback contract for start, load, error and finish events, each carrying one string.
 */
package unnamed;

public interface PermissionEvents {
    void onStart(String str);

    void onLoad(String str);

    void onError(String str);

    void onFinish(String str);
}
