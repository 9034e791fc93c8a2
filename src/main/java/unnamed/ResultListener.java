/*
 * Callback interface that receives a DownloadAppInfo through onResult.
 */
package unnamed;

public interface ResultListener {
    void onResult(DownloadAppInfo info4);
}
