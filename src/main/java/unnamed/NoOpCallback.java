/*
 * WebViewCallback whose four callbacks all do nothing, for callers that must supply a callback but
 * ignore progress, errors, titles and completion.
 */
package unnamed;

/**
 * <p>No-op WebViewCallback implementation
 */
public class NoOpCallback implements WebViewCallback {
    @Override
    public void onProgress(int progress) {
        // no-op
    }

    @Override
    public void onError(String errorCode) {
        // no-op
    }

    @Override
    public void onReceivedTitle(String title) {
        // no-op
    }

    @Override
    public void onComplete() {
        // no-op
    }
}
