package unnamed;

/**
 * WebView页面callback
 */
public interface WebViewCallback {
    /**
     * 获取到标题
     */
    void onReceivedTitle(String title);


    /**
     * 某个链接加载ok
     */
    void onComplete();

    /**
     * 加载进度
     */
    void onProgress(int progress);

    /**
     * 发生错误
     */
    void onError(String msg);
}
