package unnamed;

public interface LoginCallback2 {
    void onAuthSuccess(RequestParams params);

    void onError(String errorMsg);

    void onCancel();
}
