/*
 * Callback pair: one signals completion, the other delivers a DownloadCallback result.
 */
package unnamed;

public interface CompletionListener {
    void onCompleted();

    void onResult(DownloadCallback data);
}
