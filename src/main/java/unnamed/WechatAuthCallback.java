/*
 * Receives an authorization outcome: success with request params, an error message, or a cancel.
 */
package unnamed;

public interface WechatAuthCallback {
    void onAuthSuccess(RequestParams params);

    void onError(String message);

    void onCancel();
}
